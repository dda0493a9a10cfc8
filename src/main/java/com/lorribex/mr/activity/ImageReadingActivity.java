package com.lorribex.mr.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.SettingsStore;
import com.lorribex.mr.network.BitmapCallback;
import com.lorribex.mr.network.GirlPicTask;
import com.lorribex.mr.network.ImageLoader;
import com.lorribex.sharesdk.onekeyshare.OneKeyShareBuilder;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.LoadingDialog;
import com.teltetra.view.LoadingView;
import com.teltetra.view.MyGallery_Image;
import com.umeng.analytics.MobclickAgent;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 图片阅读: the pictures of a set ("id" extra, GirlPicTask) in a zooming gallery, "n/total" in the
 * title; the menu saves the shown picture to the album, makes it the start picture or the
 * wallpaper (SaveCameraPictureTask, SavePersonPictureTask, SetWallpaperTask); share sends it
 * through the share sheet, whose result ImageReadingToastHandler shows.
 */
public class ImageReadingActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener {

	public static int screenWidth, screenHeight;
	/** Number of pictures in the set. */
	public static int pageIndex;

	ArrayList imagePaths = new ArrayList();
	String bookId;
	int pageNumber;
	TextView subtitleText;
	MyGallery_Image gallery;
	LoadingView loadingView;
	Handler loadHandler = new ImageReadingLoadHandler(this);
	Handler downloadHandler = new ImageReadingHandler(this);
	private Handler shareHandler = new ImageReadingToastHandler(this);
	File currentFile;
	Context hostContext = this;
	SettingsStore settings;
	ToastDialog toaster;
	private View menuLayout;
	private LoadingDialog progressDialog;
	private ImageLoader imageLoader = new ImageLoader();
	private GestureDetector gestureDetector;

	/** Copies src to dest (creating its folder); false when it cannot. */
	static boolean copyFile(File src, File dest) {
		InputStream in = null;
		OutputStream out = null;
		try {
			dest.getParentFile().mkdirs();
			in = new FileInputStream(src);
			out = new FileOutputStream(dest);
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;)
				out.write(buffer, 0, n);
			in.close();
			out.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
	}

	private static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
		}
	}

	final void hideMenu() {
		menuLayout.setVisibility(View.GONE);
	}

	final void hideProgress() {
		progressDialog.dismiss();
	}

	/**
	 * Loads the picture at url into the page's view, sampled down to about the screen's height; its
	 * cached file is the one the menu uses.
	 */
	final void displayImage(final ImageView view, String url) {
		currentFile = new File(AppConfig.iconDir + "/" + url.substring(url.indexOf("//") + 2, url.length() - 4).replace("/", ""));
		imageLoader.display(url, view, this, new BitmapCallback() {
			public void onBitmapLoaded(android.graphics.Bitmap bitmap, String imageUrl) {
				if (bitmap != null)
					view.setImageBitmap(bitmap);
			}
		}, screenHeight);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {
		Runnable task = null;
		switch (v.getId()) {
		case R.id.image_reading_back:
			finish();
			return;
		case R.id.image_reading_menu:
			menuLayout.setVisibility(menuLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			return;
		case R.id.image_reading_save:
			task = new SaveCameraPictureTask(this);
			break;
		case R.id.image_reading_start_picture:
			task = new SavePersonPictureTask(this);
			break;
		case R.id.image_reading_wallpaper:
			task = new SetWallpaperTask(this);
			break;
		}
		if (currentFile == null || !currentFile.exists()) {
			toaster.showToast(getString(R.string.network_exception));
			return;
		}
		if (v.getId() == R.id.image_reading_share) {
			OneKeyShareBuilder builder = new OneKeyShareBuilder();
			builder.setNotification("分享中...");
			builder.setTitle(getString(R.string.app_name));
			builder.setText(getIntent().getStringExtra("name"));
			builder.setImagePath(currentFile.getPath());
			builder.setCallback(this);
			builder.show(this);
			return;
		}
		progressDialog.show();
		new Thread(task).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reading_image);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		settings = new SettingsStore(this);
		toaster = new ToastDialog(this);
		ShareSDK.initSDK(this);
		progressDialog = new LoadingDialog(this);
		bookId = getIntent().getStringExtra("id");
		((TextView) findViewById(R.id.image_reading_title)).setText(getIntent().getStringExtra("name"));
		subtitleText = (TextView) findViewById(R.id.image_reading_page);
		menuLayout = findViewById(R.id.image_reading_menu_layout);
		for (int id : new int[] { R.id.image_reading_back, R.id.image_reading_menu, R.id.image_reading_save,
				R.id.image_reading_start_picture, R.id.image_reading_wallpaper, R.id.image_reading_share })
			findViewById(id).setOnClickListener(this);
		gallery = (MyGallery_Image) findViewById(R.id.image_reading_gallery);
		gallery.setPageEndListener(new ImageReadingLastPageListener(this));
		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener());
		gestureDetector.setOnDoubleTapListener(new ImageReadingGestureListener(this));
		loadingView = (LoadingView) findViewById(R.id.image_reading_loading);
		loadingView.setOnRetryListener(new ImageReadingRefreshListener(this));
		loadingView.showLoading(null);
		new Thread(new GirlPicTask(bookId, imagePaths, loadHandler)).start();
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		shareHandler.sendEmptyMessage(1);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		shareHandler.sendEmptyMessage(-1);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		shareHandler.sendEmptyMessage(-2);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
