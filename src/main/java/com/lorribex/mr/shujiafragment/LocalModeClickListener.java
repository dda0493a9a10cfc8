/*
 * Click listener for a V2LocalShuJiaFragment that calls the static openBook with 1, whatever view
 * was clicked.
 */
package com.lorribex.mr.shujiafragment;

import android.view.View;

final class LocalModeClickListener implements View.OnClickListener {
    final V2LocalShuJiaFragment fragment;

    LocalModeClickListener(V2LocalShuJiaFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final View view) {
        // Opens book 1.
        V2LocalShuJiaFragment.openBook(fragment, 1);
    }
}
