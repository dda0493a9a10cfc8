package com.lorribex.mr.activity;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's wallpaper, registered in robolectric.properties: Robolectric 4.18.1's own
 * WallpaperManager shadow needs a class (android.app.wallpaper.WallpaperDescription) that
 * android-all 15 lacks, so this one replaces it. It keeps the bitmap that the app sets.
 */
@Implements(WallpaperManager.class)
public class HostWallpaperManager {

	/** The last wallpaper set. */
	public static Bitmap bitmap;

	@Implementation
	protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
		bitmap = fullImage;
		return 1;
	}
}
