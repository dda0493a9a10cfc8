/*
 * Each time the dialog shows, creates a TipHandler bound to the showing thread and starts a new
 * thread running TipRotator, which feeds that handler random indexes into the tip list. TipRotator
 * reaches the ToastDialog's flag through this listener's toastDialog field.
 */
package com.teltetra.util;

import android.content.DialogInterface;
import android.os.Handler;
import android.widget.TextView;

import java.util.ArrayList;

final class TipShowListener implements DialogInterface.OnShowListener
{
    private final ArrayList tipList;
    private final TextView tipView;
    final ToastDialog toastDialog;

    TipShowListener(ToastDialog toastdialog, TextView textview, ArrayList arraylist)
    {
        toastDialog = toastdialog;
        tipView = textview;
        tipList = arraylist;
    }

    @Override
    public final void onShow(DialogInterface dialog)
    {
        Handler tipHandler = new TipHandler(this, tipView, tipList);
        Thread thread = new Thread(new TipRotator(this, tipList, tipHandler));
        thread.start();
    }
}
