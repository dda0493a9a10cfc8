package com.lorribex.mr.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.Server;

/**
 * The README's start command (mvn -B test -Dtest=StartApp): the host's part only. It starts the
 * stand-in server, puts a China Mobile SIM in the phone, starts the launcher WelcomeActivity and
 * lets its own timer take it to the main screen, then taps each entry of the main screen's menu;
 * each screen reached is saved as a picture under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

	private final File dir = new File("target/start");
	private int shots;

	@Test
	public void start() throws Exception {
		Server.start();
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setSimOperator("46000");
		dir.mkdirs();
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		run(1000);
		shot(welcome, "welcome");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		V2MainActivity main = Robolectric.buildActivity(V2MainActivity.class, next).setup().get();
		run(3000);
		shot(main, "main");
		int[] entries = { R.id.tab_home, R.id.tab_catagory, R.id.tab_rank, R.id.tab_subscribe, R.id.tab_favorite,
				R.id.tab_shelf, R.id.tab_mine, R.id.tab_history };
		for (int id : entries) {
			main.slidingMenu.toggleMenu();
			run(1000);
			shot(main, "menu");
			main.findViewById(id).performClick();
			run(3000);
			shot(main, main.getResources().getResourceEntryName(id));
		}
	}

	/** Runs the main looper for about ms milliseconds of real time (the app's threads really run). */
	private static void run(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
	}

	private void shot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shots, name)));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
