/*
 * Runnable that calls enterMain on the WelcomeActivity, on whichever thread runs it.
 */
package com.lorribex.mr.activity;

/**
 * Welcome内部Runnable<br>
 * 用于跳转到首页<br>
 * 
 */
final class WelcomeStartRunnable implements Runnable {

    final WelcomeActivity activity;

    WelcomeStartRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.enterMain();
    }

}
