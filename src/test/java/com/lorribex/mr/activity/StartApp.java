package com.lorribex.mr.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.Server;

/**
 * The README's start command (mvn -B test -Dtest=StartApp): the host's part only. It starts the
 * stand-in server, puts the phone on a carrier's mobile network (APN cmnet: China Mobile), starts the launcher WelcomeActivity and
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
		onCarrierNetwork("cmnet");
		dir.mkdirs();
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		run(1000);
		shot(welcome.getWindow(), "welcome");
		// The stand-in server offers a newer version: the update dialog waits for an answer.
		AlertDialog update = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		if (update != null) {
			shot(update.getWindow(), "update");
			update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		V2MainActivity main = Robolectric.buildActivity(V2MainActivity.class, next).setup().get();
		run(3000);
		shot(main.getWindow(), "main");
		main.slidingMenu.toggleMenu();
		settle(main);
		shot(main.getWindow(), "menu");
		main.slidingMenu.toggleMenu();
		settle(main);
		int[] entries = { R.id.tab_home, R.id.tab_catagory, R.id.tab_rank, R.id.tab_subscribe, R.id.tab_favorite,
				R.id.tab_shelf, R.id.tab_mine, R.id.tab_history };
		for (int id : entries) {
			main.slidingMenu.toggleMenu();
			settle(main);
			System.out.println("DBG before " + main.getResources().getResourceEntryName(id) + " " + main.slidingMenu.contentView.getScrollX());
			main.findViewById(id).performClick();
			for (int k = 0; k < 10; k++) { run(100); System.out.print(" " + main.slidingMenu.contentView.getScrollX()); }
			System.out.println();
			run(3000);
			settle(main);

			shot(main.getWindow(), main.getResources().getResourceEntryName(id));
		}
		// Back goes through the opened pages, then asks whether to quit.
		Dialog before = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 4 && ShadowDialog.getLatestDialog() == before; i++) {
			main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			run(1000);
		}
		shot(ShadowDialog.getLatestDialog().getWindow(), "exit");
	}

	/** The phone is on a carrier's mobile network (APN apn), wifi present but off. */
	static void onCarrierNetwork(String apn) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo())
			ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		shadowOf(mobile).setExtraInfo(apn);
		shadowOf(cm).setActiveNetworkInfo(mobile);
	}

	/** Runs the main looper for about ms milliseconds of real time (the app's threads really run). */
	private static void run(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
	}

	/** Runs the main looper until the sliding menu has stopped open or closed (at most 5 s). */
	private static void settle(V2MainActivity main) throws InterruptedException {
		View content = main.slidingMenu.contentView;
		int open = -main.findViewById(R.id.menu_tabs).getWidth();
		for (int i = 0; i < 50; i++) {
			int x = content.getScrollX();
			run(100);
			if (x == content.getScrollX() && (x == 0 || x == open) && i > 2)
				return;
		}
	}

	private void shot(Window window, String name) throws Exception {
		View root = window.getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shots, name)));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
