package com.lorribex.mr.bookcityfragmet;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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
public class BookCityTest {
	@Test
	public void explore() throws Exception {
		Server.start();
		network();
		V2MainActivity main = Robolectric.buildActivity(V2MainActivity.class, new Intent().putExtra("viewmode", 2)).setup().get();
		run(4000);
		shot(main, "city");
		int[] tabs = { com.lorribex.mr.activity.R.id.book_tab_rank, com.lorribex.mr.activity.R.id.book_tab_subject, com.lorribex.mr.activity.R.id.book_tab_free, com.lorribex.mr.activity.R.id.book_tab_cate };
		for (int id : tabs) {
			main.findViewById(id).performClick();
			run(3000);
			shot(main, "tab" + id);
			android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) main.findViewById(com.lorribex.mr.activity.R.id.book_city_pager);
			System.out.println("=== page " + pager.getCurrentItem());
			dump(((android.support.v4.app.Fragment) ((java.util.ArrayList) ReflectionHelpers.getField(main.getSupportFragmentManager().findFragmentById(com.lorribex.mr.activity.R.id.book_frame), "fragments")).get(pager.getCurrentItem())).getView(), "");
		}
	}

	/** The phone is on a carrier's mobile network (cmnet), as StartApp sets it. */
	static void network() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo())
			ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		shadowOf(mobile).setExtraInfo("cmnet");
		shadowOf(cm).setActiveNetworkInfo(mobile);
	}

	static void dump(View v, String ind) {
		String s = ind + v.getClass().getSimpleName() + (v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "") + " vis=" + v.getVisibility()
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
		FileOutputStream out = new FileOutputStream(new File("/tmp/city/" + name + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
