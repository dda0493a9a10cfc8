/*
 * Click handler that opens the category detail screen for the other fixed channel, with frequency
 * 1, its own fixed name and mode 1. It differs from CateFemaleClickListener only in these two
 * extras.
 */
package com.lorribex.mr.bookcityfragmet;

import android.content.Intent;
import android.view.View;

import com.lorribex.mr.activity.V2CategoryDetailActivity;

final class CateMaleClickListener implements android.view.View.OnClickListener {
    final CateFragment fragment;

    CateMaleClickListener(CateFragment cateFragment) {
        fragment = cateFragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("frequency", 1);
        intent.putExtra("name", "\u7537\u9891");
        intent.putExtra("mode", 1);
        intent.setClass(fragment.getActivity(),
                V2CategoryDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fragment.getActivity().startActivity(intent);
    }
}
