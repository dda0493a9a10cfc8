package com.lorribex.mr.activity;

import static com.lorribex.mr.activity.SearchTest.footer;
import static com.lorribex.mr.activity.SearchTest.names;
import static com.lorribex.mr.activity.SearchTest.text;
import static com.lorribex.mr.activity.SearchTest.texts;
import static com.lorribex.mr.activity.SearchTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lorribex.mr.activity.detail.V3DetailBookActivity;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.BookDetail;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.Server;

/**
 * The lists the book city opens (started with the extras the city's taps give): a category's
 * books, a channel's, a magazine category's, a subject's and a "more" list.
 */
@RunWith(RobolectricTestRunner.class)
public class BookListsTest {

	@Before
	public void setUp() {
		Server.start();
		StartApp.onCarrierNetwork("cmnet");
		AppConfig.loginState = 1;
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** A tap on row i of list opens the book detail: the book's id. */
	private static String tap(Activity a, ListView list, int i) {
		list.performItemClick(list.getChildAt(i), i, 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(V3DetailBookActivity.class.getName(), detail.getComponent().getClassName());
		return detail.getStringExtra("id");
	}

	private static JSONArray get(String path) throws Exception {
		Object o = new org.json.JSONTokener(Server.call(path)).nextValue();
		return o instanceof JSONObject ? ((JSONObject) o).getJSONArray("result") : (JSONArray) o;
	}

	@Test
	public void aCategoryShowsItsBooksPageByPage() throws Exception {
		JSONArray all = get("/read/dm/findCartons.do?classifyId=1&pageNo=1&pageSize=20");
		int n = all.length(), size = n - 1;
		Intent intent = new Intent().putExtra("cate", "1").putExtra("name", "玄幻").putExtra("mode", 1);
		ActivityController<CategoryDetailActivity> c = Robolectric.buildActivity(CategoryDetailActivity.class, intent).create();
		CategoryDetailActivity a = c.get();
		ReflectionHelpers.setField(a, "pageSize", size);
		c.start().resume().visible();
		waitFor(() -> a.items.size() == size);
		assertEquals("玄幻", text(a, R.id.action_bar_title));
		assertEquals(names(all, "bookTitle").subList(0, size), texts(a.listView, R.id.bookSubtitle));
		assertEquals(names(all, "author").subList(0, size), texts(a.listView, R.id.bookTitle));
		// a full page: the next is asked for; a short one: there is no more
		View more = footer(a.listView);
		more.performClick();
		// the task appends to the shown list off the main thread: no layout runs until it is done
		for (long end = System.currentTimeMillis() + 20000; a.items.size() < n && System.currentTimeMillis() < end;)
			Thread.sleep(10);
		waitFor(() -> a.items.size() == n && !a.loadingDialog.isShowing());
		for (int i = 0; i < n; i++)
			assertEquals(all.getJSONObject(i).getString("bookTitle"), ((BookDetail) a.items.get(i)).getAuthor());
		more.performClick();
		assertEquals("已经没有更多的数据了！", ShadowToast.getTextOfLatestToast());
		assertEquals(all.getJSONObject(n - 1).getString("cartonId"), tap(a, a.listView, n - 1));
	}

	@Test
	public void aChannelShowsItsBooks() throws Exception {
		V2CategoryDetailActivity a = open(V2CategoryDetailActivity.class, new Intent().putExtra("frequency", 0).putExtra("name", "女频").putExtra("mode", 1));
		JSONArray all = get("/read/api/findBooksByFrequencyapi.do?operatorId=1&type=1&pageNo=1&pageSize=20&frequency=0");
		waitFor(() -> a.loadingView.getVisibility() == View.GONE);
		assertEquals("女频", text(a, R.id.categoryTitle));
		assertEquals(names(all, "bookTitle"), texts(a.listView, R.id.video_title));
		assertEquals(all.getJSONObject(1).getString("cartonId"), tap(a, a.listView, 1));
		footer(a.listView).performClick();
		assertEquals("已经没有更多的数据了！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aMagazineCategoryShowsItsMagazinesAndAMagazineItsIssues() throws Exception {
		CategoryDetailActivity a = open(CategoryDetailActivity.class, new Intent().putExtra("cate", "11").putExtra("name", "文摘").putExtra("mode", 2));
		JSONArray mags = get("/read/dm/findMagCartons.do?operatorId=1&classifyId=11&pageNo=1&pageSize=20");
		waitFor(() -> a.loadingView.getVisibility() == View.GONE);
		assertEquals(names(mags, "author"), texts(a.listView, R.id.bookSubtitle));
		a.listView.performItemClick(a.listView.getChildAt(0), 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(mags.getJSONObject(0).getString("author"), next.getStringExtra("name"));
		CateZaZhiActivity issues = open(CateZaZhiActivity.class, next);
		JSONArray all = get("/read/dm/findMagByAuthor.do?operatorId=1&pageNo=1&pageSize=20&author="
				+ URLEncoder.encode(next.getStringExtra("name"), "UTF-8"));
		waitFor(() -> !issues.loadingDialog.isShowing());
		assertEquals(next.getStringExtra("name"), text(issues, R.id.action_bar_title1));
		assertEquals(names(all, "bookTitle"), texts(issues.listView, R.id.bookSubtitle));
	}

	@Test
	public void aSubjectShowsItsPictureIntroductionAndBooks() throws Exception {
		JSONObject subject = new JSONObject(Server.call("/read/api/getAlbumBooksapi.do?id=2"));
		SubjetDetailActivity a = open(SubjetDetailActivity.class, new Intent().putExtra("cate", "2").putExtra("name", "少年热血").putExtra("mode", 1));
		waitFor(() -> a.loadingView.getVisibility() == View.GONE);
		assertEquals(subject.getJSONObject("album").getString("name"), text(a, R.id.title));
		assertEquals(subject.getJSONObject("album").getString("introduce"), text(a, R.id.count));
		List<String> books = names(subject.getJSONArray("books"), "name");
		assertEquals(books, texts(a.listView, R.id.rank_title));
		assertEquals(subject.getJSONArray("books").getJSONObject(2).getString("id"), tap(a, a.listView, 2));
	}

	@Test
	public void aMoreListShowsTheOfferedBooksAndRetriesAfterAFailure() throws Exception {
		Intent intent = new Intent().putExtra("mode", 1).putExtra("cate", 2).putExtra("name", "出版图书");
		String base = System.getProperty("server.base");
		System.setProperty("server.base", "http://127.0.0.1:1");
		V2_SY_MoreBookActivity a;
		try {
			a = open(V2_SY_MoreBookActivity.class, intent);
			View retry = ((android.view.ViewGroup) a.loadingView).getChildAt(0);
			waitFor(() -> retry.getVisibility() == View.VISIBLE);
			assertEquals(a.getString(R.string.rti), ShadowToast.getTextOfLatestToast());
		} finally {
			System.setProperty("server.base", base);
		}
		((android.view.ViewGroup) a.loadingView).getChildAt(0).performClick();
		waitFor(() -> a.loadingView.getVisibility() == View.GONE);
		JSONArray all = get("/read/api/getOfferDataapi.do?operatorId=1&type=2&code=1&pageNo=1&pageSize=20");
		assertEquals("出版图书", text(a, R.id.more_title));
		assertEquals(names(all, "name"), texts(a.listView, R.id.title));
		assertEquals(all.getJSONObject(0).getString("id"), tap(a, a.listView, 0));
	}
}
