/*
 * Click listener that ignores the clicked view and calls V2LocalShuJiaFragment's static openBook
 * with the argument 2.
 */
package com.lorribex.mr.shujiafragment;

import android.view.View;

final class LocalCleanClickListener implements View.OnClickListener {
    final V2LocalShuJiaFragment fragment;
    
    LocalCleanClickListener(V2LocalShuJiaFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final View view) {
        // Opens book 2.
        V2LocalShuJiaFragment.openBook(fragment, 2);
    }
}
