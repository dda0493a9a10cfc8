/*
 * Reads a plain-text book in its detected charset and cuts it into numbered chapter files under
 * AppConfig.downloadDir + "/local" + bookName, plus one .chap file listing every heading joined by
 * "#_#". loadLocalChapters makes one pass over the lines, buffering body text and, at each heading
 * line, flushing the buffer through writeLines as the previous chapter's file. Progress goes to
 * the caller through the Handler: -1 when the book file is missing, 1 at the 51st heading or at
 * the end when fewer than 50 were found, and 0 on failure. The chapter count is then stored in the
 * reader_local table.
 */
package com.lorribex.mr.reader;

import android.os.Handler;

import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.ReaderDbHelper;
import com.lorribex.mr.model.ShelfBook;
import com.teltetra.util.DirectoryUtil;
import com.teltetra.util.EncodingUtils2;
import com.teltetra.util.FileUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URLEncoder;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

public final class LocalChapterSplitter {
/**
 * Overwrites filePath with each element followed by "\n\r", encoded as UTF-8; elements are cast to
 * String as they are written. Any error is only printed, so the caller gets no signal and the file
 * may be left partial.
 */
private static void writeLines(String filePath, List list) {
  FileOutputStream outputStream = null;
  OutputStreamWriter outputStreamWriter = null;
  BufferedWriter bufferedWriter = null;
  try {
    outputStream = new FileOutputStream(new File(filePath));
    outputStreamWriter = new OutputStreamWriter(outputStream, "utf-8");
    bufferedWriter = new BufferedWriter(outputStreamWriter);
    for (String line : (List<String>) list)
      bufferedWriter.write((new StringBuilder(String.valueOf(line))).append("\n\r").toString());
  } catch (Exception e) {
    e.printStackTrace();
  } finally {
    // Closes from the outermost wrapper inward; closing the BufferedWriter first flushes its
    // buffered text into the streams beneath it.
    try {
      if (bufferedWriter != null)
        bufferedWriter.close();
      if (outputStreamWriter != null)
        outputStreamWriter.close();
      if (outputStream != null)
        outputStream.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}

// Splits a local text book into chapter files and a chapter list file.
public static void loadLocalChapters(String localBookPath, String bookName, Handler handler, ReaderDbHelper readerDbHelper, ShelfBook shelfBook) {
  // A missing source file is reported with message -1 before any directory is created.
  if (!new File(localBookPath).exists()) {
    handler.sendEmptyMessage(-1);
    return;
  }
  // Chapter files and the .chap list are written into this directory, so it must exist before the
  // first writeLines call.
  DirectoryUtil.createDirectory((new StringBuilder(String.valueOf(AppConfig.downloadDir))).append("/local").append(bookName).toString());
  FileInputStream fileInputStream = null;
  InputStreamReader inputStreamReader = null;
  BufferedReader bufferedReader = null;
  try {
    // i counts the heading lines seen so far; the file written at a heading is numbered i - 1, so
    // chapter indexes start at 0.
    int i = 0;
    fileInputStream = new FileInputStream(localBookPath);
    String code = EncodingUtils2.detectFileCharset(localBookPath);
    inputStreamReader = new InputStreamReader(fileInputStream, code);
    bufferedReader = new BufferedReader(inputStreamReader);
    // Buffers the non-empty lines of the chapter being read; blank lines are dropped everywhere.
    Vector vector = new Vector();
    String oldLine = null;
    // Accumulates every heading, each followed by "#_#", in reading order.
    String chapStr = "";
    do {
      String line = bufferedReader.readLine();
      if (line != null) {
        if (!line.equals("")) {
          vector.add(line);
          // Chapter number made of digits, Chinese numerals and spaces.
          final Pattern chapPattern = Pattern.compile("^[0-9一二三四五六七八九十百千 ]+$");
          // A heading starts with \u7b2c and has a chapter number before \u7ae0.
          boolean on = false;
          if (line.contains("\u7b2c") && line.contains("\u7ae0")) {
            String title = line.replaceAll("\u3000", " ").trim();
            if (title.startsWith("\u7b2c")) {
              on = chapPattern.matcher(title.substring(title.indexOf("\u7b2c") + 1, title.indexOf("\u7ae0"))).matches();
            }
          }
          if (on) {
            // The heading was added above as body text, so it is taken back off; headings are kept
            // only in chapStr.
            vector.remove(vector.size() - 1);
            // First heading: any text buffered before it stays in vector and ends up in chapter
            // file 0.
            if (i == 0) {
              chapStr = (new StringBuilder(String.valueOf(chapStr))).append(line).append("#_#").toString();
              // Pulls up to ten more non-empty lines straight into the buffer, with i2-- undoing
              // the count for blank lines. These lines are not checked for headings, so a heading
              // among them stays in the body text.
              for (int i2 = 0; i2 < 10; i2++) {
                String text = bufferedReader.readLine();
                if (text != null) {
                  if (!text.equals(""))
                    vector.add(text);
                  else
                    i2--;
                } else {
                  break;
                }
              }
            } else {
              // At the 51st heading the shelf entry's last chapter becomes "0#0.00f#<first
              // heading>#local" and message 1 is sent before splitting finishes.
              if (i == 50) {
                String[] strArray = new String[4];
                strArray[0] = "0";
                strArray[1] = "0.00f";
                strArray[2] = oldLine;
                strArray[3] = "local";
                shelfBook.setLastChapter((new StringBuilder(strArray[0])).append('#').append(strArray[1]).append('#').append(strArray[2]).append('#').append(strArray[3]).toString());
                handler.sendEmptyMessage(1);
              }
              chapStr = new StringBuilder(String.valueOf(chapStr)).append(line).append("#_#").toString();
              // The buffer holds the chapter this heading ends, so with i = 3 it is written to
              // 2.t.
              writeLines(new StringBuilder(String.valueOf(AppConfig.downloadDir)).append("/local").append(bookName).append("/").append(i - 1).append(".t").toString(), vector);
              vector.clear();
              for (int j = 0; j < 10; j++) {
                String nextLine = bufferedReader.readLine();
                if (nextLine != null) {
                  if (!nextLine.equals(""))
                    vector.add(nextLine);
                  else
                    j--;
                } else {
                  break;
                }
              }
              // Resetting line to oldLine makes the assignment below keep oldLine at the first
              // heading for the rest of the pass.
              line = oldLine;
            }
            i++;
            oldLine = line;
          }
        }
      } else {
        break;
      }
    } while (true);
    // Flushes the last chapter under index i - 1, or 0 when the book has no heading, so a
    // heading-free book becomes the single file 0.t.
    if (vector.size() > 0) {
      int chapterId = (i <= 0) ? 0 : i - 1;
      writeLines(new StringBuilder(String.valueOf(AppConfig.downloadDir)).append("/local").append(bookName).append("/").append(chapterId).append(".t").toString(), vector);
    }
    // The list file is named by the URL-encoded book name, and its bytes come from getBytes() in
    // the platform default charset; with no heading it is empty.
    FileUtils.writeFile(new StringBuilder(String.valueOf(AppConfig.downloadDir)).append("/local").append(bookName).append("/").append(URLEncoder.encode(bookName, "utf-8")).append(".chap").toString(), chapStr.getBytes(), false);
    // A book without headings still counts as one chapter.
    int chapterNum = (i == 0) ? 1 : i;
    String[] strArray = new String[2];
    strArray[0] = "update reader_local set chapternum = ? where name = ?";
    strArray[1] = (new StringBuilder(String.valueOf(chapterNum))).toString();
    readerDbHelper.executeSql(strArray[0], new Object[] { strArray[1], bookName });
    // Message 1 is sent here only when fewer than 50 headings were found; with more than 50 it
    // already went out at the 51st.
    if (i < 50) {
      int emptyMsg = 1;
      handler.sendEmptyMessage(emptyMsg);
    }
  } catch (Exception e) {
    // Any read, encoding or database error sends message 0, and files already written are left in
    // place.
    e.printStackTrace();
    int errorMsg = 0;
    handler.sendEmptyMessage(errorMsg);
  } finally {
    try {
      if (bufferedReader != null)
        bufferedReader.close();
      if (inputStreamReader != null)
        inputStreamReader.close();
      if (fileInputStream != null)
        fileInputStream.close();
    } catch (IOException e) {
      // A close failure also sends 0, which can come after a success message already sent.
      int errorMsg = 0;
      handler.sendEmptyMessage(errorMsg);
      e.printStackTrace();
    }
  }
}
}
