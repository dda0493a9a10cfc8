package com.lorribex.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's one-key share sheet. Sharing pays in this app, so it answers like a
 * billing stand-in: nothing is shared and show() answers onCancel, unless a test has called
 * setNextOutcome (1 complete, -1 error) for the next share. The last sheet shown stays in
 * {@link #last}, so a test can read what it was asked to share.
 */
public class OneKeyShareBuilder {

	public static OneKeyShareBuilder last;
	private static int nextOutcome;

	public String notification, title, titleUrl, text, imagePath, url, linkUrl, site, siteUrl,
			platform;
	public boolean silent;
	private PlatformActionListener callback;

	public static void setNextOutcome(int outcome) {
		nextOutcome = outcome;
	}

	public void initShare() {
	}

	public void setNotification(String notification) {
		this.notification = notification;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setSilent() {
		this.silent = true;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		last = this;
		int outcome = nextOutcome;
		nextOutcome = 0;
		if (callback == null)
			return;
		Platform sharePlat = ShareSDK.getPlatform(context, platform);
		// 9 is ShareSDK's share action.
		if (outcome == 1)
			callback.onComplete(sharePlat, 9, new HashMap<String, Object>());
		else if (outcome == -1)
			callback.onError(sharePlat, 9, new Throwable("share failed"));
		else
			callback.onCancel(sharePlat, 9);
	}
}
