package com.lorribex.mr.bookcityfragmet;

import android.os.Handler;
import android.os.Message;

/**
 * The no-argument Handler constructor binds to the creating thread's looper, so messages are
 * handled on that thread.
 */
final class SubjHandler extends Handler {
	final SubjFragment fragment;

	SubjHandler(SubjFragment subjfragment) {
		super();
		fragment = subjfragment;
	}

	@Override
	public final void handleMessage(Message message) {

		// Exceptions from binding or refreshing are printed and swallowed so the dialog dismissal
		// below still runs.
		try {
			// Codes 1 and 2 both rebind the list, and 10 and 20 (AlbumListTask failed) both show
			// the loading view's retry image.
			// Other codes only dismiss the dialog.
			if (message.what == 1) {

				fragment.bindSecondList();
			} else if (message.what == 2) {
				fragment.bindSecondList();
			} else if (message.what == 10) {

				fragment.loadingView.showError();
			} else if (message.what == 20) {

				fragment.loadingView.showError();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.handleMessage(message);
		// Runs after every message, whatever its code.
		if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
			fragment.loadingDialog.dismiss();
		}
	}
}
