/*
 * Click handler that opens the category detail screen for one fixed channel. It passes frequency
 * 0, a fixed display name and mode 1 as intent extras.
 */
package com.lorribex.mr.bookcityfragmet;

import android.content.Intent;
import android.view.View;

import com.lorribex.mr.activity.V2CategoryDetailActivity;

final class CateFemaleClickListener implements android.view.View.OnClickListener {
    final CateFragment fragment;

    CateFemaleClickListener(CateFragment cateFragment) {
        fragment = cateFragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("frequency", 0);
        intent.putExtra("name", "\u5973\u9891");
        intent.putExtra("mode", 1);
        intent.setClass(fragment.getActivity(),
                V2CategoryDetailActivity.class);
        // CLEAR_TOP reuses a detail activity already in the task and closes the activities above
        // it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.getActivity().startActivity(intent);
    }
}
