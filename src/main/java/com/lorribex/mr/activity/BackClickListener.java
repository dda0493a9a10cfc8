/*
 * Click listener that finishes the Activity it was built with, so any view it is set on closes the
 * current screen.
 */
package com.lorribex.mr.activity;

import android.view.View;

/**
 * BaseWebViewActivity、ZaZhiActivity内部监听器<br>
 * 点击时关闭当前页面<br>
 * 
 * 
 */
final class BackClickListener implements View.OnClickListener {

    final android.app.Activity activity;

    BackClickListener(android.app.Activity activity) {
	this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
	this.activity.finish();
    }

}
