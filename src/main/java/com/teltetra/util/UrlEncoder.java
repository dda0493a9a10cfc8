/*
 * URL-encodes only the part of a string after its last "?" or, if there is none, after its last
 * "/", leaving the prefix untouched.
 */
package com.teltetra.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UrlEncoder
{
    private static int lastSeparatorIndex;

    public static String encodeLastSegment(String content)
    {
        String resultStr = content;
        int lastSeparatorIndex = 0;
        if (content.contains("?"))
            lastSeparatorIndex = 1 + content.lastIndexOf("?");
        else
        if (content.contains("/"))
            lastSeparatorIndex = 1 + content.lastIndexOf("/");
        String subStringBefore = content.substring(lastSeparatorIndex);
        String subStringAfter = null;
        try
        {
            subStringAfter = URLEncoder.encode(subStringBefore, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            return content;
        }
        resultStr = (new StringBuilder(String.valueOf(content.substring(0, lastSeparatorIndex)))).append(subStringAfter).toString();
        return resultStr;
    }
}
