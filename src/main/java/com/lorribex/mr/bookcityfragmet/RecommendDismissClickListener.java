/*
 * Click handler that closes the recommend fragment's popup window when the view it is attached to
 * is tapped.
 */
package com.lorribex.mr.bookcityfragmet;

import android.view.View;

final class RecommendDismissClickListener implements android.view.View.OnClickListener {
    final RecommendFragment fragment;

    RecommendDismissClickListener(RecommendFragment recommendfragment) {
        fragment = recommendfragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.popupWindow.dismiss();
    }
}
