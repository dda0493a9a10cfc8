/*
 * Background task that copies the current picture into the personPicture cache folder and sets a
 * processed version as the system wallpaper. It crops a centred region that has the wallpaper's
 * aspect ratio and scales it to the wallpaper width. Success sends 1194386 to downloadHandler,
 * while a failed copy or any exception sends 1194384.
 */
package com.lorribex.mr.activity;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import com.teltetra.util.BitmapLoader;

import java.io.File;

final class SetWallpaperTask implements Runnable {
	
	final ImageReadingActivity activity;

	SetWallpaperTask(ImageReadingActivity activity2) {
		this.activity = activity2;
	}

	@Override
	public final void run() {
		File destFile = new File(Location.getCacheDirectory(this.activity.hostContext)+"/personPicture/"+this.activity.currentFile.getName());
		if (ImageReadingActivity.copyFile(this.activity.currentFile, destFile)) {
			String path = destFile.getPath();
			WallpaperManager wallpaperManager = WallpaperManager
					.getInstance(this.activity.hostContext);
			try {
				int windowWidth = activity.getWindowManager()
						.getDefaultDisplay().getWidth();
				// The target width is twice the screen width. Example: a 720x1280 screen gives
				// windowWidth 1440 and ratio 1440/1280 = 1.125.
				windowWidth *= 2;
				int windowHeight = activity.getWindowManager()
						.getDefaultDisplay().getHeight();
				double ratio = (double) windowWidth / windowHeight;
				Bitmap bitmap = BitmapLoader.decodeFile(path);
				int oriWidth = bitmap.getWidth();
				int oriHeight = bitmap.getHeight();
				Bitmap temp;
				int step;
				// 按壁纸宽高比从原图中居中裁剪，再缩放到壁纸宽度
				if (oriWidth >= oriHeight) {
					// For a wide or square source, start with the full height and its matching
					// width. If that width exceeds the image, shrink the height in 20 px steps
					// until it fits. Example: a 1000x900 image at ratio 1.125 needs 1012 px of
					// width, so the height drops to 880 and the width to 990.
					step = (int) (oriHeight * ratio);
					int newH = oriHeight;
					int newW = step;
					while (oriWidth < newW) {
						newH -= 20;
						newW = (int) (newH * ratio);
					}
					// Halving the leftover width and height centres the crop in the original.
					temp = Bitmap.createBitmap(bitmap, (oriWidth - newW) / 2,
							(oriHeight - newH) / 2, newW, newH);
					step = temp.getWidth();
					float scale = (float) windowWidth / step;
					bitmap = BitmapLoader.scaleBitmap(temp, scale, scale);
				} else {
					// For a tall source, start with the full width and the height it implies, then
					// shrink the width in 20 px steps while that height exceeds the image.
					int newH = (int) (oriWidth / ratio);
					int newW = oriWidth;
					while (oriHeight < newH) {
						newW -= 20;
						newH = (int) (newW / ratio);
					}
					temp = Bitmap.createBitmap(bitmap, (oriWidth - newW) / 2,
							(oriHeight - newH) / 2, newW, newH);
					// Scaling by windowWidth over the crop width makes the result exactly the
					// target width, with the height following the ratio.
					float scale = (float) windowWidth / temp.getWidth();
					bitmap = BitmapLoader.scaleBitmap(temp, scale, scale);
				}
				wallpaperManager.setBitmap(bitmap);
				activity.downloadHandler.sendEmptyMessage(1194386);
			} catch (Exception e) {
				activity.downloadHandler.sendEmptyMessage(1194384);
				e.printStackTrace();
			}
		} else {
			activity.downloadHandler.sendEmptyMessage(1194384);
		}
	}
}
