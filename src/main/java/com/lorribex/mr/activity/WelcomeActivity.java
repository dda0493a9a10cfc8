/*
 * Splash screen that starts background work and then forwards to the main screen. onCreate records
 * the app version, starts the user, tips, update, start-log and subscription tasks on their own
 * threads, may play start music, and starts the download service and ShareSDK. onResume shows the
 * saved personal picture and text and schedules a delayed start. enterMain opens V2MainActivity
 * unless jumpEnabled was cleared by the thanks page or the share dialog.
 */
package com.lorribex.mr.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.SettingsStore;
import com.lorribex.mr.network.AppStartLogTask;
import com.lorribex.mr.network.CheckUpdateTask;
import com.lorribex.mr.network.TipsTask;
import com.lorribex.mr.task.book.SubscriptionSyncTask;
import com.lorribex.mr.user.UserSyncTask;
import com.lorribex.mr.services.DownLoadService;
import com.teltetra.util.AppInfo;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.DialogFactory;
import com.teltetra.util.Md5Util;
import com.teltetra.util.ShareHelper;
import com.teltetra.util.ToastDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class WelcomeActivity extends BaseActivity implements
		View.OnClickListener, PlatformActionListener {

	// 根据索引确定各个模式下所对应的值
	public static final int[] VIEW_MODES = { 2, 3, 4, 5, 6 };
	String firstUse;
	private String savedVersionName;
	SettingsStore settings;
	LinearLayout contentLayout;
	ProgressDialog progressDialog;
	private ImageView enterButton;
	private ImageView placeholderView;
	private TextView thanksView;

	/**
	 * Filled by CheckUpdateTask; showUpdateDialog reads index 0 as the version and index 2 as the
	 * message, so the list must hold at least three entries by then.
	 */
	ArrayList updateInfo = new ArrayList();
	String apkFileName;

	private ImageView personPictureView;
	private TextView personTextView;
	Context context = this;
	ToastDialog netHelper;
	/**
	 * enterMain does nothing while this is false; the thanks page and share dialog clear it, and
	 * onResume sets it again.
	 */
	boolean jumpEnabled = true;
	boolean pendingFlag = false;
	/**
	 * updateHandler receives CheckUpdateTask results and also runs the delayed start runnable;
	 * networkHandler goes to the user and subscription tasks; platformHandler receives the share
	 * callbacks.
	 */
	public Handler handler = new WelcomeDownloadHandler(this);
	private Handler updateHandler = new WelcomeHandler(this);
	private Handler networkHandler = new WelcomeNoopHandler(this);
	private Handler platformHandler = new WelcomeToastHandler(this);

	/**
	 * Finishes the splash and opens V2MainActivity with a view mode taken from the saved start
	 * page index. The isFinishing check lets repeated calls open the main screen only once.
	 */
	final void enterMain() {
		if (!isFinishing() && jumpEnabled) {
			finish();
			Intent intent = new Intent();
			intent.setClass(this, V2MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			int startPagePosition = settings.getInt("start_page_index", 0);
			// -1 maps to mode 1; otherwise the index picks from VIEW_MODES, e.g. index 2 gives
			// mode 4, so saved indexes must be -1 or 0 to 4.
			if (startPagePosition == -1) {
				intent.putExtra("viewmode", 1);
			} else {
				intent.putExtra("viewmode",
						VIEW_MODES[startPagePosition]);
			}
			startActivity(intent);
		}
	}

	// 显示更新对话框
	public final void showUpdateDialog(String currentVersion) {
		StringBuffer sb = new StringBuffer();
		sb.append("当前版本:");
		sb.append(currentVersion);
		sb.append(", 发现新版本");
		sb.append(", 是否更新?");
		String message = (String) updateInfo.get(2);
		String version = (String) updateInfo.get(0);
		// The download file name is built from the new version string, as "mr_updata_" + version +
		// ".apk".
		apkFileName = "mr_updata_" + version + ".apk";
		new AlertDialog.Builder(this).setTitle(sb.toString())
				.setCancelable(false).setMessage(message)
				.setPositiveButton("立即更新", new DownloadStartListener(this))
				.setNegativeButton("以后再说", new FirstUseDismissListener(this))
				.create().show();
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
		// The share callbacks post codes to platformHandler: -2 for cancel here, 1 from onComplete
		// and -1 from onError.
		platformHandler.sendEmptyMessage(-2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.thanks_tv:
			// Clearing the flag stops the pending delayed start from closing the splash while the
			// thanks page is open.
			jumpEnabled = false;
			Intent intent = new Intent();
			intent.putExtra("title", "感谢有你");
			intent.putExtra("url", "http://203.0.113.87:81/read/mail4user.jsp");
			intent.setClass(this, BaseWebViewActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.skip_tv:
			enterMain();
			break;
		}
	}

	@Override
	public void onComplete(Platform arg0, int arg1, HashMap arg2) {
		platformHandler.sendEmptyMessage(1);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The full-screen flag is set before setContentView so the layout starts without the
		// status bar.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.activity_welcome);
		settings = new SettingsStore(this);
		netHelper = new ToastDialog(this);
		placeholderView = (ImageView) findViewById(R.id.top_layout);
		// 获取到的是nono说明用户是第一次使用
		firstUse = settings.getString("firstuse", "nono");
		// An empty saved version means none is stored yet; a different one means an upgrade, after
		// which the help flags below are reset.
		savedVersionName = settings.getString("versionName", "");
		// 没有保存过版本号时，保存当前版本号
		if (savedVersionName.equals("")) {
			// 保存当前版本号
			settings.putString("versionName",
					AppInfo.getVersionName(this));
		}
		// 版本号发生了变化
		else if (!savedVersionName.equals(
				AppInfo.getVersionName(this))) {
			// 升级后重置各帮助信息的显示标记
			settings.putBoolean("zb_help_is_show", false);
			settings.putBoolean("shujia_help_is_show", false);
			settings.putBoolean("reading_help2_is_show", false);
			settings.putBoolean("reading_help1_is_show", false);
			settings.putBoolean("zb_kankan_history_new_help_show", false);
			settings.putBoolean("image_reading_new_help1_show", false);
			settings.putBoolean("image_reading_new_help2_show", false);

			// 版本有更新的时候就保存用户的新版本号
			settings.putString("versionName",
					AppInfo.getVersionName(this));
		}
		contentLayout = (LinearLayout) findViewById(R.id.content_ll);
		enterButton = (ImageView) findViewById(R.id.skip_tv);
		enterButton.setOnClickListener(this);
		thanksView = (TextView) findViewById(R.id.thanks_tv);
		thanksView.setOnClickListener(this);
		// Each task gets its own thread so onCreate returns without waiting on the network.
		new Thread(new UserSyncTask(networkHandler, this,
				DeviceInfo.getDeviceUniqueId(this))).start();
		new Thread(new TipsTask(this)).start();
		new Thread(new CheckUpdateTask(updateHandler, this, updateInfo)).start();
		new Thread(new AppStartLogTask(this)).start();

		HashMap params = new HashMap();
		params.put("deviceNo", DeviceInfo.getDeviceUniqueId(context));
		// loginState is concatenated with an empty string to store it as a string parameter.
		params.put("operatorId", AppConfig.loginState + "");
		new Thread(new SubscriptionSyncTask(this, networkHandler, params))
				.start();
		// 根据保存的需不需要开启音乐的标识，来筛选是否播放开机音乐
		boolean isOpenMusic = settings.getBoolean("isOpenMusic", false);
		// Music files are stored under the MD5 of the configured name, so the existence check uses
		// that hash; an empty name skips playback.
		String musicPath = Location.getCacheDirectory(this) + "/music/";
		if (isOpenMusic) {
			String name = settings.getString("music_default_path", "");
			if (!"".equals(name) && new File(musicPath, Md5Util.md5(name)).exists()) {
				// 播放音乐
				Location.playMusic(musicPath, name);
			}
		}
		Intent i = new Intent(this, DownLoadService.class);
		startService(i);
		// 初始化ShareSdk
		ShareSDK.initSDK(this);
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		platformHandler.sendEmptyMessage(-1);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// Re-enabled on each resume so returning from the thanks page allows the jump again; each
		// resume also posts a new 3-second delayed start on updateHandler.
		jumpEnabled = true;
		// 延时操作
		updateHandler.postDelayed(new WelcomeStartRunnable(this), 3000);
		personPictureView = (ImageView) findViewById(R.id.top_img);
		personTextView = (TextView) findViewById(R.id.welcome_text);
		// "-1" is the default meaning nothing is saved; the picture is shown only if its file also
		// exists.
		String picturePath = settings.getString("personPicture", "-1");
		String text = settings.getString("personText", "-1");
		contentLayout.setVisibility(View.GONE);
		File file = new File(picturePath);
		if (!picturePath.equals("-1") && file.exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
			personPictureView.setImageBitmap(bitmap);
			// The placeholder is hidden when either a personal picture or personal text is shown.
			placeholderView.setVisibility(View.GONE);
		} else {
			personPictureView.setImageResource(R.drawable.temp_wel_top_bg);
		}
		if (!text.equals("-1")) {
			personTextView.setText(text);
			placeholderView.setVisibility(View.GONE);
		}
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Handles three views: the start button finishes and opens StartPageSettingActivity with
	 * from=0, the top image calls enterMain, and the share entry opens the share dialog.
	 */
	public void startTiyan(View view) {
		switch (view.getId()) {
		case R.id.start_button:
			finish();
			// 跳至启动页设置
			Intent intent = new Intent();
			intent.putExtra("from", 0);
			intent.setClass(this, StartPageSettingActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.top_img:
			enterMain();
			break;
		case R.id.shareshell_tv:
			// jumpEnabled is cleared first so the delayed start cannot close the splash under the
			// open share dialog.
			jumpEnabled = false;
			ArrayList list = ShareHelper.getShareItems(context);
			DialogFactory.showListDialog(true, true, list, "分享到", context,
					new WelcomeShareSelector(this, list)).show();
			break;
		default:
			break;
		}
	}
}
