/*
 * Shows the detail page for the item whose id comes from the launching intent. onCreate binds the
 * views, leaves the download button disabled, shows a loading indicator and starts AppDetailTask
 * on a new thread with the handler and an empty BookInfo. addScreenshots turns each URL in
 * appInfo.getChapters() into a thumbnail in screenshotsLayout. showScreenshotDialog shows a URL
 * list in a full-screen pager with dot indicators. All image fetching goes through the one
 * ImageLoader created in onCreate, so none of the image helpers can be used before onCreate has
 * run.
 */
package com.lorribex.mr.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.BookInfo;
import com.lorribex.mr.network.AppDetailTask;
import com.lorribex.mr.network.ImageLoader;
import com.lorribex.view.DotViews;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class AppDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Taken from the "id" extra, with 1 when the extra is missing.
	 */
	private int appId;
	BookInfo appInfo;
	ImageLoader imageLoader;
	LoadingDialog loadingIndicator;
	ToastDialog dialogHelper;
	/**
	 * Created at construction so it already exists when onCreate hands it to the background task.
	 */
	private Handler handler = new AppDetailHandler(this);

	ImageView coverImage, downloadButton;
	TextView titleView, versionView, sizeView, dateView, downloadCountView,
			ratingView, descriptionView, developerView, categoryView;
	LinearLayout screenshotsLayout;
	private ImageView backButton;
	Dialog imageDialog;
	ViewPager imagePager;
	DotViews dotIndicator;
	/**
	 * Display width in pixels, captured in onCreate and used to size the screenshot thumbnails.
	 */
	int screenWidth;

	/**
	 * Full-screen views made once in showScreenshotDialog, one for each URL of the list given on
	 * that first call.
	 */
	ArrayList imageViews;

	/**
	 * Unlike loadAppImage, this also passes the target view into its callback.
	 */
	final void loadImage(ImageView imageView, String url) {
		imageLoader.display(url, imageView, this,
				new AppDetailImageCallback2(this, imageView), 100);
	}

	// Shows the full-screen screenshot pager, creating the dialog on first use
	static void showScreenshotDialog(AppDetailActivity activity, int position, ArrayList urls) {
		// The dialog, pager, dots and image views are built only on the first call. Later calls
		// reuse them, so the pager keeps the adapter and page count made from the first urls list.
		if (activity.imageDialog == null) {
			activity.imageDialog = new Dialog(activity, 2131230723);
			View view = LayoutInflater.from(activity).inflate(2130903093, null);
			activity.imagePager = (ViewPager) view.findViewById(2131296497);
			activity.dotIndicator = (DotViews) view.findViewById(2131296498);
			activity.imageViews = new ArrayList();
			for (int index = 0; index < urls.size(); index++) {
				ImageView imageView = new ImageView(activity);
				imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				activity.imageViews.add(imageView);
			}
			activity.imagePager.setAdapter(new ImagePagerAdapter(activity, urls));
			activity.imagePager.setOnPageChangeListener(new AppDetailPageListener(activity));
			activity.imageDialog.setContentView(view);
			activity.imageDialog.getWindow().setGravity(Gravity.CENTER);
			// On first use the page is selected before the dialog is shown; on reuse the dialog is
			// shown first and then moved to the requested page.
			activity.imagePager.setCurrentItem(position);
			activity.imageDialog.show();
			activity.dotIndicator.initDots(urls.size(), activity.getResources().getDrawable(2130838259),
					activity.getResources().getDrawable(2130838260));
			return;
		}
		// Dots are set up again on every call from urls.size() and the same two drawables.
		activity.imageDialog.show();
		activity.imagePager.setCurrentItem(position);
		activity.dotIndicator.initDots(urls.size(), activity.getResources().getDrawable(2130838259),
				activity.getResources().getDrawable(2130838260));
	}

	static void loadAppImage(AppDetailActivity activity, ImageView imageView, String url) {
		activity.imageLoader.display(url, imageView, activity,
				new AppDetailImageCallback(activity), 100);
	}

	static void addScreenshots(AppDetailActivity activity) {
		// The URLs are read from appInfo, so this has to run after appInfo has been filled.
		ArrayList urls = activity.appInfo.getChapters();
		for (int index = 0; index < urls.size(); index++) {
			String url = (String) urls.get(index);
			ImageView imageView = new ImageView(activity);
			// Thumbnails are sized from the screen width. With screenWidth 1080, width = (int)
			// 337.5 = 337 and height = (int) (337 × 1.666) = 561.
			int width = (int) (activity.screenWidth / 3.2);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(width, (int) (width * 1.666)));
			imageView.setPadding(10, 0, 0, 0);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			activity.loadImage(imageView, url);
			// Inserted at its own index so thumbnails keep URL order. Each click listener gets the
			// tapped index and the whole URL list.
			activity.screenshotsLayout.addView(imageView, index);
			imageView.setOnClickListener(new AppDetailClickListener(activity, index, urls));
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_downloadButton: {
			// The button is disabled in onCreate, so this branch can run only after it has been
			// enabled elsewhere. It opens appInfo.getImageUrl() with ACTION_VIEW and lets the
			// system choose an app for the URI.
			Uri uri = Uri.parse(appInfo.getImageUrl());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);

			startActivity(intent);
			break;
		}
		case R.id.appdetail_imgbtn_back: {
			finish();
			break;
		}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		setContentView(R.layout.app_detail);

		imageLoader = new ImageLoader();
		Intent intent = getIntent();
		appId = intent.getIntExtra("id", 1);
		// The task gets this same reference, so the activity and the task share one object.
		appInfo = new BookInfo();

		dialogHelper = new ToastDialog(this);
		loadingIndicator = new LoadingDialog(this);
		coverImage = (ImageView) findViewById(R.id.img_appIcon);
		downloadButton = (ImageView) findViewById(R.id.app_downloadButton);
		downloadButton.setOnClickListener(this);
		// Disabled here so a tap cannot reach onClick before the button is enabled again.
		downloadButton.setEnabled(false);
		screenshotsLayout = (LinearLayout) findViewById(R.id.screenshotLayout);
		backButton = (ImageView) findViewById(R.id.appdetail_imgbtn_back);
		backButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.app_title);
		versionView = (TextView) findViewById(R.id.app_version);
		sizeView = (TextView) findViewById(R.id.app_size);
		dateView = (TextView) findViewById(R.id.app_date);
		downloadCountView = (TextView) findViewById(R.id.app_downloads);
		ratingView = (TextView) findViewById(R.id.app_rating);

		descriptionView = (TextView) findViewById(R.id.app_description);
		developerView = (TextView) findViewById(R.id.app_developer);
		categoryView = (TextView) findViewById(R.id.app_category);

		// Shown before the thread starts so the indicator covers the whole fetch.
		loadingIndicator.show();
		Thread appDetailTask = new Thread(new AppDetailTask(handler,
				this.appId, this.appInfo));
		appDetailTask.start();
	}

	public void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume in onResume so the analytics SDK can measure time on
		// this screen.
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
