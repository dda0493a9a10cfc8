/*
 * Shows the shelf help overlay and starts its frame animation once V2BookCityFragment.isShown is
 * true, unless the "tushu_help2_is_show" setting is set. Until the fragment is shown, it reposts
 * itself on the fragment's handler every 500 ms.
 */
package com.lorribex.mr.mainfragment;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.lorribex.mr.model.SettingsStore;

final class BookCityHelpRunnable implements Runnable {
    final V2BookCityFragment fragment;

    BookCityHelpRunnable(V2BookCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (V2BookCityFragment.isShown) {
            if (!SettingsStore.getBoolean(
                    "tushu_help2_is_show")) {
                fragment.shelfAnimLayout.setVisibility(View.VISIBLE);
                fragment.shelfAnimLayout
                        .setOnClickListener(new TushuHelpDismissListener(this));
                // The cast requires shelfAnimImage's background to be an AnimationDrawable; any
                // other drawable throws a ClassCastException here.
                AnimationDrawable windmillExpandAni = (AnimationDrawable) fragment.shelfAnimImage
                        .getBackground();
                windmillExpandAni.start();
            }
        } else {
            // Not visible yet: check again shortly.
            fragment.handler.postDelayed(this, 500);
        }
    }
}
