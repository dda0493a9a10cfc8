/*
 * Pulls text or links out of HTML pages with jsoup, always from the first div whose class
 * attribute is exactly the given string. Links come back with a fixed host prefixed. On failure
 * the link methods return "NO", while getPleftText returns an error message instead.
 * getSubscriberSuffix does not touch HTML and returns the last six characters of the IMSI.
 */
package com.teltetra.util;

import android.content.Context;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

public final class HtmlParser
{
    public static String getSubscriberSuffix(Context context)
    {
        String imsi = DeviceInfo.getSubscriberId2(context);
        return imsi.substring(imsi.length() - 6, imsi.length());
    }

    public static String getPleftText(String resultStr)
    {
        String text = null;
        try
        {
            org.jsoup.nodes.Document document = Jsoup.parse(resultStr, "utf-8");
            // The attribute selector matches the whole class value, so a div with the classes
            // "pleft mb15" is not picked up here.
            Elements divs = document.select("div[class=pleft]");
            Elements divElement = divs.eq(0);
            text = divElement.text();
        }
        catch (Exception e)
        {
            text = "数据解析异常,请重新进入尝试!";
            e.printStackTrace();
        }
        return text;
    }

    public static String getMb15Link(String resultStr)
    {
        String link = "NO";
        try
        {
            org.jsoup.nodes.Document document = Jsoup.parse(resultStr, "utf-8");
            Elements divs = document.select("div[class=pleft mb15]");
            Elements a = (divs.eq(0)).select("a");
            // attr on Elements returns the href of the first element that has one, or an empty
            // string, and an empty string leads to "NO" below.
            link = a.attr("href");
            if (link != null && !(link.equals("")))
                link = (new StringBuilder("https://wap.cmread.com")).append(link).toString();
            else
                link = "NO";
        }
        catch (Exception e)
        {
            link = "NO";
            e.printStackTrace();
        }
        return link;
    }

    public static String getPleftLink(String result)
    {
        String link = null;
        try
        {
            org.jsoup.nodes.Document document = Jsoup.parse(result, "utf-8");
            Elements divs = document.select("div[class=pleft]");
            Elements a = (divs.eq(0)).select("a");
            link = a.attr("href");
            // Unlike getMb15Link, an empty href here still yields the bare host prefix rather than
            // "NO". A trailing ")}" is stripped from the link.
            link = (new StringBuilder("https://wap.cmread.com")).append(link).toString();
            if (link.endsWith(")}"))
                link = link.replace(")}", "");
        }
        catch (Exception e)
        {
            link = "NO";
            e.printStackTrace();
        }
        return link;
    }
}
