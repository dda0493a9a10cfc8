/*
 * Returns the MD5 digest as 32 lowercase hex digits, or "" if MD5 is unavailable. Each char
 * contributes only its low 8 bits, so characters above 255 lose their high byte.
 */
package com.teltetra.util;

import java.security.MessageDigest;

public final class Md5Util
{
  public static String md5(String text)
  {
    MessageDigest localMessageDigest = null;
    try
    {
      localMessageDigest = MessageDigest.getInstance("MD5");
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return "";
    }
    char[] chars = text.toCharArray();
    byte[] bytes = new byte[chars.length];
    for (int i = 0; i < chars.length; i++)
      bytes[i] = (byte)chars[i];
    byte[] digest = localMessageDigest.digest(bytes);
    StringBuffer localStringBuffer = new StringBuffer();
    for (int j = 0; j < digest.length; j++)
    {
      int k = 0xFF & digest[j];
      // Pads single-digit bytes, so 0x0a becomes "0a" rather than "a".
      if (k < 16)
        localStringBuffer.append("0");
      localStringBuffer.append(Integer.toHexString(k));
    }
    return localStringBuffer.toString();
  }
}
