/*
 * Dismisses the popup menu, then switches the fragment to mode 6 through the static setMode
 * helper; the clicked view is not used.
 */
package com.lorribex.mr.mainfragment;

import android.view.View;

final class WeiReadMenuTwoClickListener implements View.OnClickListener {
    final V2WeiReadFragment fragment;

    WeiReadMenuTwoClickListener(V2WeiReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.popup.dismiss();
        V2WeiReadFragment.setMode(fragment, 6);
    }
}
