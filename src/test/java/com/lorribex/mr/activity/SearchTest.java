package com.lorribex.mr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorribex.mr.activity.detail.V3DetailBookActivity;
import com.lorribex.mr.model.AppConfig;
import com.teltetra.util.DeviceInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/** The search screen the book city opens: keywords, hot searches, guesses, tags and history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	private SearchActivity a;
	private String device;

	@Before
	public void setUp() {
		Server.start();
		Server.call("/stub/reset.do");
		StartApp.onCarrierNetwork("cmnet");
		AppConfig.loginState = 1;
		Context context = RuntimeEnvironment.getApplication();
		device = DeviceInfo.getDeviceUniqueId(context);
		context.getSharedPreferences("searhistory", 0).edit().clear().commit();
		// the phone has an accelerometer, for the shake
		SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	private SearchActivity open() {
		a = Robolectric.buildActivity(SearchActivity.class).setup().get();
		waitFor(() -> a.loadingView.getVisibility() == View.GONE && a.historyLayout.getChildCount() > 0);
		return a;
	}

	private List<String> search(String keyword) throws Exception {
		a.searchInput.setText(keyword);
		a.findViewById(R.id.search_button).performClick();
		waitFor(() -> a.moreDialog.isShowing() || ShadowToast.getLatestToast() != null);
		return names(found(keyword, 1), "name");
	}

	private JSONArray found(String keyword, int page) throws Exception {
		return new JSONObject(Server.call("/read/dm/search.do?operatorId=1&type=1&code=1&pageSize=20&pageNo=" + page + "&keywords="
				+ URLEncoder.encode(keyword, "UTF-8"))).getJSONArray("result");
	}

	@Test
	public void aKeywordFromTheBookCityFindsTheMatchingBooksAndOpensOne() throws Exception {
		V2MainActivity main = Robolectric.buildActivity(V2MainActivity.class, new Intent().putExtra("viewmode", 2)).setup().get();
		main.findViewById(R.id.search_btn).performClick();
		a = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		List<String> books = search("林北");
		assertEquals(3, books.size());
		assertEquals(books, texts(a.dialogListView, R.id.bookSubtitle));
		assertTrue(texts(a.dialogListView, R.id.bookTitle).stream().allMatch("林北"::equals));
		String id = found("林北", 1).getJSONObject(1).getString("id");
		List<String> before = guesses();
		a.dialogListView.performItemClick(a.dialogListView.getChildAt(1), 1, 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(V3DetailBookActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(id, detail.getStringExtra("id"));
		// the search record: what this device looked at steers "guess you like" to its category
		waitFor(() -> !guesses().equals(before));
		assertFalse(guesses().contains(id));
	}

	@Test
	public void anEmptyKeywordOnlyAsksForOne() {
		open();
		a.findViewById(R.id.search_button).performClick();
		assertEquals("请输入关键词！", ShadowToast.getTextOfLatestToast());
		assertFalse(a.moreDialog.isShowing());
	}

	@Test
	public void noBookFoundSaysSo() throws Exception {
		open();
		assertTrue(search("没有这样的书").isEmpty());
		assertEquals("搜索结果为空！", ShadowToast.getTextOfLatestToast());
		assertFalse(a.moreDialog.isShowing());
	}

	@Test
	public void hotSearchesAndGuessesShowTheServersBooksAndOpenThem() throws Exception {
		open();
		JSONArray hot = new JSONArray(Server.call("/read/api/hotSearchBookapi.do?operatorId=1&pageNo=1&pageSize=10"));
		AdapterView list = a.resultListView;
		assertEquals(hot.length(), list.getAdapter().getCount());
		assertEquals("书名: " + hot.getJSONObject(0).getString("bookName"), text(list.getChildAt(0), R.id.book_info_book_name_label));
		assertEquals("作者: " + hot.getJSONObject(0).getString("bookAuthor"), text(list.getChildAt(0), R.id.book_info_book_author_label));
		list.performItemClick(list.getChildAt(2), 2, 0);
		assertEquals(hot.getJSONObject(2).getString("bookId"), shadowOf(a).getNextStartedActivity().getStringExtra("id"));

		JSONArray guess = new JSONArray(Server.call("/read/api/guessYouLikeapi.do?operatorId=1&deviceNo=" + device));
		assertEquals(names(guess, "bookName"), List.of(text(a, R.id.search_top_text), text(a, R.id.search_mid_text), text(a, R.id.search_bottom_text)));
		a.findViewById(R.id.search_type_bottom_panel).performClick();
		assertEquals(guess.getJSONObject(2).getString("bookId"), shadowOf(a).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void aTagSearchesItsKeywordAndAShakeOrChangeBringsOthers() throws Exception {
		open();
		List<String> titles = names(new JSONObject(Server.call("/read/bigClassify/dms.do?csy_type=se&operatorId=1&code=1&pageNo=1&pageSize=100"))
				.getJSONArray("result"), "bookTitle");
		List<String> tags = texts(a.historyLayout);
		assertEquals(Math.min(10, titles.size()), tags.size());
		assertTrue(titles.containsAll(tags));
		View tags1 = a.historyLayout.getChildAt(0);

		SensorManager sensors = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 3, 9.8f, 2 }).build());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		assertTrue(a.historyLayout.getChildAt(0) == tags1);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 18, 9.8f, 2 }).build());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
		View tags2 = a.historyLayout.getChildAt(0);
		assertNotSame(tags1, tags2);
		assertTrue(titles.containsAll(texts(a.historyLayout)));
		a.findViewById(R.id.search_clear_history_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotSame(tags2, a.historyLayout.getChildAt(0));

		TextView tag = (TextView) ((ViewGroup) ((ViewGroup) a.historyLayout.getChildAt(0)).getChildAt(0)).getChildAt(0);
		tag.performClick();
		String keyword = tag.getText().toString();
		waitFor(() -> a.moreDialog.isShowing());
		assertEquals(keyword, a.searchInput.getText().toString());
		assertEquals(names(found(keyword, 1), "name"), texts(a.dialogListView, R.id.bookSubtitle));
	}

	@Test
	public void aKeywordIsRememberedOnceAndOfferedAgain() throws Exception {
		open();
		search("雾");
		a.moreDialog.dismiss();
		search("雾");
		a.moreDialog.dismiss();
		search("苏青");
		a.moreDialog.dismiss();
		a = Robolectric.buildActivity(SearchActivity.class).setup().get();
		assertEquals(List.of("雾", "苏青"), a.historyList);
		a.searchInput.performClick();
		assertTrue(a.historyPopup.isShowing());
		AdapterView offered = (AdapterView) a.historyPopup.getContentView().findViewById(R.id.search_history_listview);
		shadowOf(Looper.getMainLooper()).idle();
		offered.performItemClick(null, 1, 0);
		waitFor(() -> a.moreDialog.isShowing());
		assertEquals(names(found("苏青", 1), "name"), texts(a.dialogListView, R.id.bookSubtitle));
		a.findViewById(R.id.search_clear_icon).performClick();
		assertEquals("", a.searchInput.getText().toString());
		assertFalse(a.historyPopup.isShowing());
	}

	@Test
	public void loadMoreAsksTheNextPageOnlyAfterAFullOne() throws Exception {
		open();
		a.pageSize = 2;
		List<String> all = names(found("#", 1), "name");
		search("#");
		assertEquals(2, a.resultList.size());
		View more = footer(a.dialogListView);
		assertEquals("加载更多", ((TextView) more).getText().toString());
		more.performClick();
		waitFor(() -> a.resultList.size() == 4);
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < a.dialogListView.getCount() - 1; i++)
			shown.add(((com.lorribex.mr.model.BookDetail) a.resultList.get(i)).getAuthor());
		assertEquals(all.subList(0, 4), shown);
		a.pageSize = 3;
		ShadowToast.reset();
		more.performClick();
		assertEquals("已经没有更多的数据了！", ShadowToast.getTextOfLatestToast());
		assertEquals(4, a.resultList.size());
	}

	/** The phone on a carrier's mobile network (APN apn), as the start's test puts it. */
	public static void onNetwork(String apn) {
		StartApp.onCarrierNetwork(apn);
	}

	private List<String> guesses() {
		try {
			return names(new JSONArray(Server.call("/read/api/guessYouLikeapi.do?operatorId=1&deviceNo=" + device)), "bookId");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static List<String> names(JSONArray array, String key) throws Exception {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < array.length(); i++)
			out.add(array.getJSONObject(i).getString(key));
		return out;
	}

	/** The list's load-more footer (the last of its adapter's views). */
	public static View footer(AdapterView list) {
		return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
	}

	public static String text(Object root, int id) {
		View v = root instanceof View ? (View) root : ((android.app.Activity) root).findViewById(id);
		return ((TextView) (root instanceof View ? v.findViewById(id) : v)).getText().toString();
	}

	/** The texts of the views with this id under root (or of every TextView when no id is given). */
	public static List<String> texts(View root, int... id) {
		List<String> out = new ArrayList<>();
		if (root instanceof TextView && (id.length == 0 || root.getId() == id[0]))
			out.add(((TextView) root).getText().toString());
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
		return out;
	}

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
}
