/*
 * Receives the result of a payment task as a message code, hides the loading dialog and reports
 * the outcome with a toast. On success it also closes the dialog. It then opens the reader on a
 * file under the download directory for this user and type id, passing along the order and display
 * details captured at construction.
 */
package com.lorribex.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.model.AppConfig;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.ActivityLauncher;
import com.teltetra.view.LoadingDialog;

final class PaymentHandler extends Handler {
    PaymentHandler(LoadingDialog progress, Dialog dialog,
    		ToastDialog messenger, String userId, String typeId,
    		Context context, String orderNo, String payName, int amount,
    		int payType, String pic, String authorPic, String authorName, String readNum, String like) {
        this.progress = progress;
        this.dialog = dialog;
        this.messenger = messenger;
        this.userId = userId;
        this.typeId = typeId;
        this.context = context;
        this.orderNo = orderNo;
        this.payName = payName;
        this.amount = amount;
        this.payType = payType;
        this.pic = pic;
        this.authorPic = authorPic;
        this.authorName = authorName;
        this.readNum = readNum;
        this.like = like;
    }

    private final LoadingDialog progress;
    private final Dialog dialog;
    private final ToastDialog messenger;
    private final String userId;
    private final String typeId;
    private final Context context;
    private final String orderNo;
    private final String payName;
    private final int amount;
    private final int payType;
    private final String pic;
    private final String authorPic;
    private final String authorName;
    private final String readNum;
    private final String like;

    @Override
    public final void handleMessage(Message msg) {
        // The loading dialog is dismissed first for every message, including codes the switch does
        // not match.
        this.progress.dismiss();
        // -2 cancelled, -1 error, 0 failed, 1 success
        switch (msg.what) {
            // Codes -2, -1 and 0 all show the same failure toast and leave the dialog open. Any
            // other code except 1 only hides the loading dialog.
            case -2:
                this.messenger.showToast("任务失败！");
                break;
            case -1:
                this.messenger.showToast("任务失败！");
                break;
            case 0:
                this.messenger.showToast("任务失败！");
                break;
            case 1:
                this.dialog.dismiss();
                this.messenger.showToast("任务成功！");
                // Example: userId "42" and typeId "7" give downloadDir + "/42/7.t". typeId must
                // parse as an int, or Integer.valueOf throws NumberFormatException.
                String url = AppConfig.downloadDir + "/" + this.userId + "/" + this.typeId + "." + "t";
                ActivityLauncher.openReader(context, url, orderNo, Integer.valueOf(this.typeId), payName, userId,
                        amount, payType, pic, authorPic, authorName, readNum, like);
                break;
        }
        super.handleMessage(msg);
    }
}
