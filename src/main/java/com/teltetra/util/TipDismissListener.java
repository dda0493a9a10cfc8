/*
 * Stops the tip rotation when the dialog closes by clearing the owning ToastDialog's keepRolling
 * flag, which the TipRotator loop polls.
 */
package com.teltetra.util;

import android.content.DialogInterface;

final class TipDismissListener implements DialogInterface.OnDismissListener
{
    final ToastDialog toastDialog;

    TipDismissListener(ToastDialog toastdialog)
    {
        toastDialog = toastdialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        toastDialog.keepRolling=false;
    }
}
