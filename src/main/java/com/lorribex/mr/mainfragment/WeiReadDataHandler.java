/*
 * Handles the result of a page-load task for V2WeiReadFragment. what 0 shows a load-failure toast,
 * and what 1 rebuilds the list adapter from the current read mode's data. The loading helper is
 * dismissed for every message.
 */
package com.lorribex.mr.mainfragment;

import android.os.Handler;
import android.os.Message;
import android.widget.ListAdapter;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.adapter.NewsListAdapter;

/**
 * 微读数据分页后的消息处理器
 */
final class WeiReadDataHandler extends Handler {
	final V2WeiReadFragment fragment;

	WeiReadDataHandler(V2WeiReadFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * 处理线程消息
	 */
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			fragment.pagedAdapter
					.showToast(fragment.getString(R.string.error_data_load_fail));
			break;
		case 1:
			ListAdapter bookListAdapter = new NewsListAdapter(
					fragment.getDataList(fragment.readMode),
					fragment.getActivity(), fragment.listView);
			fragment.listView.setAdapter(bookListAdapter);
			fragment.listView.setOnItemClickListener(new BookItemClickListener(
					fragment, fragment.getDataList(fragment.readMode)));
			// Called after setAdapter so the height is worked out from the new adapter's items.
			V2WeiReadFragment.setListViewHeight(fragment.listView);

			break;
		}

		fragment.loadingHelper.dismiss();
		super.handleMessage(message);
	}
}
