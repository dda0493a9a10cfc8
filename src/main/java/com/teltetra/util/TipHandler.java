/*
 * Receives tip indexes from TipRotator on the thread that created the handler and shows the
 * matching tip text in the TextView. The message's what field carries the index.
 */
package com.teltetra.util;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.util.ArrayList;

final class TipHandler extends Handler
{ final TipShowListener showListener;

    private final TextView tipView;
    private final ArrayList tipList;
    TipHandler(TipShowListener tipshowlistener, TextView textview, ArrayList arraylist)
    {
        showListener = tipshowlistener;
        tipView = textview;
        tipList = arraylist;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // Out-of-range indexes are ignored, including the index 0 that arrives when the tip list
        // is empty.
        if (message.what >= 0 && message.what < tipList.size())
        {
            tipView.setText((CharSequence)tipList.get(message.what));
        }
        super.handleMessage(message);
    }
}
