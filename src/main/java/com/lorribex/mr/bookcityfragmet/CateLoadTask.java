/*
 * Starts a category load by showing the loading view, then running a CategoryTask on a new thread
 * that reports back through the fragment's handler.
 */
package com.lorribex.mr.bookcityfragmet;

import com.lorribex.mr.network.CategoryTask;

final class CateLoadTask implements Runnable {
    final CateFragment fragment;

    CateLoadTask(CateFragment cateFragment) {
        fragment = cateFragment;
    }

    @Override
    public final void run() {
        fragment.loadingView.showLoading(null);
        new Thread(new CategoryTask(fragment.handler,
                fragment.getActivity(), CateFragment.buildRequestParams())).start();
    }
}
