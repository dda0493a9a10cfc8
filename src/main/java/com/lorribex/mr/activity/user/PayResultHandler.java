/*
 * Reports the outcome of a payment in V2User19PayActivity. Code -1 carries a server result string
 * that is mapped to a specific toast. Code 1 shows success and refreshes the user's data. Every
 * message then dismisses the loading dialog.
 */
package com.lorribex.mr.activity.user;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.user.UserSyncTask;

final class PayResultHandler extends Handler {
    final V2User19PayActivity activity;

    PayResultHandler(V2User19PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case -1:
                // For code -1, msg.obj must be a non-null String. Known codes get their own
                // message; for example, 10016 says the order was already paid and cannot be
                // submitted again. Any unrecognised code falls back to the generic recharge-failed
                // toast.
                String ret = (String) message.obj;
                if (ret.equals("10016")) {
                    this.activity.toastHelper.showToast("该订单支付已成功，不能重复提交！");
                    break;
                } else if (ret.equals("10076")) {
                    this.activity.toastHelper.showToast("该订单支付已失败，不能重复提交！");
                    break;
                } else if (ret.equals("10120")) {
                    this.activity.toastHelper.showToast("该订单正在处理中！");
                    break;
                } else if (ret.equals("10014")) {
                    this.activity.toastHelper.showToast("金额格式异常！");
                    break;
                } else if (ret.equals("10123")) {
                    this.activity.toastHelper.showToast("协议输入参数有误！");
                    break;
                } else if (ret.equals("82009")) {
                    this.activity.toastHelper.showToast("卡号密码加解密失败！");
                    break;
                } else if (ret.equals("11111")) {
                    this.activity.toastHelper.showToast("MD5验证失败或订单参数有误。！");
                    break;
                } else {
                    this.activity.toastHelper.showToast("充值失败!");
                    break;
                }
            case 1:
                this.activity.toastHelper.showToast("充值成功!");
                // The user data is fetched again so the activity picks up the state after the
                // recharge.
                UserSyncTask.fetchUser(this.activity);
                break;
        }
        // The dismissal runs for every message code, including ones the switch ignores, so the
        // dialog is closed whenever any reply reaches this handler.
        this.activity.loadingDialog.dismiss();
        super.handleMessage(message);
    }
}
