/*
 * Reads telephony, settings and Wi-Fi identifiers from the platform services and turns them into
 * carrier codes and URL-style query strings. The two query builders share the hashed device ID,
 * the line number, the channel code and the app version, and the full query also adds IMEI and
 * IMSI. getCarrierType classifies a phone number by the first three of its last eleven characters,
 * while getSimOperatorType classifies the SIM operator string by its five-digit prefix. Both
 * return 1, 2 or 3 for a recognised group and 0 otherwise. Values are appended as they are,
 * without URL encoding.
 */
package com.teltetra.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.lorribex.mr.model.AppConfig;

public final class DeviceInfo
{
    /**
     * Returns 0 for null input, for input whose last eleven characters are not eleven long after
     * trimming, and for prefixes that are in none of the three lists. For example,
     * "+8613812345678" is cut to "13812345678", and its prefix "138" is in the first list, giving
     * 1.
     */
    public static int getCarrierType(String line)
    {
        if (line != null)
        {
            String s = getLast11Digits(line);
            // trim can shorten the string, so a padded input such as " 1381234567" trims to length
            // 10 and gives 0.
            if (s.trim().length() != 11)
                return 0;
            // The first group is tested by negation, so a match there skips to the else branch and
            // returns 1. Otherwise the second and third lists are tried in turn, and a prefix in
            // neither falls through to 0.
            if (!s.trim().substring(0, 3).equals("134") && !s.trim().substring(0, 3).equals("135") && !s.trim().substring(0, 3).equals("136") && !s.trim().substring(0, 3).equals("137") && !s.trim().substring(0, 3).equals("138") && !s.trim().substring(0, 3).equals("139") && !s.trim().substring(0, 3).equals("182") && !s.trim().substring(0, 3).equals("150") && !s.trim().substring(0, 3).equals("151") && !s.trim().substring(0, 3).equals("152") && !s.trim().substring(0, 3).equals("157") && !s.trim().substring(0, 3).equals("158") && !s.trim().substring(0, 3).equals("159") && !s.trim().substring(0, 3).equals("187") && !s.trim().substring(0, 3).equals("188"))
            {
                if (s.trim().substring(0, 3).equals("130") || s.trim().substring(0, 3).equals("131") || s.trim().substring(0, 3).equals("132") || s.trim().substring(0, 3).equals("156") || s.trim().substring(0, 3).equals("185") || s.trim().substring(0, 3).equals("186"))
                    return 2;
                if (s.trim().substring(0, 3).equals("133") || s.trim().substring(0, 3).equals("153") || s.trim().substring(0, 3).equals("180") || s.trim().substring(0, 3).equals("189"))
                    return 3;
            } else
            {
                return 1;
            }
        }
        return 0;
    }

    public static String getDeviceInfoQuery(Context context)
    {
        StringBuilder stringbuilder = new StringBuilder();
        // Keys come in a fixed order: deviceId, imei, imsi, model, os, channelCode, tel,
        // appVersion. A null value is appended as the text "null".
        StringBuilder stringbuilder1 = stringbuilder.append("deviceId=").append(getDeviceUniqueId(context)).append("&imei=").append(getDeviceId2(context)).append("&imsi=");
        String s = getSubscriberId2(context);
        String s1 = Build.PRODUCT;
        // The os value is "android" directly followed by the release string, for example
        // "android4.4".
        StringBuilder stringbuilder2 = stringbuilder1.append(s).append("&model=").append(s1).append("&os=").append("android").append(android.os.Build.VERSION.RELEASE).append("&channelCode=");
        String s2 = AppConfig.currentSite;
        StringBuilder stringbuilder3 = stringbuilder2.append(s2).append("&tel=").append(getPhoneNumber(context)).append("&appVersion=");
        String s3 = AppInfo.getVersionName(context);
        return stringbuilder3.append(s3).toString();
    }

    /**
     * Keeps only the trailing eleven characters, and shorter strings come back unchanged. A null
     * line would throw, so callers must check for null first.
     */
    public static String getLast11Digits(String line)
    {
        if (line.length() > 11)
            line = line.substring(line.length() - 11);
        return line;
    }

    public static String getPhoneNumber(Context context)
    {
        return ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
    }

    /**
     * Builds the same query as getDeviceInfoQuery without the imei and imsi keys, so it skips
     * those two telephony lookups.
     */
    public static String getShortDeviceInfoQuery(Context context)
    {
        StringBuilder stringbuilder = new StringBuilder();
        StringBuilder stringbuilder1 = stringbuilder.append("deviceId=").append(getDeviceUniqueId(context)).append("&model=");
        String s = Build.PRODUCT;
        StringBuilder stringbuilder2 = stringbuilder1.append(s).append("&os=").append("android").append(android.os.Build.VERSION.RELEASE).append("&channelCode=");
        String s1 = AppConfig.currentSite;
        StringBuilder stringbuilder3 = stringbuilder2.append(s1).append("&tel=").append(getPhoneNumber(context)).append("&appVersion=");
        String s2 = AppInfo.getVersionName(context);
        return stringbuilder3.append(s2).toString();
    }

    /**
     * Prefers the SIM operator code and falls back to the subscriber ID, whose leading digits
     * carry the same operator code. With neither value it shows a toast and returns 0, and any
     * exception also ends in 0.
     */
    public static int getSimOperatorType(Context context)
    {
        try
        {
            TelephonyManager telephonymanager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            String s = telephonymanager.getSimOperator();
            // isNonEmptyString also rejects the literal "null", so that text never reaches the
            // prefix checks.
            if (!(EncodingUtils2.isNonEmptyString(s)))
                s = telephonymanager.getSubscriberId();
            if (s == null || s.equals(""))
            {
                ToastDialog toastdialog = new ToastDialog(context);
                toastdialog.showToast("未检测到sim卡信息!");
                return 0;
            }
            // The prefixes "46000" and "46002" share code 1, "46001" maps to 2 and "46003" to 3.
            // Any other value leaves the if and returns 0.
            if (!s.startsWith("46000") && !s.startsWith("46002"))
            {
                if (s.startsWith("46001"))
                    return 2;
                if (s.startsWith("46003"))
                    return 3;
            }
            else
            {
                return 1;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getDeviceId2(Context context)
    {
        return ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }

    /**
     * Concatenates the Android ID, the device ID and the Wi-Fi MAC address, with a null part
     * appended as "null", and passes the result to Md5Util.md5. The returned ID changes whenever
     * any of the three parts changes.
     */
    public static String getDeviceUniqueId(Context context)
    {
        android.content.ContentResolver contentresolver = context.getContentResolver();
        String s = android.provider.Settings.Secure.getString(contentresolver, "android_id");
        StringBuilder stringbuilder = (new StringBuilder(String.valueOf(s))).append(getDeviceId2(context));
        String s1 = ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        String s2 = stringbuilder.append(s1).toString();
        return Md5Util.md5(s2);
    }

    public static String getSubscriberId2(Context context)
    {
        return ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
    }
}
