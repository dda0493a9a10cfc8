/*
 * Shows a web article passed in the intent in a WebView and offers sharing through ShareSDK. Share
 * results reach this activity through the PlatformActionListener callbacks, which post numeric
 * codes to a UI handler. The back button returns to the main screen's read tab.
 */
package com.lorribex.mr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.lorribex.mr.activity.R;
import com.teltetra.util.DialogFactory;
import com.teltetra.util.ShareHelper;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.LoadingView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class WeiReadContentActivity extends FlingFinishActivity implements
		OnClickListener, PlatformActionListener {

	private String title;
	private String gourl;
	WebView webView;
	private Button btnBack;
	private TextView btnShare;
	String testUrl;
	String imgurl;
	String description;
	LoadingView loadingView;
	ToastDialog dialogHelper;
	/**
	 * UI Handler
	 */
	private Handler handler = new WeiReadHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content);
		ShareSDK.initSDK(this);

		dialogHelper = new ToastDialog(this);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		gourl = intent.getStringExtra("gourl");
		imgurl = intent.getStringExtra("imgurl");
		description = intent.getStringExtra("ms");
		// replaceAll treats its first argument as a regular expression, so the dot matches any
		// character. A missing gourl extra makes this call throw.
		gourl = gourl.replaceAll("micro.jsp", "micro1.jsp");
		testUrl = gourl.replaceAll("micro.jsp", "microTest1.jsp");

		webView = (WebView) findViewById(R.id.content_web);
		loadingView = (LoadingView) findViewById(R.id.content_loading);
		btnBack = (Button) findViewById(R.id.content_back);
		btnBack.setOnClickListener(this);
		btnShare = (TextView) findViewById(R.id.content_share);
		btnShare.setOnClickListener(this);

		WebSettings settings = webView.getSettings();
		// JavaScript is on and file access off for the loaded page. Network images are blocked
		// when the page starts loading.
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(false);
		settings.setSupportZoom(true);
		settings.setAppCacheEnabled(true);
		settings.setBlockNetworkImage(true);
		webView.setWebViewClient(new WeiReadWebViewClient(this));
		webView.loadUrl(gourl);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Reopens the main screen with viewmode 31, which V2MainActivity maps to tab 3 with
		// fragment arguments (1, 1). CLEAR_TOP removes activities above an existing main screen
		// before this one finishes.
		case R.id.content_back:
			Intent intent = new Intent();
			intent.setClass(this, V2MainActivity.class);
			intent.putExtra("viewmode", 31);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();

			break;
		case R.id.content_share:
			ArrayList itemList = ShareHelper.getShareItems(this);
			DialogFactory.showListDialog(
					true,
					true,
					itemList,
					"分享到",
					WeiReadContentActivity.this,
					new WeiReadShareSelector(this, itemList)).show();
			break;
		}

	}

	/**
	 * The three share callbacks map outcomes to handler codes: 1 for success, -1 for error and -2
	 * for cancel.
	 */
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		handler.sendEmptyMessage(1);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		handler.sendEmptyMessage(-1);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		handler.sendEmptyMessage(-2);
	}

	/**
	 * A menu key press is consumed without calling super. All other keys go to the parent class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if (msg.getAction() == KeyEvent.ACTION_DOWN
				&& msg.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			return false;
		}
		return super.onKeyDown(keyCode, msg);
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
