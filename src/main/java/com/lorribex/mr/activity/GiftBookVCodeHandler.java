/*
 * Handles the results of gift-book verification-code requests for GiftBookVCodeActivity. Status
 * codes show toasts. A received book list opens ReceiveBookActivity when it is non-empty, and a
 * returned code string is shown in both the title and the input field. Unknown codes are reported
 * as a network error.
 */
package com.lorribex.mr.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.BookList;

final class GiftBookVCodeHandler extends Handler {
	
	final GiftBookVCodeActivity activity;

	GiftBookVCodeHandler(GiftBookVCodeActivity activity2) {
		this.activity = activity2;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.toaster.showToast("亲,你的验证码已经失效了哦!");
			break;
		case 1:
			activity.toaster.showToast("亲,这是你送给朋友的验证码哦!");
			break;
		case 7885881:
			// For this code msg.obj must be a BookList; an empty list shows a toast instead of
			// opening the receiving screen.
			BookList books = (BookList) msg.obj;
			if (books.getBooks().size() != 0) {
				Intent intent = new Intent(activity,
						ReceiveBookActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("receiveBooks", books);
				activity.startActivity(intent);
			} else {
				activity.toaster.showToast("没有好友分享书籍");
			}
			break;
		case 7885888:
			String vcode = (String) msg.obj;
			// The string "0" means nothing is shared; any other value is displayed as the code.
			if (vcode.equals("0")) {
				activity.toaster.showToast("服务器没有分享的书籍");
			} else {
				GiftBookVCodeActivity.showCodeLayout(activity);
				activity.titleView.setText(vcode);
				activity.codeInput.setText(vcode);
			}
			break;
		default:
			activity.toaster.showToast(activity.getString(R.string.network_exception));
			break;
		}
		// This runs after every case, including default, so the progress display is hidden
		// whatever the code.
		GiftBookVCodeActivity.hideProgress(activity);
	}
}
