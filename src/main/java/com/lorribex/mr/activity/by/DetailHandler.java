package com.lorribex.mr.activity.by;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.adapter.RankedListAdapter;

/**
 * Applies BookDetailTask results to the detail screen on the main thread.
 */
final class DetailHandler extends Handler {
	final ByDetailActivity activity;
	
	DetailHandler(ByDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// 0 refreshes the header and both lists, 1 only listView, and 2 only moreListView after
		// load more. Any other code shows the load error toast.
		switch (msg.what) {
			case 0:
				activity.titleView.setText(activity.bookInfo.getName());
				activity.nameView.setText(activity.bookInfo.getName());
				activity.priceView.setText("价格: " + activity.bookInfo.getPrice() + "元");
				
				if (activity.bookInfo.getFlag() == 1) {
					activity.payButton.setText("已包月");
				}
				
				activity.introView.setText("　　介绍: " + activity.bookInfo.getIntro());
				
				ImageView coverView = activity.coverView;
				String cover = activity.bookInfo.getCover();

				activity.imageLoader.display(cover, coverView, activity, new CoverImageCallback(activity, coverView), 80);
				
				// An empty itemList hides listView and shows emptyView.
				if (activity.itemList.size() == 0) {
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.listView.setVisibility(View.GONE);
				}
				else {
					activity.listView.setAdapter(new RankedListAdapter(activity, activity.itemList));
					activity.listView.setOnItemClickListener(new BookItemClickListener(activity, activity.itemList));
					
					ByDetailActivity.setListViewHeightBasedOnChildren(activity.listView);
				}
				
				// moreListView gets a new adapter even when pageList is empty, then its height is
				// fixed to its rows.
				activity.moreListView.setAdapter(new RankedListAdapter(activity, activity.pageList));
				activity.moreListView.setOnItemClickListener(new BookItemClickListener(activity, activity.pageList));
				
				ByDetailActivity.setListViewHeightBasedOnChildren(activity.moreListView);
				
				break;
				
			case 1:
				if (activity.itemList.size() == 0) {
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.listView.setVisibility(View.GONE);
				}
				else {
					activity.listView.setAdapter(new RankedListAdapter(activity, activity.itemList));
					activity.listView.setOnItemClickListener(new BookItemClickListener(activity, activity.itemList));
					
					ByDetailActivity.setListViewHeightBasedOnChildren(activity.listView);
				}
				
				break;
				
			case 2:
				activity.moreListView.setAdapter(new RankedListAdapter(activity, activity.pageList));
				activity.moreListView.setOnItemClickListener(new BookItemClickListener(activity, activity.pageList));
				
				ByDetailActivity.setListViewHeightBasedOnChildren(activity.moreListView);
				
				break;
				
			default:
				activity.toast.showToast(activity.getString(R.string.toast_data_load_error));
				break;
		}
		
		// Runs for every message, so both loading indicators close even on error.
		activity.loadingView.hide();
		activity.loadingDialog.dismiss();
		
		super.handleMessage(msg);
	}
}
