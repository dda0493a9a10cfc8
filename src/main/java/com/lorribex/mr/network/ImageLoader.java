/*
 * Loads remote images into bitmaps, keeping soft references in memory and files on disk. display
 * checks the memory cache and either sets the ImageView at once or queues a BitmapLoadTask; that
 * task calls loadBitmap, fills bitmapCache and posts the bitmap to an ImageResultHandler, which
 * passes it to the caller's callback.
 */
package com.lorribex.mr.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import com.lorribex.mr.model.AppConfig;
import com.teltetra.util.BitmapLoader;
import com.teltetra.util.HttpUtil;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ImageLoader {
  /**
   * Two core threads; extra threads, up to 20, start only once three tasks are queued, and when
   * all are busy the oldest queued load is dropped, so its callback never fires.
   */
  private ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 20, 180L,
      TimeUnit.SECONDS, new ArrayBlockingQueue(3),
      new ThreadPoolExecutor.DiscardOldestPolicy());
  /**
   * Maps url to SoftReference of Bitmap; written by load tasks on pool threads and read by
   * display.
   */
  Map bitmapCache;

  public ImageLoader() {
    bitmapCache = new HashMap();
  }

  public static Bitmap loadBitmap(Context context, String url, int sampleSize) {
    Bitmap bitmap = null;
    if (url != null && !url.equals("")) {
      String path = "";
      try {
        // cache file name: the url without scheme, extension and slashes
        if ((url != null) && (url.length() != 0)) {
          int start = url.indexOf("//") + 2;
          int end = url.length() - 4;
          path = url.substring(start, end)
              .replace("/", "");
        }
      } catch (Exception e) {
        e.printStackTrace();
        return null;
      }
      // External storage in the mounted state puts the file under AppConfig.iconDir; otherwise it
      // goes in the app's cache directory.
      boolean sdCardExist = "mounted".equals(
          Environment.getExternalStorageState());

      File file = null;

      if (sdCardExist) {
        file = new File(AppConfig.iconDir + "/" + path);
      } else {
        file = new File(context.getCacheDir(), path);
      }

      if (file.exists()) {
        bitmap = BitmapLoader.decodeFileSampled(file
            .toString(), sampleSize);
        // A cached file that fails to decode is downloaded once more and decoded again; null can
        // still be returned.
        if (bitmap == null) {
          HttpUtil.downloadFile(url, file);
          bitmap = BitmapLoader.decodeFileSampled(file
              .toString(), sampleSize);
        }
      } else {
        HttpUtil.downloadFile(url, file);
        bitmap = BitmapLoader.decodeFileSampled(
            file.toString(), sampleSize);
      }
      return bitmap;
    } else {
      return null;
    }

  }

  public final void display(String url, ImageView imageView,
      Context context, BitmapCallback bitmapCallback,
      int sampleSize) {
    if (url != null && !url.equals("")) {
      SoftReference bitmapRef = (SoftReference) bitmapCache
          .get(url);
      Bitmap bitmap = null;
      if (bitmapRef != null) {
        bitmap = (Bitmap) bitmapRef.get();
      }
      // A miss includes an entry whose bitmap the collector has cleared. On this path the
      // ImageView is not touched; the result reaches only bitmapCallback.
      if (bitmapRef == null || bitmap == null) {
        ImageResultHandler resultHandler = new ImageResultHandler(
            this, bitmapCallback, url);
        executor.execute(new BitmapLoadTask(this, context, url, sampleSize,
            resultHandler));
      } else if (imageView != null) {
        imageView.setImageBitmap(bitmap);
      }
    }
  }
}
