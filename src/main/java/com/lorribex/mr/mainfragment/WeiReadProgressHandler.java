/*
 * Handles the end of a scroll-view refresh. Code 0 toasts a network error, and code 1 rebuilds the
 * adapter and click listener from the current mode's data and refits the list height. Unlike the
 * other handlers, it leaves the popup alone.
 */
package com.lorribex.mr.mainfragment;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.adapter.NewsListAdapter;
import com.lorribex.mr.activity.R;

final class WeiReadProgressHandler extends Handler {
    final V2WeiReadFragment fragment;

    WeiReadProgressHandler(V2WeiReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        // This is called before the switch, so the refresh state ends even on failure or an
        // unknown code.
        fragment.scrollView.onRefreshComplete();
        switch (message.what) {
            case 0:
                fragment.toastHelper.show(fragment.getString(R.string.network_yic));
                break;
            case 1:
                fragment.listView.setAdapter(new NewsListAdapter(fragment.getDataList(fragment.mode), fragment.getActivity(), fragment.listView));
                fragment.listView.setOnItemClickListener(new WeiReadItemClickListener(fragment, fragment.getDataList(fragment.mode)));
                V2WeiReadFragment.fixListHeight(fragment.listView);
                break;
        }
    }
}
