/*
 * Background job that passes the file at path to StartPageSettingActivity.correctOrientation and
 * reports the outcome. It posts code 1380917 with a non-empty result string. It posts 1380918 when
 * path is null, the file is empty or missing, or the result is empty.
 */
package com.lorribex.mr.activity;

import android.os.Message;

import java.io.File;

final class StartPageLoadRunnable implements Runnable {
	private String path;
	final StartPageSettingActivity activity;

	public StartPageLoadRunnable(
			final StartPageSettingActivity activity, final String resource) {
		super();
		this.activity = activity;
		this.path = resource;
	}

	@Override
	public final void run() {
		String content = "";
		// File.length() returns 0 for a missing file, so this one check skips both missing and
		// empty files.
		if (this.path != null && new File(this.path).length() != 0) {
			content = StartPageSettingActivity.correctOrientation(path);
		}

		if (content.equals("")) {
			activity.handler
					.sendEmptyMessage(1380918);
		} else {
			final Message msg = activity.handler.obtainMessage();
			msg.what = 1380917;
			msg.obj = content;
			activity.handler.sendMessage(msg);
		}
	}
}
