package com.lorribex.mr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorribex.mr.mainfragment.WeiReadTest;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.SettingsStore;
import com.lorribex.sharesdk.onekeyshare.OneKeyShareBuilder;
import com.teltetra.util.DirectoryUtil;
import com.teltetra.view.ZoomImageView;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/** The picture reader (ImageReadingActivity) over the stand-in server's set 5 (four pictures). */
@RunWith(RobolectricTestRunner.class)
public class ImageReadingTest {

	@Before
	public void setUp() {
		Server.start();
		WeiReadTest.onMobileNetwork();
		// A phone with its SD card and the picture cache folder the app's start creates.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		DirectoryUtil.createDirectory(AppConfig.iconDir);
	}

	private static ImageReadingActivity open(String set) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageReadingActivity.class).putExtra("id", set).putExtra("name", "春日写真");
		return Robolectric.buildActivity(ImageReadingActivity.class, intent).setup().get();
	}

	private static String page(ImageReadingActivity a) {
		return a.subtitleText.getText().toString();
	}

	/** The page shown ("n/total") once its picture has come (a set's pictures are 480x640). */
	private static boolean shown(ImageReadingActivity a, String page) {
		return page.equals(page(a)) && ((ZoomImageView) a.gallery.getSelectedView()).getDrawable().getIntrinsicWidth() == 480;
	}

	/** A fling to the next picture; the gallery's scroll runs frame by frame on the clock. */
	private static void flingNext(ImageReadingActivity a) {
		a.gallery.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0), MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 300, 0), -2000, 0);
		for (int i = 0; i < 100; i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	private static void doubleTap(ImageReadingActivity a) {
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 180, 300, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 180, 300, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 150, MotionEvent.ACTION_DOWN, 180, 300, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t + 150, t + 200, MotionEvent.ACTION_UP, 180, 300, 0));
	}

	@Test
	public void aPictureSetPagesZoomsAndSavesAPicture() {
		ImageReadingActivity a = open("5");
		WeiReadTest.waitFor(() -> shown(a, "1/4"));
		assertEquals("春日写真", ((TextView) a.findViewById(R.id.image_reading_title)).getText().toString());
		ZoomImageView picture = (ZoomImageView) a.gallery.getSelectedView();
		float whole = picture.getScale();
		assertEquals(whole, picture.getMinScale(), 0.001);
		doubleTap(a);
		assertEquals(1.0, picture.getScale(), 0.001);
		doubleTap(a);
		assertEquals(whole, picture.getScale(), 0.001);

		flingNext(a);
		WeiReadTest.waitFor(() -> shown(a, "2/4"));
		assertTrue(a.currentFile.getName().endsWith("5_2"));
		a.findViewById(R.id.image_reading_menu).performClick();
		a.findViewById(R.id.image_reading_save).performClick();
		WeiReadTest.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
		File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + a.currentFile.getName() + ".jpg");
		assertEquals(a.currentFile.length(), saved.length());
		Intent scan = shadowOf(a.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(View.GONE, a.findViewById(R.id.image_reading_menu_layout).getVisibility());

		a.findViewById(R.id.image_reading_start_picture).performClick();
		WeiReadTest.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(new File(SettingsStore.getString("personPicture", "")).exists());
	}

	@Test
	public void theWallpaperIsThePictureCutToTwiceTheScreensWidth() {
		ImageReadingActivity a = open("5");
		WeiReadTest.waitFor(() -> shown(a, "1/4"));
		a.findViewById(R.id.image_reading_wallpaper).performClick();
		WeiReadTest.waitFor(() -> "壁纸设置成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2 * ImageReadingActivity.screenWidth, HostWallpaperManager.bitmap.getWidth());
		assertEquals(ImageReadingActivity.screenHeight, HostWallpaperManager.bitmap.getHeight(), 1);
	}

	@Test
	public void theShareSheetGetsThePictureAndItsResultIsShown() {
		ImageReadingActivity a = open("5");
		WeiReadTest.waitFor(() -> shown(a, "1/4"));
		a.findViewById(R.id.image_reading_share).performClick();
		assertEquals(a.currentFile.getPath(), OneKeyShareBuilder.last.imagePath);
		WeiReadTest.waitFor(() -> a.getString(R.string.share_fail).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void draggingOnFromTheLastPictureSaysItIsTheLast() {
		ImageReadingActivity a = open("8");
		WeiReadTest.waitFor(() -> "1/2".equals(page(a)));
		flingNext(a);
		WeiReadTest.waitFor(() -> "2/2".equals(page(a)));
		a.gallery.onScroll(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0), MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 250, 300, 0), 50, 0);
		assertEquals("这已经是最后一张了哦！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFailedLoadOffersARetry() {
		String base = System.getProperty("server.base");
		System.setProperty("server.base", "http://127.0.0.1:1");
		ImageReadingActivity a = open("5");
		try {
			WeiReadTest.waitFor(() -> a.loadingView.getChildAt(0).getVisibility() == View.VISIBLE);
			assertEquals(a.getString(R.string.network_exception), ShadowToast.getTextOfLatestToast());
		} finally {
			System.setProperty("server.base", base);
		}
		a.loadingView.getChildAt(0).performClick();
		WeiReadTest.waitFor(() -> "1/4".equals(page(a)));
	}
}
