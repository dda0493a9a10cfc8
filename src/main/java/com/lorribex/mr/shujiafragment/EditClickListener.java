/*
 * Click listener that ignores the clicked view and calls V2TuShuShuJiaFragment's static openBook
 * with the argument 1 for its fragment.
 */
package com.lorribex.mr.shujiafragment;

import android.view.View;

final class EditClickListener implements View.OnClickListener {
    final V2TuShuShuJiaFragment fragment;

    EditClickListener(V2TuShuShuJiaFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final View view) {
        // Calls openBook with 1, the same call as ArchiveClickListener.
        V2TuShuShuJiaFragment.openBook(fragment, 1);
    }
}
