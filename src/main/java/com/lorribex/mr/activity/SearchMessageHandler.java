/*
 * Applies search-screen updates on the handler's thread, dispatching on msg.what. Code 1 opens the
 * result dialog over resultList, codes 2 and 0 show toasts, and code 3 fills the first result
 * list. Code 4 switches the loading view to its error state, and code 5 fills up to three images
 * and their titles and panels from secondLoadList. Nothing at all is done once the activity is
 * finishing.
 */
package com.lorribex.mr.activity;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.adapter.BookInfoAdapter2;
import com.lorribex.mr.adapter.BookListAdapter;
import com.teltetra.util.ListViewUtils;

final class SearchMessageHandler extends Handler {
	final SearchActivity activity;

	SearchMessageHandler(final SearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		if (!activity.isFinishing()) {
			if (msg.what == 1) {
				activity.moreDialog.show();
				// keyword is read from the box at display time, so it records the text shown
				// alongside these results.
				activity.keyword = activity.searchInput.getText().toString();
				activity.dialogListView.setAdapter(new BookListAdapter(
						activity, activity.resultList,
						activity.dialogListView));
				activity.dialogListView
						.setOnItemClickListener(new SearchBookItemClickListener(
								activity));
				// The selection is lastVisiblePosition minus one, so 12 scrolls to row 11. A value
				// of 0 means no saved position and leaves the list at the top.
				if (activity.lastVisiblePosition != 0) {
					activity.dialogListView
							.setSelection(activity.lastVisiblePosition - 1);
				}
			} else if (msg.what == 2) {
				activity.toaster.showToast("搜索结果为空！");
			} else if (msg.what == 0) {
				activity.toaster.showToast(activity.getString(2131165250));
			} else if (msg.what == 3) {
				activity.resultListView.setAdapter(new BookInfoAdapter2(
						activity, activity.firstLoadList));
				ListViewUtils.fitListViewHeight(activity.resultListView, 0);
			} else if (msg.what == 4) {
				activity.loadingView.showError();
			} else if (msg.what == 5) {
				// Trace: with 2 entries, the top and mid images load, bottomImage is left as it
				// is, and the loop sets two titles and two panels.
				final int imageCount = activity.secondLoadList.size();
				if (imageCount != 0) {
					SearchActivity.loadTopImage(activity, activity.topImage,
							activity.secondLoadList.get(0).getUrl());
					if (imageCount > 1) {
						SearchActivity.loadMidImage(activity, activity.midImage,
								activity.secondLoadList.get(1).getUrl());
					}
					if (imageCount > 2) {
						SearchActivity.loadBottomImage(activity, activity.bottomImage,
								activity.secondLoadList.get(2).getUrl());
					}
					activity.loadingView.hide();
					for (int i = 0; i < imageCount; ++i) {
						// loadState is written on every pass and read back on the next line, so it
						// ends at the last index handled.
						activity.loadState = i;
						activity.titleViews.get(i).setText(
								activity.secondLoadList.get(i).getTitle());
						final int position = activity.secondLoadList.get(
								activity.loadState).getIndex();
						activity.panelViews
								.get(i)
								.setOnClickListener(new SearchTagClickListener(this, position));
						// The break after index 3 caps the loop at four passes even when
						// secondLoadList is longer.
						if (i > 2) {
							break;
						}
					}
				} else {
					activity.loadingView.hide();
				}
			} else {
				final int what = msg.what;
			}
			// Dismissed for every code, unknown ones included, but only while the activity is not
			// finishing.
			activity.progressDialog.dismiss();
		}
		super.handleMessage(msg);
	}
}
