/*
 * Applies the result of a book-detail load to ZBDetailedBookActivity on the handler's thread.
 * Message code 1 fills the chapter list, text fields, cover and status, then enables the read and
 * chapter buttons. Codes 0 and -1 put the loading view in its error state and show a network-error
 * or no-network toast. Every path, including unknown codes, ends by dismissing the loading dialog
 * if it is showing.
 */
package com.lorribex.mr.activity.bookdetail;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.adapter.ListItemAdapter;

/**
 * 书籍详情获取处理类
 *
 */
final class BookDetailHandler extends Handler {
	final ZBDetailedBookActivity activity;

	BookDetailHandler(final ZBDetailedBookActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		if (msg.what == 1) { // 书籍详情加载成功
			activity.loadingView.hide();
			activity.chapterList.setAdapter(new ListItemAdapter(activity.chapters, activity, true));
			ZBDetailedBookActivity.setListViewHeight(activity.chapterList);

			// imageUrl holds the tagline text here, and DescriptionToggleListener reads the same
			// field when it expands or collapses the intro.
			activity.imageUrl = activity.bookData.getTagline();

			activity.introView.setText(activity.imageUrl);
			// Integer.valueOf throws NumberFormatException if getSource is not a decimal integer,
			// so the remaining views would not be set.
			activity.chapterCount = Integer.valueOf(activity.bookData.getSource());

			activity.titleView.setText(activity.bookData.getAuthor());
			activity.statusView.setText(activity.bookData.getSubtitle());
			activity.authorView.setText(activity.bookData.getSeries());
			activity.chapterCount = Integer.valueOf(activity.bookData.getSource());
			activity.wordCountView.setText(activity.bookData.getShelfName() + ",共" + activity.chapterCount + "章");

			activity.loadImage(activity.shelfIcon,
					activity.bookData.getImageUrl());

			// 连载状态："1" 表示已完结
			String yesno = activity.bookData.getNote();
			if (yesno != null && !yesno.equals("")) {
				if (yesno.equals("1")) {
					activity.updateView.setText("已完结");
				} else {
					activity.updateView.setText("连载中");
				}
			}

			activity.readButton.setEnabled(true);
			activity.chapterButton.setEnabled(true);
			// Intros longer than 85 characters start collapsed. For example, 120 characters show
			// the first 75 plus "...", and currentIndex 2 tells DescriptionToggleListener the
			// intro is collapsed.
			if (activity.imageUrl.length() > 85)
			{
				activity.introView.setText(activity.imageUrl.substring(0, 75) + "...");
				activity.coverView.setImageResource(R.drawable.image47_thumb);
		        activity.currentIndex = 2;
			}
		} else if (msg.what == 0) {
			activity.loadingView.showError();
			activity.dialogHelper.showToast(activity.getString(R.string.net_error));
		} else if (msg.what == -1) {
			activity.loadingView.showError();
			activity.dialogHelper.showToast(activity.getString(R.string.str_nonet));
		}
		super.handleMessage(msg);
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
			activity.loadingDialog.dismiss();
	}
}
