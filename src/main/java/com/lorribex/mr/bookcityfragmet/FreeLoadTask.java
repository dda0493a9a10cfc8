/*
 * Starts the free page load by showing the loading view, requesting the category list, then
 * loading books for the current type.
 */
package com.lorribex.mr.bookcityfragmet;

final class FreeLoadTask implements Runnable {
    final FreeFragment fragment;

    FreeLoadTask(FreeFragment freeFragment) {
        fragment = freeFragment;
    }

    @Override
    public final void run() {
        fragment.loadingView.showLoading(null);
        fragment.loadCategoryList();
        fragment.loadData(fragment.currentType);
    }
}
