/*
 * Click handler for an entry in V2WeiReadFragment's choice popup: it dismisses the popup first,
 * then switches the fragment to mode 2.
 */
package com.lorribex.mr.mainfragment;

import android.view.View;
import android.view.View.OnClickListener;

final class SelectBookListener implements OnClickListener {
    final V2WeiReadFragment fragment;

    SelectBookListener(V2WeiReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.choicePopup.dismiss();
        fragment.switchMode(2);
    }
}
