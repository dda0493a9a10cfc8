/*
 * Reacts to the outcome of posting a comment. Code -1 shows a network-error toast. Code 1 shows a
 * success toast, sets result code 3 with an empty Intent and closes the comment screen.
 */
package com.lorribex.mr.activity.detail;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.activity.R;

final class CommentResultHandler extends Handler {
    final V3WriteCommentsActivity activity;

    CommentResultHandler(V3WriteCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        Intent result;
        // Nothing is dismissed here, so any other code leaves the screen exactly as it was.
        switch(message.what) {
            case -1:
                this.activity.toaster.showToast(this.activity.getString(R.string.network_error));
                break;
            case 1:
                this.activity.toaster.showToast("评论成功!");
                result = new Intent();
                this.activity.setResult(3, result);
                this.activity.finish();
        }

    }
}
