/*
 * Decodes images into Bitmaps while trying to keep memory use low, and scales an existing Bitmap
 * by a matrix. Each decoder asks BitmapFactory for RGB_565 pixels, which use two bytes per pixel
 * instead of four, and for purgeable input. The file decoders first copy the whole file into a
 * byte array and then decode from that copy. An out-of-memory error during decoding is caught and
 * becomes a null result after a garbage collection is requested, so callers must check for null.
 */
package com.teltetra.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

public final class BitmapLoader {
	
	/**
	 * Decodes a raw resource at 1/inSampleSize of its size on each side, so 2 gives a quarter of
	 * the pixels. It returns null if decoding runs out of memory, and the resource stream is
	 * closed once decoding ends, whether it succeeded or not.
	 */
	public static Bitmap decodeRawResource(Context context,int resId,int inSampleSize)
	{
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inSampleSize = inSampleSize;
		InputStream fis = context.getResources().openRawResource(resId);
		try {
			bitmap = BitmapFactory.decodeStream(fis, null, options);
		} catch (OutOfMemoryError e) {
			System.gc();
		} finally {
			try {
				fis.close();
			} catch (IOException e) {
			}
		}
		return bitmap;
	}
	
	  /**
	  * 缩放Bitmap
	   * @param bit bitmap
	   * @param width 宽度缩放比例
	   * @param height 高度缩放比例
	  * @return 缩放的Bitmap
	  */
	  public synchronized static Bitmap scaleBitmap(Bitmap bit, float width, float height){
	   // width and height are scale factors, not pixel sizes: a 200x100 bitmap with factors 0.5
	   // and 2 becomes 100x200.
	   int w = bit.getWidth();
	   int h = bit.getHeight();
	   Matrix matrix = new Matrix();
	   matrix.postScale(width, height);
	   // filter=false skips bilinear filtering, so scaled pixels are sampled without smoothing.
	   return Bitmap.createBitmap(bit, 0, 0, w, h, matrix, false);
	  }
	  
	  public static Bitmap decodeFile(String filePath)
	    {
	    	Bitmap bitmap = null;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
			// BitmapFactory treats any inSampleSize below 1 like 1, so the file is decoded at full
			// size.
			options.inSampleSize = 0;

			// The whole file is read into memory in 1 KB chunks, and the decoder then works on
			// this copy.
			byte[] buffer = new byte[1024];
			BufferedInputStream bufferedInputStream = null;
			ByteArrayOutputStream byteArrayOutputStream = null;
			try {
				FileInputStream fileInputStream = new FileInputStream(filePath);
				bufferedInputStream = new BufferedInputStream(fileInputStream, 4096);
				byteArrayOutputStream = new ByteArrayOutputStream();
				int lenght = 0;
				while ((lenght = bufferedInputStream.read(buffer)) != -1) {
					byteArrayOutputStream.write(buffer, 0, lenght);
				}
				byteArrayOutputStream.close();
				bufferedInputStream.close();
			} catch (OutOfMemoryError e) {
				System.gc();
				return bitmap;
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return bitmap;
			} catch (IOException e) {
				// On a read error the partly filled buffer is still decoded below, because
				// byteArrayOutputStream is non-null once it has been created. A missing file fails
				// before that point, and the method returns null.
				e.printStackTrace();
			} finally {
				if (bufferedInputStream != null) {
					try {
						bufferedInputStream.close();
					} catch (IOException e) {
					}
				}
			}
			if (byteArrayOutputStream != null) {
				byte[] data = byteArrayOutputStream.toByteArray();

				try {
					// An OutOfMemoryError here leaves bitmap null, so null is returned after a
					// collection is requested.
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
				} catch (OutOfMemoryError e) {
					if (bitmap != null)
						bitmap.recycle();
					System.gc();
					System.runFinalization();
				}
			}
			return bitmap;
	    }
	  
	  /**
	 * 读取大图片,防止OOM
	 * @param filePath
	 * @param width 目标尺寸, 与图片高度比较计算采样率, 0表示不采样
	 * @return
	 */
	    public static Bitmap decodeFileSampled(String filePath,int width) {
			Bitmap bitmap = null;

			byte[] buffer = new byte[1024];
			BufferedInputStream bufferedInputStream = null;
			ByteArrayOutputStream byteArrayOutputStream = null;
			try {
				FileInputStream fileInputStream = new FileInputStream(filePath);
				bufferedInputStream = new BufferedInputStream(fileInputStream, 4096);
				byteArrayOutputStream = new ByteArrayOutputStream();
				int lenght = 0;
				while ((lenght = bufferedInputStream.read(buffer)) != -1) {
					byteArrayOutputStream.write(buffer, 0, lenght);
				}
				byteArrayOutputStream.close();
				bufferedInputStream.close();
			} catch (OutOfMemoryError e) {
				System.gc();
				return bitmap;
			} catch (MalformedURLException e) {
				e.printStackTrace();
				return bitmap;
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (bufferedInputStream != null) {
					try {
						bufferedInputStream.close();
					} catch (IOException e) {
					}
				}
			}
			if (byteArrayOutputStream != null) {
				byte[] data = byteArrayOutputStream.toByteArray();
				// First decode with inJustDecodeBounds=true to check dimensions
				BitmapFactory.Options options = new BitmapFactory.Options();
				// This first decode only fills outWidth and outHeight and allocates no pixels.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(data, 0, data.length, options);
				// Calculate inSampleSize
				options.inJustDecodeBounds = false;
				// When width is 0, inSampleSize keeps its default and the image is decoded at full
				// size.
				if(width!=0)
				{
					// The rate compares the image height, not its width, with the width argument.
					// Height 2400 with width 600 gives 4, and height 500 gives 0, which is raised
					// to 1. Values above 16 are capped at 16, and BitmapFactory rounds the final
					// value down to a power of two, so 5 acts as 4.
					float ow = options.outHeight;
					options.inSampleSize = (int) (ow / width);
					if (options.inSampleSize <= 0)
						options.inSampleSize = 1;
					else if (options.inSampleSize > 16)
						options.inSampleSize = 16;
				}

				try {
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
				} catch (OutOfMemoryError e) {
					System.gc();
					System.runFinalization();
					bitmap = null;
			}
		}
		return bitmap;
		}
		
	    
}
