package com.teltetra.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import java.util.ArrayList;
import java.util.Iterator;

public final class SmsSender
{
    private static SmsSender instance = null;
    private Context context;

    private SmsSender(Context context)
    {
        this.context = context;
    }

    /**
     * Keeps the first context passed; later contexts are ignored.
     */
    public static SmsSender getInstance(Context context)
    {
        if (instance == null)
            instance = new SmsSender(context);
        return instance;
    }

    /**
     * Long text is split into parts, each sent as its own message without status callbacks. Null
     * content sends nothing.
     */
    public static void sendSms(String phoneNumber, String smsContent)
    {
        if (smsContent != null)
        {
            SmsManager smsManager = SmsManager.getDefault();
            ArrayList contents = smsManager.divideMessage(smsContent);
            String content;
            for (Iterator iterator = contents.iterator(); iterator.hasNext(); smsManager.sendTextMessage(phoneNumber, null, content, null, null))
                content = (String)iterator.next();

        }
    }

    /**
     * Sent and delivered results are broadcast with the order id as "id". Receivers must register
     * for these exact action strings.
     */
    public final void sendSmsWithStatus(String phone, String message, String orderId)
    {
        if (message != null)
        {
            SmsManager smsManager = SmsManager.getDefault();
            Intent sendIntent = new Intent("SMS_SEND_ACTIOIN");
            sendIntent.putExtra("id", orderId);
            Intent deliverIntent = new Intent("SMS_DELIVERED_ACTION");
            deliverIntent.putExtra("id", orderId);
            // Request code 0 with FLAG_UPDATE_CURRENT keeps one pending intent per action, so each
            // call overwrites the previous "id".
            PendingIntent sentPI = PendingIntent.getBroadcast(context.getApplicationContext(), 0, sendIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent deliverPI = PendingIntent.getBroadcast(context.getApplicationContext(), 0, deliverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            smsManager.sendTextMessage(phone, null, message, sentPI, deliverPI);
        }
    }
}
