/*
 * Reads and writes whole files, either by path or in the app's private internal storage. Reading
 * goes through readStreamAsString, which decodes the bytes as UTF-8. The write helpers catch and
 * print their I/O errors instead of throwing, so a failed write is silent to the caller.
 */
package com.teltetra.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.protocol.HTTP;
import org.apache.http.util.EncodingUtils;

public final class FileUtils {
	private static String readStreamAsString(InputStream stream) {
		try {
			// The buffer is sized by available() and filled by a single read, so the result holds
			// at most that many bytes.
			int length = stream.available();
			byte[] buffer = new byte[length];
			stream.read(buffer);
			stream.close();
			return EncodingUtils.getString(buffer, HTTP.UTF_8);
		} catch (Throwable T) {
			// 原样抛出(不包装), 调用方可按IOException捕获
			throw FileUtils.<RuntimeException>sneakyThrow(T);
		} finally {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
		throw (E) thrown;
	}
    /**
        * 读取指定文件（以字符串形式）
        * @param filePath
        * @return
        * @throws FileNotFoundException 
        */
       public static String readFileAsString(String filePath) throws FileNotFoundException {
              // A missing file throws FileNotFoundException from the stream constructor. Later
              // read errors still surface as the original IOException through sneakyThrow.
              File file = new File(filePath);
              return readStreamAsString(new FileInputStream(file));
       }

       /**
        * 读取内部存储文件目录文件
        * @param fileName
        * @param ctx
        * @return
        */
       public static String readInternalFile(String fileName, Context ctx) {
              String contents = null;
              FileInputStream fis = null;
              try {
                     // Returns null when the file cannot be opened or read. The IOException
                     // rethrown by readStreamAsString is caught here too.
                     fis = ctx.openFileInput(fileName);
                     contents = readStreamAsString(fis);
              } catch (IOException e) {
                     e.printStackTrace();
              } finally {
                     try {
                           if(null != fis) {
                                  fis.close();
                           }
                     } catch (IOException e) {
                           e.printStackTrace();
                     }
              }
              return contents;
       }

       /**
        * 写入内部存储文件目录
        * @param fileName
        * @param content
        * @param ctx
        */
       public static void writeInternalFile(String fileName, byte[] content, Context ctx) {
              FileOutputStream fos = null;
              try {
                     // MODE_PRIVATE replaces any existing file of that name and keeps it readable
                     // only by this app.
                     fos = ctx.openFileOutput(fileName, Context.MODE_PRIVATE);
                     fos.write(content);
              } catch (IOException e) {
                     e.printStackTrace();
              } finally {
                     try {
                           if(null != fos) {
                                  fos.close();
                           }
                     } catch (IOException e) {
                           e.printStackTrace();
                     }
              }
       }
       
       /**
        * 写文件
        * @param filePath
        * @param content
        */
       public static void writeFile(String filePath,byte[] content,boolean append){
    	   File file = new File(filePath);
    	   FileOutputStream fileOutputStream = null;
    	   try {
			// append=true adds to the end of an existing file, while false truncates it first.
			// Errors, including a missing parent directory, are printed and swallowed.
			fileOutputStream = new FileOutputStream(file,append);
    	   fileOutputStream.write(content);
    	   fileOutputStream.close();
       } catch (Exception e) {
		e.printStackTrace();
       } finally {
    	   try {
    		   if(null != fileOutputStream) {
    			   fileOutputStream.close();
    		   }
    	   } catch (IOException e) {
    		   e.printStackTrace();
    	   }
       }
       }
}
