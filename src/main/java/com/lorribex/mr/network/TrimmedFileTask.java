/*
 * Runs the inherited request for a URL. When result is non-null, it sends the message with the
 * trimmed text as obj; a null result sends nothing.
 */
package com.lorribex.mr.network;

import android.content.Context;
import android.os.Handler;

public final class TrimmedFileTask extends RequestTask {
    public TrimmedFileTask(final Context context, final Handler handler, final String url) {
        super(context, 7885888, handler, url, null);
    }
    
    @Override
    public final void run() {
        super.run();
        if (result != null) {
            message.obj = result.trim();
            handler.sendMessage(message);
        }
    }
}
