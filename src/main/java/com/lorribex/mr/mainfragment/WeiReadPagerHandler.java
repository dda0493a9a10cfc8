/*
 * Handles the result of a full page load for V2WeiReadFragment, switching between the list and the
 * loading view. On what 1 it rebuilds the adapter and click listener from the current read mode's
 * data, scrolls back to the top and hides the loading view. On what 0 it shows a failure toast and
 * the loading view's error state. Other values only dismiss the loading helper, which happens for
 * every message.
 */
package com.lorribex.mr.mainfragment;

import android.os.Handler;
import android.os.Message;
import android.widget.ListAdapter;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.adapter.NewsListAdapter;

/**
 * 微读分页加载的消息处理器
 */
final class WeiReadPagerHandler extends Handler {
        final V2WeiReadFragment fragment;

        WeiReadPagerHandler(V2WeiReadFragment fragment) {
                super();
                this.fragment = fragment;
        }

        /**
         * 处理线程消息
         */
        @Override
        public final void handleMessage(
                        Message message) {
                switch (message.what) {
                case 0:
                        fragment.pagedAdapter
                                        .showToast(fragment.getString(R.string.error_data_load_fail));
                        fragment.loadingView.showError();
                        break;
                case 1:
                        ListAdapter bookListAdapter = new NewsListAdapter(
                                        fragment.getDataList(fragment.readMode), fragment.getActivity(),
                                        fragment.listView);
                        fragment.listView.setAdapter(bookListAdapter);
                        fragment.listView
                                        .setOnItemClickListener(new BookItemClickListener(
                                        		 fragment, fragment.getDataList(fragment.readMode)));
                        V2WeiReadFragment.setListViewHeight(fragment.listView);
                        // The scroll reset comes after the height update, so the view starts at
                        // the first item of the new content.
                        fragment.scrollView.scrollTo(0, 0);
                        fragment.loadingView.hide();
                        break;
                }
                fragment.loadingHelper.dismiss();
                super.handleMessage(message);
        }
}
