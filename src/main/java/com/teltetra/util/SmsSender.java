/*
 * Sends SMS text through the platform SmsManager. The static sendSms is fire-and-forget. The
 * singleton's sendSmsWithStatus attaches sent and delivered broadcasts that carry an order id.
 * Only sendSms splits long text with divideMessage, while sendSmsWithStatus sends the message as
 * one part.
 */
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
    private int requestCode = 0;

    private SmsSender(Context context)
    {
        this.context = context;
    }

    /**
     * Lazily creates a single instance that keeps the first context passed in, and later calls
     * return that instance with their own context ignored.
     */
    public static SmsSender getInstance(Context context)
    {
        if (instance == null)
            instance = new SmsSender(context);
        return instance;
    }

    public static void sendSms(String phoneNumber, String smsContent)
    {
        if (smsContent != null)
        {
            SmsManager smsManager = SmsManager.getDefault();
            ArrayList contents = smsManager.divideMessage(smsContent);
            String content;
            // The for header sends each part after the body assigns it, so the parts go out in
            // order with no sent or delivery reports. A null message sends nothing.
            for (Iterator iterator = contents.iterator(); iterator.hasNext(); smsManager.sendTextMessage(phoneNumber, null, content, null, null))
                content = (String)iterator.next();

        }
    }

    public final void sendSmsWithStatus(String phone, String message, String orderId)
    {
        if (message != null)
        {
            SmsManager smsManager = SmsManager.getDefault();
            // Receivers must register for these exact action strings to learn the outcome, and
            // they read the order from the "id" extra.
            Intent sendIntent = new Intent("SMS_SEND_ACTIOIN");
            sendIntent.putExtra("id", orderId);
            Intent deliverIntent = new Intent("SMS_DELIVERED_ACTION");
            deliverIntent.putExtra("id", orderId);
            // A distinct request code per call keeps a separate pending intent per message, so each
            // message keeps its own "id".
            int code = requestCode++;
            // Both pending intents use the application context and the same code. Their actions
            // differ, so sharing the code does not make them overwrite each other.
            PendingIntent sentPI = PendingIntent.getBroadcast(context.getApplicationContext(), code, sendIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            PendingIntent deliverPI = PendingIntent.getBroadcast(context.getApplicationContext(), code, deliverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            smsManager.sendTextMessage(phone, null, message, sentPI, deliverPI);
        }
    }
}
