/*
 * Worker job that asks the server for a book's current version number and sends what 1 to the
 * handler when that number exceeds localVersion. A "NO" reply, an equal or lower number, or a body
 * that does not parse as an integer sends nothing.
 */
package com.lorribex.mr.shujiafragment;

import android.os.Handler;

import com.teltetra.util.HttpUtil;

final class UpdateCheckRunnable implements Runnable {
    final V2TuShuShuJiaFragment fragment;
    private final String bookId;
    private final int localVersion;
    private final Handler handler;
    
    UpdateCheckRunnable(V2TuShuShuJiaFragment fragment, String bookId, int localVersion, Handler handler) {
        this.fragment = fragment;
        this.bookId = bookId;
        this.localVersion = localVersion;
        this.handler = handler;
    }
    
    @Override
    public void run() {
        final String httpGet = HttpUtil.httpGet("http://203.0.113.10:81/read/api/isUpdateapi.do?id=" + bookId, 8000);
        try {
            // trim lets a reply such as "5\n" parse; with localVersion 3 that gives 3 < 5 and a
            // message.
            if (!httpGet.equals("NO") && localVersion < Integer.valueOf(httpGet.trim())) {
                handler.sendEmptyMessage(1);
            }
        }
        catch (Exception ex) {
            // Parse failures are only logged, so an unparsable reply is treated as no update.
            ex.printStackTrace();
        }
    }
}
