/*
 * Takes an order string sent with message code 1, trims it, and passes it to AliPayHelper.pay
 * together with the activity's orderHandler. Other message codes only reach the base handler.
 */
package com.lorribex.mr.activity.user;

import android.os.Handler;
import android.os.Message;

import com.teltetra.util.AliPayHelper;

final class PayOrderHandler extends Handler {
    final V2UserPayMoneyActivity activity;

    PayOrderHandler(V2UserPayMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // msg.obj must be a non-null String here, because trim is called on it straight
                // away.
                String orderInfo = (String) msg.obj;
                AliPayHelper.pay(this.activity, orderInfo.trim(), this.activity.orderHandler);
                break;
        }
        super.handleMessage(msg);
    }
}
