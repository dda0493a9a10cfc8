package com.lorribex.mr.mainfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorribex.mr.activity.ImageReadingActivity;
import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.V2MainActivity;
import com.lorribex.mr.activity.WeiReadContentActivity;
import com.lorribex.mr.adapter.NewsListAdapter;
import com.lorribex.mr.model.BannerItem;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.Server;

/**
 * The micro-reading and picture lists as the main screen's menu opens them (V2WeiReadFragment
 * over the stand-in server's micro items 1-12, newest first).
 */
@RunWith(RobolectricTestRunner.class)
public class WeiReadTest {

	private V2MainActivity main;

	@Before
	public void setUp() {
		Server.start();
		onMobileNetwork();
		main = Robolectric.buildActivity(V2MainActivity.class).setup().get();
	}

	/** The phone is on its mobile network (the screens' base classes read the network's type). */
	public static void onMobileNetwork() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo())
			ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		shadowOf(cm).setActiveNetworkInfo(cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE));
	}

	/** Runs the main looper until done holds (the app's threads really run), at most 20 s. */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Opens a menu entry and waits for its list; rows are the items plus the "load more" footer. */
	private V2WeiReadFragment open(int entry) {
		main.slidingMenu.toggleMenu();
		main.findViewById(entry).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		V2WeiReadFragment f = (V2WeiReadFragment) main.getSupportFragmentManager().findFragmentById(R.id.book_frame);
		waitFor(() -> f.listView.getAdapter() != null && f.loadingView.getVisibility() == View.GONE);
		return f;
	}

	private static String row(V2WeiReadFragment f, int position, int id) {
		ListView list = f.listView;
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	private static void choose(V2WeiReadFragment f, int option) {
		f.getView().findViewById(R.id.weiread_main_choice).performClick();
		f.popupWindow.getContentView().findViewById(option).performClick();
		waitFor(() -> f.loadingView.getVisibility() == View.GONE && f.listView.getAdapter().getCount() == f.getDataList(f.readMode).size() + 1);
	}

	@Test
	public void microReadingListsPagesFiltersAndOpensAnArticle() {
		V2WeiReadFragment f = open(R.id.tab_rank);
		assertEquals("全部", f.titleText.getText().toString());
		assertEquals(11, f.listView.getAdapter().getCount());
		assertEquals("借书卡", row(f, 0, R.id.news_title));
		assertEquals("糗事", row(f, 0, R.id.news_tag));
		View more = f.listView.getChildAt(10);
		more.performClick();
		waitFor(() -> f.listView.getAdapter().getCount() == 13);
		assertEquals("书展今日开幕", row(f, 11, R.id.news_title));
		more.performClick();
		assertEquals("已经没有更多的数据了！", ShadowToast.getTextOfLatestToast());

		choose(f, R.id.pop_choice_news);
		assertEquals("新闻", f.titleText.getText().toString());
		assertEquals(3, f.getDataList(1).size());
		for (int i = 0; i < 3; i++)
			assertEquals("新闻", row(f, i, R.id.news_tag));
		f.listView.performItemClick(f.listView.getChildAt(0), 0, 0);
		Intent article = shadowOf(main).getNextStartedActivity();
		assertEquals(WeiReadContentActivity.class.getName(), article.getComponent().getClassName());
		assertEquals("新书榜单发布", article.getStringExtra("title"));
		assertTrue(article.getStringExtra("gourl").endsWith("/read/micro/10.html"));
		assertEquals("十本新书入选本月榜单。", article.getStringExtra("ms"));
	}

	@Test
	public void pictureListsFilterAndOpenTheirSet() {
		V2WeiReadFragment f = open(R.id.tab_subscribe);
		assertEquals("美图", f.titleText.getText().toString());
		assertEquals("春日写真", row(f, 0, R.id.news_title));
		assertEquals(View.GONE, f.listView.getChildAt(0).findViewById(R.id.extra_image_5).getVisibility());

		choose(f, R.id.pop_choice_neihan);
		assertEquals("内涵", f.titleText.getText().toString());
		assertEquals(2, f.getDataList(4).size());
		f.listView.performItemClick(f.listView.getChildAt(0), 0, 0);
		Intent set = shadowOf(main).getNextStartedActivity();
		assertEquals(ImageReadingActivity.class.getName(), set.getComponent().getClassName());
		assertEquals("8", set.getStringExtra("id"));
		assertEquals("动物趣图", set.getStringExtra("name"));
	}

	@Test
	public void pullingDownLoadsTheFirstPageAnew() {
		V2WeiReadFragment f = open(R.id.tab_rank);
		f.listView.getChildAt(10).performClick();
		waitFor(() -> f.getDataList(6).size() == 12);
		ArrayList before = f.getDataList(6);
		long t = SystemClock.uptimeMillis();
		f.scrollView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y = 100; y <= 700; y += 100)
			f.scrollView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		f.scrollView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 700, 0));
		waitFor(() -> f.getDataList(6) != before && f.listView.getAdapter().getCount() == 11);
		assertNotSame(before, f.getDataList(6));
		assertEquals(10, f.getDataList(6).size());
	}

	@Test
	public void aFailedLoadOffersARetry() {
		String base = System.getProperty("server.base");
		System.setProperty("server.base", "http://127.0.0.1:1");
		main.slidingMenu.toggleMenu();
		main.findViewById(R.id.tab_rank).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		V2WeiReadFragment f = (V2WeiReadFragment) main.getSupportFragmentManager().findFragmentById(R.id.book_frame);
		try {
			waitFor(() -> f.loadingView.getChildAt(0).getVisibility() == View.VISIBLE);
			assertEquals(main.getString(R.string.error_data_load_fail), ShadowToast.getTextOfLatestToast());
		} finally {
			System.setProperty("server.base", base);
		}
		f.loadingView.getChildAt(0).performClick();
		waitFor(() -> f.loadingView.getVisibility() == View.GONE);
		assertEquals(10, f.getDataList(6).size());
	}

	@Test
	public void aRecycledRowShowsTheImageRowsOfItsOwnType() {
		BannerItem text = new BannerItem();
		text.setId("1");
		text.setTitle("新书榜单发布");
		text.setRemark("");
		BannerItem pictures = new BannerItem();
		pictures.setId("4");
		pictures.setTitle("动物趣图");
		pictures.setSortOrder("http://127.0.0.1:1/a.jpg#_#http://127.0.0.1:1/b.jpg");
		ArrayList items = new ArrayList();
		items.add(text);
		items.add(pictures);
		ListView list = new ListView(main);
		NewsListAdapter adapter = new NewsListAdapter(items, main, list);
		View row = adapter.getView(0, null, list);
		adapter.getView(1, row, list);
		assertEquals(View.GONE, row.findViewById(R.id.extra_image_row_top).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.extra_image_row_bottom).getVisibility());
		adapter.getView(0, row, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.extra_image_row_top).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.extra_image_row_bottom).getVisibility());
	}
}
