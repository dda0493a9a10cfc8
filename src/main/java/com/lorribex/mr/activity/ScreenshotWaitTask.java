/*
 * Background task that checks every 100 ms until the WelcomeActivity's contentLayout is no longer
 * GONE. It then sends message 1 to the given handler, so the screenshot is taken on that handler's
 * thread.
 */
package com.lorribex.mr.activity;

import android.os.Handler;
import android.view.View;

/**
 * Welcome内部Runnable<br>
 * 用于阻塞等待图片绘制完成，再执行图片截取<br>
 * 
 * 
 */
final class ScreenshotWaitTask implements Runnable {

    final WelcomeShareSelector owner;
    private final Handler handler;

    ScreenshotWaitTask(WelcomeShareSelector owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public final void run() {
        while (this.owner.activity.contentLayout.getVisibility() == View.GONE)
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                // An interrupt is only logged, and the loop keeps polling.
                e.printStackTrace();
            }
        this.handler.sendEmptyMessage(1);
    }

}
