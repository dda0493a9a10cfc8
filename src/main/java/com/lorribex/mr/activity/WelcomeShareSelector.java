/*
 * Starts the screenshot share when a target is picked. It makes contentLayout visible and creates
 * a ShareScreenshotHandler for the chosen position on the calling thread's Looper. It then starts
 * a ScreenshotWaitTask that messages that handler once the layout is visible.
 */
package com.lorribex.mr.activity;

import android.os.Handler;
import android.view.View;

import java.util.ArrayList;

import com.lorribex.mr.callback.OnItemSelectListener;

/**
 * Welcome内部监听器<br>
 * 推荐界面用于分享某一条推荐信息时监听事件<br>
 * 执行截图及分享<br>
 * 
 * 
 */
final class WelcomeShareSelector implements OnItemSelectListener {

    final WelcomeActivity activity;
    private final ArrayList shareItems;

    WelcomeShareSelector(WelcomeActivity activity, ArrayList shareItems) {
        this.activity = activity;
        this.shareItems = shareItems;
    }

    @Override
    public final void onItemSelected(int position) {

        this.activity.contentLayout.setVisibility(View.VISIBLE);
        Handler handler = new ShareScreenshotHandler(this, this.shareItems,
                position);
        new Thread(new ScreenshotWaitTask(this, handler)).start();

    }

}
