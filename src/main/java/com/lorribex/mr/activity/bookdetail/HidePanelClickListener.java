/*
 * Hides the activity's bottom bar on tap and changes nothing else. The bar's boxes and the
 * overlays are left as they are.
 */
package com.lorribex.mr.activity.bookdetail;

import android.view.View;

final class HidePanelClickListener implements View.OnClickListener {
    final ZBTxtReadingActivity activity;

    HidePanelClickListener(ZBTxtReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.bottomBar.setVisibility(View.GONE);
    }
}
