/*
 * Click handler for an entry in V2WeiReadFragment's choice popup: it closes the popup, then calls
 * switchMode(4) on the same fragment.
 */
package com.lorribex.mr.mainfragment;

import android.view.View;
import android.view.View.OnClickListener;

final class SelectNeihanListener implements OnClickListener {
    final V2WeiReadFragment fragment;

    SelectNeihanListener(V2WeiReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.choicePopup.dismiss();
        fragment.switchMode(4);
    }
}
