/*
 * Applies the results of the free-book loads on the main thread. Code 55 fills the category grid
 * from cache, 44 appends cached books for the current type, 33 appends the books carried in the
 * message, and -1 and -2 report errors. Whatever the code, the loading dialog is dismissed at the
 * end.
 */
package com.lorribex.mr.bookcityfragmet;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.network.BookListTask2;
import com.lorribex.mr.network.CategoryTask2;

import java.util.ArrayList;

final class FreeFragmentHandler extends Handler {
    final FreeFragment fragment;

    FreeFragmentHandler(FreeFragment freeFragment) {
        super();
        fragment = freeFragment;
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            if (message.what == 55) {
                fragment.gridItems = CategoryTask2
                        .loadCachedCategories(fragment.getActivity());
                // More than six categories go through getFirstGridItems. Six or fewer are shown whole,
                // and the more row is hidden.
                if (fragment.gridItems.size() > 6) {
                    fragment.gridAdapter.addItems(FreeFragment
                            .getFirstGridItems(fragment));
                } else {
                    fragment.gridAdapter.addItems(fragment.gridItems);
                    fragment.moreLayout.setVisibility(View.GONE);
                }
            } else if (message.what == 44) {
                fragment.listItems
                        .addAll(BookListTask2.readCachedBooks(
                                fragment.getActivity(), fragment.currentType));
                FreeFragment.refreshList(fragment);
            } else if (message.what == 33) {
                // obj must be an ArrayList. Any other type throws and is caught below, so nothing
                // is added.
                fragment.listItems.addAll((ArrayList) message.obj);
                FreeFragment.refreshList(fragment);
            } else if (message.what == -1) {
                // A failure while loading more only shows a toast and keeps the rows already
                // listed. Otherwise the whole view switches to the error state.
                if (!fragment.loadingMore) {
                    fragment.loadingView.showError();
                } else {
                    fragment.dialogFactory.showToast(fragment
                            .getString(R.string.server_maintenance));
                }
            } else if (message.what == -2) {
                fragment.dialogFactory.showToast("\u89e3\u6790\u5f02\u5e38");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        super.handleMessage(message);
        // This also runs after an exception, because the catch above swallows it.
        fragment.loadingDialog.dismiss();
    }
}
