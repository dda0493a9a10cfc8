/*
 * Handles pull-to-refresh results for V2WeiReadFragment. For every message it first ends the
 * scroll view's refresh state. It then shows a load-failure toast (what 0) or rebuilds the adapter
 * and item-click listener from the current read mode's list (what 1). It leaves the loading helper
 * untouched.
 */
package com.lorribex.mr.mainfragment;

import android.os.Handler;
import android.os.Message;
import android.widget.ListAdapter;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.adapter.NewsListAdapter;

/**
 * 微读(摘要)刷新处理器
 */
final class WeiReadListHandler extends Handler {
		final V2WeiReadFragment fragment;

		WeiReadListHandler(V2WeiReadFragment fragment) {
            super();
            this.fragment = fragment;
		}

		/**
		 * 处理线程消息
		 */
		@Override
		public final void handleMessage(
				Message message) {
				this.fragment.scrollView.onRefreshComplete();
				switch (message.what) {
				case 0:
						this.fragment.pagedAdapter
										.showToast(this.fragment.getString(R.string.error_data_load_fail));
						break;
				case 1:
						// The click listener below is rebuilt over the same list, so its positions
						// match the new adapter.
						ListAdapter bookListAdapter = new NewsListAdapter(
										this.fragment.getDataList(this.fragment.readMode), this.fragment.getActivity(),
										this.fragment.listView);
						this.fragment.listView.setAdapter(bookListAdapter);
						this.fragment.listView
										.setOnItemClickListener(new BookItemClickListener(
												this.fragment, this.fragment.getDataList(this.fragment.readMode)));
						V2WeiReadFragment.setListViewHeight(this.fragment.listView);
						break;
				}
		}
}
