/*
 * Passes touches on the reading view to the activity's gesture detector. While pendingSave is set,
 * it returns false without feeding the detector, so the touch is not consumed.
 */
package com.lorribex.mr.activity.bookdetail;

import android.view.MotionEvent;
import android.view.View;

final class ReaderTouchListener
    implements android.view.View.OnTouchListener
{

    final ZBTxtReadingActivity activity;

    ReaderTouchListener(ZBTxtReadingActivity zbtxtreadingactivity)
    {
        activity = zbtxtreadingactivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        if (activity.pendingSave)
            return false;
        else
            return activity.gestureDetector.onTouchEvent(motionevent);
    }
}
