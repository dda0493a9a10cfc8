/*
 * Prints "tag-----message" to standard output.
 */
package com.teltetra.util;

public final class LogUtil
{
  public static void printLog(String tag, String message)
  {
    System.out.println(new StringBuilder(String.valueOf(tag)).append("-----").append(message).toString());
  }
}
