package com.lorribex.mr.bookcityfragmet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.lorribex.mr.activity.AppDetailActivity;
import com.lorribex.mr.activity.CategoryDetailActivity;
import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.SearchActivity;
import com.lorribex.mr.activity.SubjetDetailActivity;
import com.lorribex.mr.activity.V2CategoryDetailActivity;
import com.lorribex.mr.activity.V2MainActivity;
import com.lorribex.mr.activity.V2_SY_MoreBookActivity;
import com.lorribex.mr.activity.by.ByDetailActivity;
import com.lorribex.mr.chapter.CacheFreshness;
import com.lorribex.mr.activity.detail.V3DetailBookActivity;
import com.lorribex.mr.mainfragment.V2BookCityFragment;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.SettingsStore;
import com.lorribex.mr.user.UserSyncTask;
import com.teltetra.util.DeviceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.Server;

/**
 * The book city as the app shows it: the main screen opened on it (viewmode 2), its five pages
 * filled from the stand-in server's data set, and the taps that leave it.
 */
@RunWith(RobolectricTestRunner.class)
public class BookCityTest {
	private V2MainActivity main;

	@Before
	public void setUp() {
		Server.start();
		Server.call("/stub/reset.do");
		AppConfig.loginState = 0; // BaseActivity detects the operator again from the network below
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo())
			ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		shadowOf(cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)).setExtraInfo("cmnet");
		shadowOf(cm).setActiveNetworkInfo(cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE));
		V2BookCityFragment.tabIndex = 1;
	}

	@Test
	public void recommendShowsTheHomeDataAndOpensBooksMoreAndSearch() throws Exception {
		Fragment page = open(0);
		JSONObject home = new JSONObject(Server.call("/read/api/getHomeData2api.do?code=1&flag=3&pageNo=1&pageSize=6&operatorId=" + AppConfig.loginState));
		List<String> tags = texts(page.getView(), R.id.tag1, R.id.tag2, R.id.tag3, R.id.tag4, R.id.tag5, R.id.tag6, R.id.tag7, R.id.tag8);
		List<String> names = names(home.getJSONArray("rmxs"), "bookName");
		assertEquals(names.size(), tags.size());
		assertTrue(tags.containsAll(names));
		AdapterView grid = (AdapterView) page.getView().findViewById(R.id.book_grid);
		assertEquals(names(home.getJSONArray("yc"), "name"), texts(grid, R.id.title));
		assertEquals(home.getJSONArray("rmzz").getJSONObject(0).getString("author"), text(page.getView(), R.id.header_title));

		grid.performItemClick(grid.getChildAt(1), 1, 0);
		assertEquals(home.getJSONArray("yc").getJSONObject(1).getString("id"), started(V3DetailBookActivity.class).getStringExtra("id"));
		page.getView().findViewById(R.id.tag1).performClick();
		assertTrue(names(home.getJSONArray("rmxs"), "bookId").contains(started(V3DetailBookActivity.class).getStringExtra("id")));
		page.getView().findViewById(R.id.more_button).performClick();
		Intent more = started(V2_SY_MoreBookActivity.class);
		assertEquals(1, more.getIntExtra("mode", 0));
		assertEquals(1, more.getIntExtra("cate", 0));
		assertEquals("原创图书", more.getStringExtra("name"));
		main.findViewById(R.id.search_btn).performClick();
		started(SearchActivity.class);
	}

	@Test
	public void bannersOpenABookASubjectAnAppAPackageOrAWebPage() throws Exception {
		RecommendFragment page = (RecommendFragment) open(0);
		JSONArray ads = new JSONObject(Server.call("/read/api/getHomeData2api.do?operatorId=" + AppConfig.loginState)).getJSONArray("ads");
		page.getView().findViewById(R.id.banner1).performClick();
		assertEquals(ads.getJSONObject(0).getString("id"), started(V3DetailBookActivity.class).getStringExtra("id"));
		page.getView().findViewById(R.id.banner2).performClick();
		assertEquals("1", started(SubjetDetailActivity.class).getStringExtra("cate"));
		page.getView().findViewById(R.id.banner3).performClick();
		assertEquals(1, started(AppDetailActivity.class).getIntExtra("id", 0));
		page.getView().findViewById(R.id.banner4).performClick();
		assertEquals("1", started(ByDetailActivity.class).getStringExtra("id"));
		// the fifth banner (a web page) has no slot of its own: its listener, as showBanners builds it
		new RecommendBannerClickListener(page, 4, page.bannerBooks).onClick(null);
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(ads.getJSONObject(4).getString("url"), web.getDataString());
	}

	@Test
	public void rankShowsEachListWithItsTopBookAsCover() throws Exception {
		Fragment page = open(1);
		AdapterView list = (AdapterView) page.getView().findViewById(R.id.list_book_rank);
		JSONArray hot = new JSONArray(Server.call("/read/api/dmsapi.do?type=2&code=1&pageNo=1&pageSize=20&operatorId=" + AppConfig.loginState));
		List<String> rest = names(hot, "name");
		rest.remove(0);
		assertEquals(rest, texts(list, R.id.title));
		page.getView().findViewById(R.id.cover_img).performClick();
		assertEquals(hot.getJSONObject(0).getString("id"), started(V3DetailBookActivity.class).getStringExtra("id"));

		page.getView().findViewById(R.id.aprilbook_tab03).performClick();
		JSONArray finished = new JSONArray(Server.call("/read/api/dmsapi.do?type=3&code=1&pageNo=1&pageSize=20&operatorId=" + AppConfig.loginState));
		await(() -> texts(list, R.id.title).size() == finished.length() - 1);
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(finished.getJSONObject(1).getString("id"), started(V3DetailBookActivity.class).getStringExtra("id"));
	}

	@Test
	public void subjectShowsPackagesAndTopics() throws Exception {
		Fragment page = open(2);
		AdapterView list = (AdapterView) page.getView().findViewById(R.id.subject_book_list);
		JSONArray packages = new JSONArray(Server.call("/read/api/psapi.do?type=1&pageNo=1&pageSize=200&operatorId=" + AppConfig.loginState));
		assertEquals(names(packages, "title"), texts(list, R.id.article_title));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent pack = started(ByDetailActivity.class);
		assertEquals(packages.getJSONObject(0).getString("id"), pack.getStringExtra("id"));
		assertEquals(1, pack.getIntExtra("mode", 0));

		page.getView().findViewById(R.id.second_tab_id).performClick();
		JSONArray albums = new JSONObject(Server.call("/read/album/find.do?type=1&flag=1&operators=" + AppConfig.loginState)).getJSONArray("result");
		List<String> topics = names(albums, "name");
		await(() -> texts(list, R.id.article_title).equals(topics));
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent topic = started(SubjetDetailActivity.class);
		assertEquals(albums.getJSONObject(1).getString("id"), topic.getStringExtra("cate"));
		assertEquals(albums.getJSONObject(1).getString("name"), topic.getStringExtra("name"));
	}

	@Test
	public void freeShowsTheFreeCategoriesAndTheirBooks() throws Exception {
		Fragment page = open(3);
		AdapterView grid = (AdapterView) page.getView().findViewById(R.id.grid_view);
		AdapterView list = (AdapterView) page.getView().findViewById(R.id.list_view);
		JSONArray categories = new JSONArray(Server.call("/read/api/getTypesapi.do?code=1&operatorId=1"));
		assertEquals(names(categories, "name"), texts(grid, R.id.chapter_title));
		assertEquals(names(free("0"), "name"), texts(list, R.id.title));

		int c = 0;
		while (free(categories.getJSONObject(c).getString("id")).length() == 0)
			c++;
		grid.performItemClick(grid.getChildAt(c), c, 0);
		JSONArray first = free(categories.getJSONObject(c).getString("id"));
		List<String> books = names(first, "name");
		await(() -> texts(list, R.id.title).equals(books));
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(first.getJSONObject(0).getString("id"), started(V3DetailBookActivity.class).getStringExtra("id"));
	}

	@Test
	public void cateShowsTheCategoryGridAndOpensACategoryOrAChannel() throws Exception {
		Fragment page = open(4);
		AdapterView list = (AdapterView) page.getView().findViewById(R.id.list_cate);
		JSONArray categories = new JSONArray(Server.call("/read/api/getTypesapi.do?code=1&operatorId=" + AppConfig.loginState));
		assertEquals(names(categories, "name").subList(0, 2), texts(list.getChildAt(0), R.id.cate_left_name, R.id.cate_right_name));
		assertEquals(categories.getJSONObject(0).getString("ct") + "本", text(list.getChildAt(0), R.id.cate_left_count));
		list.getChildAt(0).findViewById(R.id.cate_right_card).performClick();
		Intent cate = started(CategoryDetailActivity.class);
		assertEquals(categories.getJSONObject(1).getString("id"), cate.getStringExtra("cate"));
		assertEquals(categories.getJSONObject(1).getString("name"), cate.getStringExtra("name"));
		page.getView().findViewById(R.id.cate_icon_left).performClick();
		assertEquals(1, started(V2CategoryDetailActivity.class).getIntExtra("frequency", -1));
		page.getView().findViewById(R.id.cate_icon_right).performClick();
		assertEquals(0, started(V2CategoryDetailActivity.class).getIntExtra("frequency", -1));
	}

	@Test
	public void aFailedLoadShowsTheRetryImageWhichLoadsAgain() throws Exception {
		String base = System.getProperty("server.base");
		System.setProperty("server.base", "http://127.0.0.1:1");
		RecommendFragment page;
		try {
			main = Robolectric.buildActivity(V2MainActivity.class, new Intent().putExtra("viewmode", 2)).setup().get();
			page = (RecommendFragment) pages().get(0);
			ViewGroup loading = (ViewGroup) page.getView().findViewById(R.id.loading_indicator);
			await(() -> loading.getChildAt(0).getVisibility() == View.VISIBLE);
		} finally {
			System.setProperty("server.base", base);
		}
		page.loadingView.getChildAt(0).performClick();
		await(() -> page.loadingView.getVisibility() == View.GONE);
		assertFalse(text(page.getView(), R.id.tag1).isEmpty());
	}

	@Test
	public void loadMoreAsksTheNextPageUntilOneComesShort() throws Exception {
		main = Robolectric.buildActivity(V2MainActivity.class, new Intent().putExtra("viewmode", 2)).setup().get();
		FreeFragment page = (FreeFragment) pages().get(3);
		ReflectionHelpers.setField(page, "pageSize", 2);
		select(3);
		AdapterView list = (AdapterView) page.getView().findViewById(R.id.list_view);
		List<String> all = names(free("0"), "name");
		await(() -> texts(list, R.id.title).size() == 2);
		Button more = (Button) list.getChildAt(list.getChildCount() - 1);
		more.performClick();
		await(() -> texts(list, R.id.title).equals(all));
		more.performClick();
		run(500);
		assertEquals("已经没有更多的数据了！", ShadowToast.getTextOfLatestToast());
		assertEquals(all, texts(list, R.id.title));
	}

	@Test
	public void aFreshCategoryCacheIsShownAndAStaleOneFetchedAgain() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File cache = context.getFileStreamPath("fenlei_cate_ts.info");
		FileOutputStream out = new FileOutputStream(cache);
		out.write("[{\"id\":9,\"name\":\"旧分类\",\"img\":\"\",\"ct\":\"0\",\"books\":[]},{\"id\":8,\"name\":\"旧分类二\",\"img\":\"\",\"ct\":\"0\",\"books\":[]}]".getBytes("UTF-8"));
		out.close();
		AdapterView list = (AdapterView) open(4).getView().findViewById(R.id.list_cate);
		assertEquals("旧分类", text(list.getChildAt(0), R.id.cate_left_name));

		cache.setLastModified(System.currentTimeMillis() - 2 * 3600 * 1000L);
		list = (AdapterView) open(4).getView().findViewById(R.id.list_cate);
		JSONArray categories = new JSONArray(Server.call("/read/api/getTypesapi.do?code=1&operatorId=" + AppConfig.loginState));
		assertEquals(categories.getJSONObject(0).getString("name"), text(list.getChildAt(0), R.id.cate_left_name));

		// offline, a stale cache is still shown; without one there is nothing to show
		cache.setLastModified(System.currentTimeMillis() - 2 * 3600 * 1000L);
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(1, CacheFreshness.checkCacheState(cache, context));
		cache.delete();
		assertEquals(-1, CacheFreshness.checkCacheState(cache, context));
	}

	@Test
	public void aSingleCategoryShowsOnTheLeftWithTheRightCardHidden() throws Exception {
		FileOutputStream out = new FileOutputStream(RuntimeEnvironment.getApplication().getFileStreamPath("fenlei_cate_ts.info"));
		out.write("[{\"id\":9,\"name\":\"旧分类\",\"img\":\"\",\"ct\":\"0\",\"books\":[]}]".getBytes("UTF-8"));
		out.close();
		AdapterView list = (AdapterView) open(4).getView().findViewById(R.id.list_cate);
		assertEquals("旧分类", text(list.getChildAt(0), R.id.cate_left_name));
		assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.cate_right_card).getVisibility());
	}

	@Test
	public void aMalformedRecommendCacheShowsTheRetryImage() throws Exception {
		FileOutputStream out = new FileOutputStream(RuntimeEnvironment.getApplication().getFileStreamPath("recommend_detail.info"));
		out.write("{}".getBytes("UTF-8"));
		out.close();
		main = Robolectric.buildActivity(V2MainActivity.class, new Intent().putExtra("viewmode", 2)).setup().get();
		RecommendFragment page = (RecommendFragment) pages().get(0);
		await(() -> page.loadingView.getChildAt(0).getVisibility() == View.VISIBLE);
	}

	@Test
	public void theDailyRewardIsGivenOnce() throws Exception {
		// the device's own user: after a claim the app fetches that user again
		String device = DeviceInfo.getDeviceUniqueId(RuntimeEnvironment.getApplication());
		new UserSyncTask(new Handler(Looper.getMainLooper()), RuntimeEnvironment.getApplication(), device).run();
		RecommendFragment page = (RecommendFragment) open(0);
		page.getView().findViewById(R.id.notify).performClick();
		View reward = page.popupWindow.getContentView().findViewById(R.id.reward_button);
		reward.performClick();
		await(() -> "领取成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(50, coins(device), 0);
		assertFalse(SettingsStore.getBoolean("getduobi", true));
		reward.performClick();
		assertEquals("您已经领取过了!", ShadowToast.getTextOfLatestToast());
		// the server too gives it once: with the flag cleared here, a second claim brings nothing
		SettingsStore.putBoolean("getduobi", true);
		reward.performClick();
		await(() -> page.getString(R.string.server_maintenance).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(50, coins(device), 0);
	}

	/** Opens the main screen on the book city, goes to page index and waits until it has loaded. */
	private Fragment open(int index) throws Exception {
		main = Robolectric.buildActivity(V2MainActivity.class, new Intent().putExtra("viewmode", 2)).setup().get();
		return select(index);
	}

	private Fragment select(int index) throws Exception {
		int[] tabs = { R.id.book_tab_recommend, R.id.book_tab_rank, R.id.book_tab_subject, R.id.book_tab_free, R.id.book_tab_cate };
		main.findViewById(tabs[index]).performClick();
		Fragment page = (Fragment) pages().get(index);
		await(() -> page.getView() != null && hidden(page.getView()));
		run(300);
		return page;
	}

	private ArrayList pages() {
		return (ArrayList) ReflectionHelpers.getField(main.getSupportFragmentManager().findFragmentById(R.id.book_frame), "fragments");
	}

	/** Every page's loading view has an id ending in loading_view or loading_indicator. */
	private static boolean hidden(View root) {
		View loading = root.findViewById(R.id.loading_view);
		if (loading == null)
			loading = root.findViewById(R.id.loading_indicator);
		return loading.getVisibility() == View.GONE;
	}

	private Intent started(Class<?> target) {
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(target.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static JSONArray free(String type) throws Exception {
		return new JSONArray(Server.call("/read/api/getBooksByTypeapi.do?code=1&operatorId=1&pageNo=1&pageSize=20&type=" + type));
	}

	private static double coins(String device) throws Exception {
		return Double.parseDouble(new JSONObject(Server.call("/read/api/userSearchapi.do?deviceNo=" + device)).getString("money"));
	}

	private static List<String> names(JSONArray array, String key) throws Exception {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < array.length(); i++)
			out.add(array.getJSONObject(i).getString(key));
		return out;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The texts of the views with these ids under root, in layout order. */
	private static List<String> texts(View root, int... ids) {
		List<String> out = new ArrayList<>();
		for (int id : ids)
			if (root.getId() == id)
				out.add(((TextView) root).getText().toString());
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) root).getChildAt(i), ids));
		return out;
	}

	private static void await(BooleanSupplier done) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			run(100);
		}
	}

	/** Runs the main looper for about ms milliseconds of real time (the app's threads really run). */
	private static void run(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
	}
}
