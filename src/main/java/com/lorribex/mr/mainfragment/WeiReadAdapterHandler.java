/*
 * Turns result codes into list updates on the looper of the thread that created it: code 0 shows a
 * network error toast, code 1 rebuilds the adapter and item-click listener from the current mode's
 * data and refits the list height.
 */
package com.lorribex.mr.mainfragment;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.adapter.NewsListAdapter;
import com.lorribex.mr.activity.R;

final class WeiReadAdapterHandler extends Handler {
    final V2WeiReadFragment fragment;

    WeiReadAdapterHandler(V2WeiReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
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
        // This runs for every code, unknown ones included, so the popup closes on success and
        // failure alike.
        fragment.popupHelper.dismiss();
        super.handleMessage(message);
    }
}
