/*
 * Shows the signed-in user's account screen, with avatar, name and balance, plus buttons for
 * editing, records, messages and recharge. On every resume it reads a cached "userinfo" string
 * from SettingsStore. If that string is empty, it shows a loading dialog and starts UserSyncTask
 * on a new thread, giving it this activity's handler. Otherwise it passes the cached string
 * straight to showUserInfo, which parses it and fills the views. The views and helpers are bound
 * in onCreate, which Android runs before onResume, so they exist by the time they are used.
 */
package com.lorribex.mr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.SettingsStore;
import com.lorribex.mr.model.UserProfile;
import com.lorribex.mr.network.ImageLoader;
import com.lorribex.mr.user.UserSyncTask;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.LoadingDialog;
import com.umeng.a.a_2;

public class UserMainActivity extends BaseActivity implements OnClickListener {

	private Button backButton;
	private ImageView headImage, editImage, messageImage;
	private TextView recordView, moneyText, usernameText;
	private Button rechargeButton;
	private UserProfile userInfo = null;
	ToastDialog messageHelper;
	LoadingDialog loadingDialog;
	SettingsStore userPrefs;
	private ImageLoader imageLoader;
	/**
	 * Passed to UserSyncTask in onResume, so the background thread can report back through it.
	 */
	private Handler handler = new UserMainHandler(this);

	// Hides the loading dialog if one was created
	static void dismissLoading(UserMainActivity activity) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}

	final void showUserInfo(String jsondata) {

		// If parsing returns null, the views keep whatever they showed before.
		userInfo = UserSyncTask.parseUser(jsondata);

		if (userInfo != null) {
			String u = userInfo.getHeadUrl();
			// Skips an empty URL or the literal text "null", so no image load starts for a missing
			// avatar.
			if (u != null && !u.equals("") && !u.equals("null")) {
				headImage.setTag(u);
				imageLoader.display(u, headImage, this,
						new UserAvatarCallback(this, headImage), 80);
			}

			usernameText.setText(userInfo.getUserName());
			// 用户信息
			moneyText.setText(userInfo.getMoney() + "多币");
		}
	}

	@Override
	public void onClick(View v) {

		// Built for every click, but only the edit and record cases use it.
		Intent intent = new Intent();

		switch (v.getId()) {
		case R.id.user_main_back:
			finish();
			break;

		case R.id.v2_user_main_message:
			messageHelper.showToast("暂无消息!");
			break;
		// 充值
		case R.id.v2_detail_book_cz:
			messageHelper.showToast("马上开放!");
			break;

		case R.id.v2_user_main_bianji:
			intent.setClass(this, UserChangeActivity.class);
			// If the target activity is already in the task, the activities above it are closed
			// instead of stacking a new copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// userInfo stays null until showUserInfo parses a profile, so the editor can receive
			// null.
			intent.putExtra("userInfo", userInfo);
			startActivity(intent);

			break;

		case R.id.user_main_button_record:
			intent.setClass(this, ConsumeMonthActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		default:
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_user_main);

		editImage = (ImageView) findViewById(R.id.v2_user_main_bianji);
		backButton = (Button) findViewById(R.id.user_main_back);
		recordView = (TextView) findViewById(R.id.user_main_button_record);
		messageImage = (ImageView) findViewById(R.id.v2_user_main_message);

		editImage.setOnClickListener(this);
		backButton.setOnClickListener(this);
		recordView.setOnClickListener(this);
		messageImage.setOnClickListener(this);

		messageHelper = new ToastDialog(this);

		userPrefs = new SettingsStore(this);
		loadingDialog = new LoadingDialog(this);

		headImage = (ImageView) findViewById(R.id.user_main_head);
		usernameText = (TextView) findViewById(R.id.v2_user_main_username);
		// 用户页面信息
		moneyText = (TextView) findViewById(R.id.v2_user_mian_money);
		rechargeButton = (Button) findViewById(R.id.v2_detail_book_cz);

		rechargeButton.setOnClickListener(this);

		// showUserInfo relies on this loader being set up before it is called.
		imageLoader = new ImageLoader();
	}

	
	@Override
	public void onPause() {
		super.onPause();
		a_2.a(this);
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// Read again on each resume, so returning to this screen shows the latest cached profile.
		String userinfo = SettingsStore.getString("userinfo", "");
		if (userinfo == null || userinfo.equals("")) {
			loadingDialog.showMessage("获取信息...");
			new Thread(new UserSyncTask(handler, this,
					DeviceInfo.getNetworkType(this))).start();
		} else {
			showUserInfo(userinfo);
		}
		a_2.b(this);
	}

}
