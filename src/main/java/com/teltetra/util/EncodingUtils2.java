/*
 * Two string helpers: charset detection for a file using juniversalchardet, and a check that
 * rejects null, empty and "null" strings before other helpers use a value.
 */
package com.teltetra.util;

import java.io.FileInputStream;
import java.io.IOException;

import org.mozilla.universalchardet.UniversalDetector;

public final class EncodingUtils2
{
    public static String detectFileCharset(String filePath) throws IOException
    {
        byte buf[] = new byte[4096];
        FileInputStream fis = new FileInputStream(filePath);
        try
        {
        UniversalDetector detector = new UniversalDetector(null);
        int nread;
        // Reading stops once the detector is done or the stream ends. If nothing is detected the
        // method returns "gbk", and the finally block closes the file even when detection throws.
        while ((nread = fis.read(buf)) > 0 && !detector.isDone())
            detector.handleData(buf, 0, nread);
        detector.dataEnd();
        String encoding = detector.getDetectedCharset();
        if (encoding == null)
            encoding = "gbk";
        detector.reset();
        return encoding;
        }
        finally
        {
            fis.close();
        }
    }

    public static boolean isNonEmptyString(String urlStr)
    {
        return urlStr != null && !(urlStr.equals("")) && !(urlStr.equals("null"));
    }
}
