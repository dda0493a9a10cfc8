/*
 * Click listener whose onClick does nothing. A view given this listener becomes clickable and
 * takes taps without any effect.
 */
package com.lorribex.mr.bookcityfragmet;

import android.view.View;

final class SubjNoopClickListener implements android.view.View.OnClickListener {
    final SubjFragment fragment;

    SubjNoopClickListener(SubjFragment subjFragment) {
        fragment = subjFragment;
    }

    @Override
    public final void onClick(View view) {
    }
}
