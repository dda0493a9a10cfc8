/*
 * Starts an Alipay payment off the calling thread: pay hands the order string and handler to a
 * PayThread, and the payment result later arrives on that handler as a message.
 */
package com.teltetra.util;

import android.app.Activity;
import android.os.Handler;

import com.alipay.android.app.sdk.AliPay;

public final class AliPayHelper
{
    public static AliPay payClient = null;

    public static void pay(Activity activity, String orderInfo, Handler handler)
    {
        try
        {
            PayThread payThread = new PayThread(activity, handler, orderInfo);
            payThread.start();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
