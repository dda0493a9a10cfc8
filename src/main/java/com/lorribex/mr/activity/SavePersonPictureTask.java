/*
 * Background task that copies the current picture, keeping its name, into the personPicture folder
 * of the cache directory. It sends 1194377 with the new path to downloadHandler, or 1194384 if the
 * copy fails; ImageReadingHandler then saves that path for the splash screen.
 */
package com.lorribex.mr.activity;

import android.os.Message;

import java.io.File;

final class SavePersonPictureTask implements Runnable {
	
	final ImageReadingActivity activity;

	SavePersonPictureTask(ImageReadingActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public final void run() {
		File destFile = new File(Location.getCacheDirectory(this.activity.hostContext)+"/personPicture/"+this.activity.currentFile.getName());
		if (ImageReadingActivity.copyFile(this.activity.currentFile, destFile)) {
			Message message = activity.downloadHandler.obtainMessage();
			message.what = 1194377;
			message.obj = destFile.getPath();
			activity.downloadHandler.sendMessage(message);
		} else {
			activity.downloadHandler.sendEmptyMessage(1194384);
		}
	}
}
