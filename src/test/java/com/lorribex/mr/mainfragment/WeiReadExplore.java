package com.lorribex.mr.mainfragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorribex.mr.activity.V2MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.Server;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class WeiReadExplore {
	@Test
	public void explore() throws Exception {
		Server.start();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo())
			ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		shadowOf(cm).setActiveNetworkInfo(cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE));
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		new File(com.lorribex.mr.model.AppConfig.iconDir).mkdirs();
		Intent next = new Intent().putExtra("id", "5").putExtra("name", "春日写真");
		com.lorribex.mr.activity.ImageReadingActivity img = Robolectric.buildActivity(com.lorribex.mr.activity.ImageReadingActivity.class, next).setup().get();
		run(3000);
		shot(img, "image");
		com.teltetra.view.MyGallery_Image gal = (com.teltetra.view.MyGallery_Image) img.findViewById(com.lorribex.mr.activity.R.id.image_reading_gallery);
		for (int i = 0; i < gal.getChildCount(); i++) {
			com.teltetra.view.ZoomImageView z = (com.teltetra.view.ZoomImageView) gal.getChildAt(i);
			System.out.println("=== child " + i + " left " + z.getLeft() + " scale " + z.getScale() + " min " + z.getMinScale() + " w " + z.getScaledWidth() + " d " + z.getDrawable().getIntrinsicWidth() + " m " + z.getImageMatrix() + " sel " + (z == gal.getSelectedView()));
		}
		System.out.println("=== storage " + android.os.Environment.getExternalStorageState() + " iconDir " + com.lorribex.mr.model.AppConfig.iconDir);
		gal.toggleZoom();
		run(300);
		com.teltetra.view.ZoomImageView z = (com.teltetra.view.ZoomImageView) gal.getSelectedView();
		System.out.println("=== zoomed scale " + z.getScale() + " m " + z.getImageMatrix());
		shot(img, "zoomed");
		gal.toggleZoom();
		android.view.MotionEvent e1 = android.view.MotionEvent.obtain(0, 0, 0, 300, 300, 0), e2 = android.view.MotionEvent.obtain(0, 10, 2, 100, 300, 0);
		System.out.println("=== before fling children " + gal.getChildCount() + " sel " + gal.getSelectedItemPosition() + " count " + gal.getCount() + " w " + gal.getWidth());
		gal.onFling(e1, e2, -2000, 0);
		for (int i = 0; i < 100; i++) {
			org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		System.out.println("=== after fling children " + gal.getChildCount() + " sel " + gal.getSelectedItemPosition());
		run(1000);
		System.out.println("=== page " + ((TextView) img.findViewById(com.lorribex.mr.activity.R.id.image_reading_page)).getText());
		shot(img, "page2");
		img.findViewById(com.lorribex.mr.activity.R.id.image_reading_menu).performClick();
		shot(img, "menu");
		img.findViewById(com.lorribex.mr.activity.R.id.image_reading_save).performClick();
		run(1500);
		System.out.println("=== toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		img.findViewById(com.lorribex.mr.activity.R.id.image_reading_start_picture).performClick();
		run(1500);
		System.out.println("=== toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " " + new com.lorribex.mr.model.SettingsStore(img).getString("personPicture", null) + " " + shadowOf(img.getApplication()).getBroadcastIntents());
	}

	static void dump(View v, String ind) {
		String s = ind + v.getClass().getSimpleName() + (v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "") + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight()
				+ (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "");
		System.out.println(s);
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
	}

	static void run(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
	}

	static void shot(android.app.Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(new File("/tmp/micro-shots/" + name + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
