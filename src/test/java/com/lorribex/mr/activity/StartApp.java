package com.lorribex.mr.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import server.Server;

/**
 * The README's start command (mvn -B test -Dtest=StartApp): the host's part only. It starts the
 * stand-in server, puts the phone on a carrier's mobile network (APN cmnet: China Mobile), starts
 * the launcher WelcomeActivity and lets its own timer take it to the main screen (answering the
 * update offer with "later"), opens the menu and taps each entry, then presses back until the app
 * asks whether to quit. The screen is drawn as it runs, and each screen reached is saved as a
 * picture under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

	private final File dir = new File("target/start");
	private int shots;
	/** The window the host's screen shows. */
	private Window screen;

	@Test
	public void start() throws Exception {
		Server.start();
		onCarrierNetwork("cmnet");
		// The host's media player plays any source the app hands it (a minute long).
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		dir.mkdirs();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		screen = welcome.getWindow();
		run(1000);
		shot("welcome");
		AlertDialog update = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		if (update != null) {
			screen = update.getWindow();
			shot("update");
			update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			screen = welcome.getWindow();
		}
		run(3000);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		V2MainActivity main = Robolectric.buildActivity(V2MainActivity.class, next).setup().get();
		screen = main.getWindow();
		run(3000);
		shot("main");
		main.slidingMenu.toggleMenu();
		run(1000);
		shot("menu");
		for (String entry : new String[] { "tab_home", "tab_catagory", "tab_rank", "tab_subscribe", "tab_favorite",
				"tab_shelf", "tab_mine", "tab_history" }) {
			if (main.slidingMenu.contentView.getScrollX() == 0) {
				main.slidingMenu.toggleMenu();
				run(1000);
			}
			main.findViewById(main.getResources().getIdentifier(entry, "id", main.getPackageName())).performClick();
			run(3000);
			shot(entry);
		}
		Dialog before = ShadowDialog.getLatestDialog();
		for (int i = 0; i < 4 && ShadowDialog.getLatestDialog() == before; i++) {
			main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			run(1000);
		}
		screen = ShadowDialog.getLatestDialog().getWindow();
		shot("exit");
	}

	/** The phone is on a carrier's mobile network (APN apn), wifi present but off. */
	static void onCarrierNetwork(String apn) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo())
			ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		shadowOf(mobile).setExtraInfo(apn);
		shadowOf(cm).setActiveNetworkInfo(mobile);
	}

	/**
	 * Runs the main looper for about ms of real time (the app's threads really run), drawing the
	 * screen every step as a display would, which also moves draw-driven animations on.
	 */
	private void run(long ms) throws InterruptedException {
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			draw();
			Thread.sleep(20);
		}
	}

	private Bitmap draw() {
		View root = screen.getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		return bitmap;
	}

	private void shot(String name) throws Exception {
		FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shots, name)));
		draw().compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
