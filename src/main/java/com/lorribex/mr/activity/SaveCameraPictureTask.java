/*
 * Background task that copies the current picture into the camera folder of external storage with
 * ".jpg" appended to its name. It then reports to downloadHandler with 1194385 and the destination
 * path on success, or 1194384 on failure.
 */
package com.lorribex.mr.activity;

import android.os.Environment;
import android.os.Message;

import java.io.File;

final class SaveCameraPictureTask implements Runnable {
	
	final ImageReadingActivity activity;

	SaveCameraPictureTask(ImageReadingActivity activity2) {
		activity = activity2;
	}

	@Override
	public final void run() {
		// Example: a current file named abc becomes DCIM/Camera/abc.jpg under the external storage
		// root.
		String destPath = Environment.getExternalStorageDirectory()
				+ "/DCIM/Camera/" + activity.currentFile.getName() + ".jpg";
		File destFile = new File(destPath);
		if (ImageReadingActivity.copyFile(activity.currentFile, destFile)) {
			Message message = activity.downloadHandler.obtainMessage();
			message.what = 1194385;
			message.obj = destFile.getPath();
			activity.downloadHandler.sendMessage(message);
		} else {
			activity.downloadHandler.sendEmptyMessage(1194384);
		}
	}
}
