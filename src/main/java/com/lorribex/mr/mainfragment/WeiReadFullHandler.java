/*
 * Handles the outcome of a full load. Code 0 toasts a network error and switches the loading view
 * to its error state. Code 1 rebuilds the adapter and click listener for the current mode, refits
 * the list height, scrolls to the top and hides the loading view.
 */
package com.lorribex.mr.mainfragment;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.adapter.NewsListAdapter;
import com.lorribex.mr.activity.R;

final class WeiReadFullHandler extends Handler {
    final V2WeiReadFragment fragment;

    WeiReadFullHandler(V2WeiReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                fragment.toastHelper.show(fragment.getString(R.string.network_yic));
                fragment.loadingView.showError();
                break;
            case 1:
                fragment.listView.setAdapter(new NewsListAdapter(fragment.getDataList(fragment.mode), fragment.getActivity(), fragment.listView));
                fragment.listView.setOnItemClickListener(new WeiReadItemClickListener(fragment, fragment.getDataList(fragment.mode)));
                V2WeiReadFragment.fixListHeight(fragment.listView);
                fragment.scrollView.scrollTo(0, 0);
                fragment.loadingView.hide();
                break;
        }
        // This runs for every code, unknown ones included, so the popup closes whatever the
        // outcome.
        fragment.popupHelper.dismiss();
        super.handleMessage(message);
    }
}
