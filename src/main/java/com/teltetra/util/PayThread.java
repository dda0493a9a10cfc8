/*
 * Runs the blocking AliPay.pay call on its own thread, then posts the result string to the handler
 * in a message with what = 1, so the caller receives it on the handler's thread.
 */
package com.teltetra.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

final class PayThread extends Thread {
    private final String orderInfo;
    private final Handler handler;
    private final Activity activity;

    PayThread(Activity activity, Handler handler, String orderInfo) {
      super();
      this.activity = activity;
      this.handler = handler;
      this.orderInfo = orderInfo;
    }

    @Override
    public final void run() {
      String result = new AliPay(activity, handler).pay(orderInfo);
      Message msg = new Message();
      msg.what = 1;
      msg.obj = result;
      handler.sendMessage(msg);
    }
  }
