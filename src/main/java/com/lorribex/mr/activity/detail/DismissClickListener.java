/*
 * Closes the activity's downloadPopup on click for any view it is attached to. The popup must
 * already exist before the first click.
 */
package com.lorribex.mr.activity.detail;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final V3DetailBookActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.downloadPopup.dismiss();
    }

    DismissClickListener(V3DetailBookActivity activity) {
        this.activity = activity;
    }
}
