/*
 * Receives the results of the picture-copy and wallpaper tasks for ImageReadingActivity. Code
 * 1194377 stores the copied path, 1194385 announces a saved file to the media scanner, 1194384
 * reports failure and 1194386 reports a wallpaper success. Every message, known or not, then hides
 * the menu and the progress indicator.
 */
package com.lorribex.mr.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.model.SettingsStore;

import java.io.File;

final class ImageReadingHandler extends Handler {
	
	final ImageReadingActivity activity;

	ImageReadingHandler(ImageReadingActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		 String pictureUrl;
		switch (msg.what) {
		case 1194377:
			pictureUrl = (String) msg.obj;
			SettingsStore settingsStore = activity.settings;
			// WelcomeActivity reads this key in onResume to show the picture on the splash screen.
			settingsStore.putString("personPicture", pictureUrl);
			activity.toaster.showToast("设置成功");
			activity.hideMenu();
			break;
		case 1194384:
			activity.toaster.showToast("设置不成功!");
			break;
		case 1194385:
			pictureUrl = (String) msg.obj;
			activity.toaster.showToast("保存成功");
			activity.hideMenu();
			Intent intent = new Intent();
			intent
					.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			// The scan broadcast asks the media scanner to add the copied file at this path to the
			// media database.
			intent.setData(Uri.fromFile(new File(pictureUrl)));
			activity.sendBroadcast(intent);
			break;
		case 1194386:
			activity.toaster.showToast("壁纸设置成功");
			break;
		default:
			break;
		}
		activity.hideMenu();
		activity.hideProgress();
	}
}
