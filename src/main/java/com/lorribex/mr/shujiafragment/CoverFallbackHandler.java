package com.lorribex.mr.shujiafragment;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * Handler bound to one ImageView that, on what 1, replaces its image with a fixed drawable
 * resource. Other codes reach only the base handler. A failure in setImageResource is logged, not
 * rethrown.
 */
final class CoverFallbackHandler extends Handler {
    final V2TuShuShuJiaFragment fragment;
    private final ImageView imageView;
    
    CoverFallbackHandler(V2TuShuShuJiaFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }
    
    @Override
    public void handleMessage(final Message message) {
        if (message.what == 1) {
            try {
                this.imageView.setImageResource(2130837678);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        super.handleMessage(message);
    }
}
