/*
 * Pool job for ImageLoader: decodes one bitmap via ImageLoader.loadBitmap, stores it in the
 * loader's shared cache under its url, then posts it to the given handler so delivery happens on
 * that handler's thread.
 */
package com.lorribex.mr.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class BitmapLoadTask implements Runnable {
  final ImageLoader loader;
  private Handler handler;
  private Context context;
  private String url;
  private int sampleSize;

  BitmapLoadTask(ImageLoader loader, Context context, String url, int sampleSize, Handler handler) {
    this.loader = loader;
    this.context = context;
    this.url = url;
    this.sampleSize = sampleSize;
    this.handler = handler;
  }

  @Override
  public final void run() {
    Bitmap bitmap = ImageLoader.loadBitmap(this.context, this.url, this.sampleSize);
    // A null result is cached too; display treats a null referent as a miss, so that url is
    // fetched again on the next request.
    this.loader.bitmapCache.put(this.url, new SoftReference(bitmap));
    Message msg = this.handler.obtainMessage(0, bitmap);
    this.handler.sendMessage(msg);
  }
}
