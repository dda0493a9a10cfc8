/*
 * A background loop that, while keepRolling is set, picks a random tip index every two seconds and
 * posts it to the tip handler. After the flag is cleared on dismiss, the loop exits and sets the
 * flag back to true so the next show rotates again.
 */
package com.teltetra.util;

import android.os.Handler;

import java.util.ArrayList;

final class TipRotator implements Runnable
{
    private final ArrayList tipList;
    private final Handler tipHandler;
    final TipShowListener showListener;

    TipRotator(TipShowListener tipshowlistener, ArrayList arraylist, Handler handler)
    {
        showListener = tipshowlistener;
        tipList = arraylist;
        tipHandler = handler;
    }

    @Override
    public final void run()
    {
        while (((ToastDialog)showListener.toastDialog).keepRolling ) 
        {
            // Math.random() is below 1, so the index ranges from 0 to size - 1. For example, with
            // 4 tips a random value of 0.9 gives 3.
            int s = (int)(Math.random() * tipList.size());
            tipHandler.sendEmptyMessage(s);
            try {
                Thread.sleep(1000 * 2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
        ((ToastDialog)showListener.toastDialog).keepRolling=true;
    }
}
