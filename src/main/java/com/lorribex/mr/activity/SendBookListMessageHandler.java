/*
 * Applies the results of the send-book background jobs to the list screen on the handler's thread.
 * Code 1206072 rebuilds firstItems from the selected ids, and 1206080 replaces secondItems with
 * the loaded local books. Code 1 starts SendBookUploadActivity with the chosen files and text, and
 * 1206073 shows a toast. After every message, known or not, the empty views are refreshed.
 */
package com.lorribex.mr.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.io.Serializable;
import java.util.List;

import com.lorribex.mr.model.ShelfBook;
import com.teltetra.util.ListViewUtils;

final class SendBookListMessageHandler extends Handler {
	final SendBookListActivity activity;

	SendBookListMessageHandler(final SendBookListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1206072:
			// msg.obj holds the ids of the selected books
			@SuppressWarnings("unchecked")
			final List<String> selectItems = (List<String>) msg.obj;
			// An empty selection leaves firstItems unchanged, but the progress dialog is still
			// dismissed below.
			if (selectItems.size() != 0) {
				activity.firstItems.clear();
				// Order follows the id list, and an id that matches several books adds every
				// match, so ids [b, a] put b's books before a's.
				for (final String id : selectItems) {
					for (final ShelfBook item : activity.allItems) {
						if (id.equals(item.getBookId())) {
							activity.firstItems.add(item);
						}
					}
				}
				activity.firstAdapter.notifyDataSetChanged();
				ListViewUtils.fitListViewHeight(activity.firstListView, 1);
			}
			SendBookListActivity.dismissProgress(activity);
			break;
		case 1:
			final Intent intent = new Intent();
			// sendList is the file list that SendBookZipRunnable builds before it posts code 1.
			intent.putExtra("selectLocalBooks",
					(Serializable) activity.sendList);
			intent.putExtra("selectShuChengBooks", activity.shareText);
			intent.putExtra("selectShuChengBooksArray", activity.selectedBooks);
			intent.setClass(activity, SendBookUploadActivity.class);
			activity.startActivity(intent);
			break;
		case 1206073:
			activity.toaster.showToast("压缩文件过程中出现问题!");
			break;
		case 1206080:
			final List localBooks = (List) msg.obj;
			// A null or empty result keeps the previous secondItems.
			if (localBooks != null && localBooks.size() != 0) {
				activity.secondItems.clear();
				activity.secondItems.addAll(localBooks);
				activity.secondAdapter.notifyDataSetChanged();
			}
			SendBookListActivity.dismissProgress(activity);
			break;
		default:
			break;
		}
		SendBookListActivity.updateEmptyViews(activity);
	}
}
