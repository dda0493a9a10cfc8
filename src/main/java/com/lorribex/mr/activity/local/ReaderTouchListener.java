/*
 * Touch filter on the reading view that gates which touches reach the activity's gesture detector.
 */
package com.lorribex.mr.activity.local;

import android.view.MotionEvent;
import android.view.View;

// 阅读页面触摸监听：设置了 touchHandled 标记时不处理，否则交给手势检测器处理
final class ReaderTouchListener implements View.OnTouchListener {
    final LocalTxtReadingActivity activity;

    ReaderTouchListener(LocalTxtReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (this.activity.touchHandled) {
            return false;
        }
        // The detector's return value decides whether the touch is consumed. Returning false while
        // touchHandled is set lets the view handle the touch itself.
        return this.activity.gestureDetector.onTouchEvent(event);
    }
}
