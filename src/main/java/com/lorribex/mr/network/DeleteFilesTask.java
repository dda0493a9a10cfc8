/*
 * Runs a multipart upload through the superclass, forwards the trimmed server reply to the
 * handler, and deletes the uploaded files unless the reply contains "false".
 */
package com.lorribex.mr.network;

import android.content.Context;
import android.os.Handler;

import com.teltetra.util.DirectoryUtil;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class DeleteFilesTask extends MultipartUploadTask {
    public DeleteFilesTask(Context context, int what, Handler handler,
                           String url, Map params, Map files) {
        super(context, what, handler, url, params, files);
    }

    @Override
    public final void run() {
        // Must come first: result and message are read only after the inherited run has finished.
        super.run();
        // With a null result nothing is sent and no file is removed.
        if (result != null) {
            message.obj = result.trim();
            handler.sendMessage(message);
            // remove the uploaded files once the server accepted them
            if (!result.contains("false")) {
                // Each value in files must be a File or the cast throws; the reply message has
                // already been sent before any deletion starts.
                Set set = files.entrySet();
                for (Iterator iterator = set.iterator(); iterator.hasNext(); ) {
                    java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
                    File file1 = (File) entry.getValue();
                    DirectoryUtil.clearDirectory(file1, 1);
                }

            }
        }
    }
}
