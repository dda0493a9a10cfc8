/*
 * Click listener that dismisses the dialog given at construction; the clicked view itself is
 * ignored.
 */
package com.lorribex.view;

import android.app.Dialog;
import android.view.View;

final class CloseDialogClickListener implements View.OnClickListener {
    CloseDialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    private final Dialog dialog;

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
