/*
 * Click handler for an entry in V2WeiReadFragment's choice popup: it dismisses the popup, then
 * switches the owning fragment to mode 3.
 */
package com.lorribex.mr.mainfragment;

import android.view.View;
import android.view.View.OnClickListener;

final class SelectQiushiListener implements OnClickListener {
    final V2WeiReadFragment fragment;

    SelectQiushiListener(V2WeiReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.choicePopup.dismiss();
        fragment.switchMode(3);
    }
}
