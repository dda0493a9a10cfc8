/*
 * Click handler for an entry in V2WeiReadFragment's choice popup: it dismisses the popup, then
 * passes mode 1 to the fragment's switchMode.
 */
package com.lorribex.mr.mainfragment;

import android.view.View;
import android.view.View.OnClickListener;

final class SelectNewsListener implements OnClickListener {
    final V2WeiReadFragment fragment;

    SelectNewsListener(V2WeiReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.choicePopup.dismiss();
        fragment.switchMode(1);
    }
}
