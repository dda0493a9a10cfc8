package com.lorribex.mr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import server.Server;

@RunWith(RobolectricTestRunner.class)
public class TxtReadingActivityTest {

	@Before
	public void startServer() {
		Server.start();
		Server.call("/stub/reset.do");
		onMobileNetwork("cmnet");
	}

	/** The device is on a carrier's mobile network (APN apn); wifi is there but not active. */
	static void onMobileNetwork(String apn) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo())
			ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		shadowOf(mobile).setExtraInfo(apn);
		shadowOf(cm).setActiveNetworkInfo(mobile);
	}

	/** Runs posted work until the condition holds (the app's threads really run). */
	static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The chapter list of book 1001 ("星河旅人", 5 chapters, the first two free), as the detail page opens it. */
	static ChapAndMarkActivity chapterList() throws Exception {
		Intent intent = new Intent().putExtra("bookid", "1001").putExtra("name", "星河旅人").putExtra("bookauthor", "林北")
				.putExtra("bookstatus", "0").putExtra("bookimgurl", "").putExtra("bookchapnum", 5).putExtra("price", "0.1")
				.putExtra("pricestr", "0.1元/章").putExtra("mode", 1).putExtra("read_mode", 0).putExtra("index", 1);
		final ChapAndMarkActivity list = Robolectric.buildActivity(ChapAndMarkActivity.class, intent).setup().get();
		await(() -> list.chapterPager.getAdapter() != null);
		return list;
	}

	/** Taps chapter row i of the list's first page and returns the reader it opens. */
	static Intent openChapter(final ChapAndMarkActivity list, int i) throws Exception {
		ListView page = (ListView) list.pageViews.get(0);
		page.performItemClick(page.getChildAt(i), i, i);
		await(() -> shadowOf(list).peekNextStartedActivity() != null);
		return shadowOf(list).getNextStartedActivity();
	}

	static void tap(TxtReadingActivity reader, float x, float y) {
		long t = SystemClock.uptimeMillis();
		reader.pageView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		reader.pageView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensAtTheChapterTextTurnsPagesAndGoesOnToTheNextChapter() throws Exception {
		Intent open = openChapter(chapterList(), 0);
		assertEquals(TxtReadingActivity.class.getName(), open.getComponent().getClassName());
		ActivityController<TxtReadingActivity> c = Robolectric.buildActivity(TxtReadingActivity.class, open).setup();
		TxtReadingActivity reader = c.get();
		assertEquals("第一章 启航", reader.chapterTitleView.getText().toString());
		System.out.println("PAGE [" + reader.pageRenderer.getCurrentText() + "] " + open.getStringExtra("path") + " " + new java.io.File(open.getStringExtra("path")).length());
		System.out.println("LPP " + ReflectionHelpers.getField(reader.pageRenderer, "linePerPage") + " CPL " + ReflectionHelpers.getField(reader.pageRenderer, "charPerLine") + " lines " + ReflectionHelpers.getField(reader.pageRenderer, "lines"));
		for (int k = 0; k < 6 && shadowOf(reader).peekNextStartedActivity() == null; k++) {
			tap(reader, reader.screenWidth - 5, reader.screenHeight - 5);
			System.out.println("TAP " + reader.pageRenderer.getPageOffset() + " " + reader.pageRenderer.getProgress() + " " + ReflectionHelpers.getField(reader.pageRenderer, "lines"));
		}
		await(() -> shadowOf(reader).peekNextStartedActivity() != null);
		Intent next = shadowOf(reader).getNextStartedActivity();
		System.out.println("NEXT " + next.getExtras());
	}
}
