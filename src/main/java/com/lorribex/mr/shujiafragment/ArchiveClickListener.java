/*
 * Click listener that ignores which view was clicked and always calls the fragment's static
 * openBook with the argument 1.
 */
package com.lorribex.mr.shujiafragment;

import android.view.View;

final class ArchiveClickListener implements View.OnClickListener {
    final V2TuShuShuJiaFragment fragment;
    
    ArchiveClickListener(V2TuShuShuJiaFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final View view) {
        // Calls openBook with 1, the same call as EditClickListener.
        V2TuShuShuJiaFragment.openBook(fragment, 1);
    }
}
