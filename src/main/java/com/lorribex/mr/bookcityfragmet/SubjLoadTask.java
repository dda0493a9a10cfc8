/*
 * Chooses which subject tab to show, then loads or binds its list. A logged-in user (loginState 1)
 * not on tab 2 gets the first tab; everyone else gets the second. Then, by currentTab, it checks
 * the matching list on the activity. If that list is empty, a background task fills it and reports
 * to a handler; otherwise the list is bound at once.
 */
package com.lorribex.mr.bookcityfragmet;

import com.lorribex.mr.activity.V2MainActivity;
import com.lorribex.mr.mainfragment.V2BookCityFragment;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.network.AlbumListTask;
import com.lorribex.mr.task.book.BookListTask;

final class SubjLoadTask implements Runnable {
    final SubjFragment fragment;

    SubjLoadTask(SubjFragment subjFragment) {
        fragment = subjFragment;
    }

    @Override
    public final void run() {
        if (AppConfig.loginState == 1 && V2BookCityFragment.tabIndex != 2) {
            fragment.showFirstTab();
        } else {
            fragment.showSecondTab();
        }
        // currentTab 1 uses weiReadList with secondTabHandler and bindFirstList. Any other value
        // uses shelfList with firstTabHandler and bindSecondList.
        if (fragment.currentTab == 1) {
            if (((V2MainActivity) fragment.getActivity()).weiReadList.size() == 0) {
                fragment.loadingView.showLoading(null);
                new Thread(new BookListTask(fragment.secondTabHandler, ((V2MainActivity) fragment.getActivity()).weiReadList)).start();
                return;
            }
            SubjFragment subjFragment = fragment;
            int mode = fragment.pageMode;
            subjFragment.bindFirstList();
        } else {
            if (((V2MainActivity) fragment.getActivity()).shelfList.size() == 0) {
                fragment.loadingView.showLoading(null);
                new Thread(new AlbumListTask(fragment.firstTabHandler, ((V2MainActivity) fragment.getActivity()).shelfList)).start();
                return;
            }
            SubjFragment subjFragment = fragment;
            int mode = fragment.pageMode;
            subjFragment.bindSecondList();
        }
    }
}
