package com.lorribex.mr.activity.bookdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.ReadSettingActivity;
import com.lorribex.mr.activity.V2MainActivity;
import com.lorribex.mr.chapter.ChapterLoader;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.BookDetail;
import com.lorribex.mr.model.ChapterInfo;
import com.lorribex.mr.model.ReaderDbHelper;
import com.lorribex.mr.model.SettingsStore;
import com.lorribex.mr.network.CartonDetailTask;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.DimenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.Server;

/** The nearby ("ZB") jobs: results near the position, a book's detail, its chapters, reading, history. */
@RunWith(RobolectricTestRunner.class)
public class NearbyBooksTest {

	@Before
	public void startServer() {
		Server.start();
		Server.call("/stub/reset.do");
		// on a carrier's mobile network (APN cmnet), as BaseActivity reads it
		AppConfig.loginState = 0;
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo())
			ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		shadowOf(mobile).setExtraInfo("cmnet");
		shadowOf(cm).setActiveNetworkInfo(mobile);
	}

	@After
	public void clearPosition() {
		LocationClient.setPosition(null);
	}

	static void waitFor(BooleanSupplier done) {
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

	static Intent next(Activity activity) {
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	static String rowText(ListView list, int row, int id) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	/** A chapter fetched by the app's own tasks, and the intent the detail page opens it with. */
	static Intent chapterIntent(String bookId, int index) {
		BookDetail book = new BookDetail();
		ArrayList chapters = new ArrayList();
		new CartonDetailTask(bookId, book, new Handler(Looper.getMainLooper()), chapters, "1").run();
		ChapterInfo chapter = (ChapterInfo) chapters.get(index);
		assertEquals(1, ChapterLoader.fetchChapterPart(bookId, index, chapter.getBookChapUrl()));
		return new Intent(RuntimeEnvironment.getApplication(), ZBTxtReadingActivity.class)
				.putExtra("path", AppConfig.downloadDir + "/" + bookId + "/" + index + ".t").putExtra("name", book.getAuthor())
				.putExtra("chapid", index).putExtra("chapname", chapter.getBookChapName()).putExtra("bookid", bookId)
				.putExtra("chapnum", 5).putExtra("read_mode", 0).putExtra("bookimgurl", book.getImageUrl())
				.putExtra("bookauthor", book.getSubtitle()).putExtra("bookchapurl", chapter.getBookChapUrl())
				.putExtra("frm", "1");
	}

	@Test
	public void nearbyPageOpensResultsHistoryAndDisclaimerAfterItsHelp() {
		ActivityController<V2MainActivity> controller = Robolectric.buildActivity(V2MainActivity.class, new Intent().putExtra("viewmode", 6));
		V2MainActivity main = controller.setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View page = main.getSupportFragmentManager().findFragmentById(R.id.book_frame).getView();
		PopupWindow help = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// shown in the page's window (a device refuses a window without its token)
		assertNotNull(((WindowManager.LayoutParams) help.getContentView().getRootView().getLayoutParams()).token);
		help.getContentView().findViewById(R.id.zb_new_help_show).performClick();
		assertFalse(help.isShowing());
		View history = page.findViewById(R.id.zb_kankan_history_new_help_show);
		assertEquals(View.VISIBLE, history.getVisibility());
		history.performClick();
		assertEquals(View.GONE, history.getVisibility());
		assertTrue(SettingsStore.getBoolean("zb_help_is_show", false) && SettingsStore.getBoolean("zb_kankan_history_new_help_show", false));

		page.findViewById(R.id.zbkk_go).performClick();
		assertEquals(ZbResultActivity.class.getName(), next(main).getComponent().getClassName());
		page.findViewById(R.id.zb_in_lishi).performClick();
		assertEquals(ZBRecordActivity.class.getName(), next(main).getComponent().getClassName());
		page.findViewById(R.id.zbkk_sm).performClick();
		assertEquals("file:///android_asset/web/v2_zb_sm.html", next(main).getStringExtra("url"));
		controller.pause().stop().destroy(); // ends the banner's scrolling thread
	}

	@Test
	public void resultsListTheBooksReadNearThePosition() {
		LocationClient.setPosition(new BDLocation(39.9042, 116.4074));
		ZbResultActivity a = Robolectric.buildActivity(ZbResultActivity.class).setup().get();
		waitFor(() -> a.resultItems.size() > 0);
		assertTrue(a.statusText.getText().toString().contains("39.9042"));
		a.findViewById(R.id.rb_map).performClick();
		assertEquals(View.VISIBLE, a.secondList.getVisibility());
		assertEquals(View.GONE, a.mainList.getVisibility());
		List<String> names = new ArrayList<>();
		for (int i = 0; i < a.mapAdapter.getCount(); i++) {
			names.add(rowText(a.secondList, i, R.id.bookTitle));
			assertTrue(rowText(a.secondList, i, R.id.bookDistance).matches("\\d+米"));
		}
		assertTrue(names.contains("星河旅人") && names.contains("雾城少女"));
		assertEquals(1, a.resultAdapter.getCount());
		int row = names.indexOf("星河旅人");
		a.secondList.performItemClick(null, row, row);
		Intent detail = next(a);
		assertEquals(ZBDetailedBookActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1001", detail.getStringExtra("id"));
	}

	@Test
	public void aFailedListShowsRetryWhichReloadsIt() {
		LocationClient.setPosition(new BDLocation(31.23, 121.47));
		String base = System.getProperty("server.base");
		System.setProperty("server.base", "http://127.0.0.1:1");
		ZbResultActivity a;
		try {
			a = Robolectric.buildActivity(ZbResultActivity.class).setup().get();
			View retry = a.loadingView.getChildAt(0);
			waitFor(() -> retry.getVisibility() == View.VISIBLE);
			assertTrue(a.resultItems.isEmpty());
		} finally {
			System.setProperty("server.base", base);
		}
		a.loadingView.getChildAt(0).performClick();
		waitFor(() -> a.resultItems.size() > 0);
		assertEquals(View.GONE, a.loadingView.getVisibility());
	}

	@Test
	public void detailShowsTheBookItsIntroAndChaptersAndReadOpensTheFirst() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZBDetailedBookActivity.class)
				.putExtra("id", "1001").putExtra("frm", "1");
		ZBDetailedBookActivity d = Robolectric.buildActivity(ZBDetailedBookActivity.class, intent).setup().get();
		waitFor(() -> d.readButton.isEnabled());
		assertEquals("星河旅人", d.titleView.getText().toString());
		assertEquals("林北", d.statusView.getText().toString());
		assertEquals("一艘孤独的飞船，驶向星河尽头。", d.introView.getText().toString());
		assertTrue(d.wordCountView.getText().toString().endsWith(",共5章"));
		assertEquals(5, d.chapterList.getAdapter().getCount());

		d.readButton.performClick();
		Intent read = next(d);
		assertEquals(ZBTxtReadingActivity.class.getName(), read.getComponent().getClassName());
		assertEquals("第一章 启航", read.getStringExtra("chapname"));
		assertTrue(new File(read.getStringExtra("path")).exists());

		d.chapterButton.performClick();
		Intent chapters = next(d);
		assertEquals(ZBChapAndMarkActivity.class.getName(), chapters.getComponent().getClassName());
		assertEquals(5, chapters.getIntExtra("bookchapnum", 0));
	}

	@Test
	public void chaptersInPagesOpenAChapterAndTheMarksOpenTheirs() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZBChapAndMarkActivity.class)
				.putExtra("bookid", "1001").putExtra("name", "星河旅人").putExtra("bookchapnum", 5)
				.putExtra("frm", "1").putExtra("mode", 1);
		ZBChapAndMarkActivity c = Robolectric.buildActivity(ZBChapAndMarkActivity.class, intent).setup().get();
		waitFor(() -> c.pageViews.size() == 1 && ((ListView) c.pageViews.get(0)).getAdapter() != null);
		assertEquals("1-50章", ((TextView) c.pageTabs.getChildAt(0)).getText().toString());
		ListView page = (ListView) c.pageViews.get(0);
		assertEquals(5, page.getAdapter().getCount());
		Server.call("/stub/own.do?deviceNo=" + DeviceInfo.getDeviceUniqueId(c) + "&chapterIds=1001003"); // the third chapter is paid
		page.performItemClick(null, 2, 2);
		Intent read = next(c);
		assertEquals(2, read.getIntExtra("chapid", -1));
		assertEquals("第三章 星门", read.getStringExtra("chapname"));
		assertTrue(new File(read.getStringExtra("path")).exists());

		ReaderDbHelper db = new ReaderDbHelper(c);
		db.executeSql(
				"insert into reader_zb(name,bookid,iconpath,type,mark,last,chapternum,author,operators,changetime,frm) values(?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { "星河旅人", "1001", "", "1", "{'markNum':'1','markInfo':[{'mark':'0.5=冷冻舱醒来=120=1=第二章 冷冻舱=u'}]}",
						"1#0#第二章 冷冻舱#u", "5", "林北", "0", "2024-01-01 00:00:00", "1" });
		db.close();
		c.findViewById(R.id.button_mark).performClick();
		ListView marks = (ListView) c.findViewById(R.id.listView_mark);
		assertEquals("第二章 冷冻舱", rowText(marks, 0, R.id.mark_item_name));
		assertEquals("50.00%", rowText(marks, 0, R.id.mark_item_percent));
		marks.performItemClick(null, 0, 0);
		assertEquals(1, next(c).getIntExtra("chapid", -1));
	}

	@Test
	public void readerShowsTheChapterWithItsSettingsAndReportPanels() {
		ActivityController<ZBTxtReadingActivity> reader = Robolectric.buildActivity(ZBTxtReadingActivity.class, chapterIntent("1001", 0));
		ZBTxtReadingActivity r = reader.setup().get();
		assertTrue(r.pageLoader.getCurrentText().contains("启航"));
		assertEquals("第一章 启航", r.titleView.getText().toString());

		r.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		View menu = r.optionsPopup.getContentView();
		menu.findViewById(R.id.settings_toggle).performClick();
		assertEquals(View.VISIBLE, r.settingsPanel.getVisibility());
		int size = DimenUtil.getFontSize(r, 2);
		menu.findViewById(R.id.fontsize_minus).performClick();
		assertEquals(size + 2, SettingsStore.getInt("fond_size", 0));

		menu.findViewById(R.id.menu_style_close).performClick();
		assertEquals(View.VISIBLE, r.bottomBar.getVisibility());
		menu.findViewById(R.id.dialog_error_go).performClick();
		assertEquals("请选择错误内容！", ShadowToast.getTextOfLatestToast());
		menu.findViewById(R.id.dialog_error_one).performClick();
		menu.findViewById(R.id.dialog_error_go).performClick();
		assertEquals(View.GONE, r.bottomBar.getVisibility());
		waitFor(() -> "提交成功！谢谢您的支持！".equals(ShadowToast.getTextOfLatestToast()));
		reader.pause().stop().destroy();
	}

	/** The background picked in the reader's settings is the one the next chapter opens on. */
	@Test
	public void theNextChapterOpensOnTheBackgroundPickedInTheSettings() {
		ZBTxtReadingActivity r = Robolectric.buildActivity(ZBTxtReadingActivity.class, chapterIntent("1001", 0)).setup().get();
		int first = r.bgBitmap.getPixel(1, 1);
		r.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		r.optionsPopup.getContentView().findViewById(R.id.settings_toggle).performClick();
		r.optionsPopup.getContentView().findViewById(R.id.bg_rb3).performClick();
		int picked = r.bgBitmap.getPixel(1, 1);
		assertTrue(picked != first);
		ZBTxtReadingActivity next = Robolectric.buildActivity(ZBTxtReadingActivity.class, chapterIntent("1001", 1)).setup().get();
		assertEquals(picked, next.bgBitmap.getPixel(1, 1));
	}

	/** Past the last free chapter the reader goes on only once the next one is bought (here by the test's own call). */
	@Test
	public void theReaderGoesOnToAPaidChapterOnlyOnceBought() {
		ZBTxtReadingActivity r = Robolectric.buildActivity(ZBTxtReadingActivity.class, chapterIntent("1001", 1)).setup().get();
		MotionEvent corner = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, r.screenWidth - 5, r.screenHeight - 5, 0);
		for (int i = 0; i < 10 && !r.loadingDialog.isShowing(); i++)
			r.onSingleTapUp(corner); // the page corner turns to the chapter's end, then fetches the next
		waitFor(() -> r.getString(R.string.zb_recharge_hint1).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(r).peekNextStartedActivity());
		Server.call("/stub/own.do?deviceNo=" + DeviceInfo.getDeviceUniqueId(r) + "&chapterIds=1001003");
		r.onSingleTapUp(corner);
		Intent next = next(r);
		assertEquals(2, next.getIntExtra("chapid", -1));
		assertTrue(new File(next.getStringExtra("path")).exists());
	}

	@Test
	public void readerShowsTheClockAndTurnsPagesWithTheVolumeKeyOnceTheReadingSettingsSaySo() {
		ZBTxtReadingActivity r = Robolectric.buildActivity(ZBTxtReadingActivity.class, chapterIntent("1001", 0)).setup().get();
		assertTrue(r.timeView.getText().toString().matches("\\d\\d:\\d\\d"));
		r.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		r.optionsPopup.getContentView().findViewById(R.id.settings_btn).performClick();
		ReadSettingActivity settings = Robolectric.buildActivity(ReadSettingActivity.class, next(r)).setup().get();
		settings.findViewById(R.id.read_yl_switch).performClick();
		settings.findViewById(R.id.btnClose).performClick();
		float progress = r.pageLoader.getProgress();
		r.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertTrue(r.pageLoader.getProgress() > progress);
	}

	/** Each results screen gets the fix, also when an earlier one is still registered. */
	@Test
	public void aSecondSearchFindsTheBooksToo() {
		LocationClient.setPosition(new BDLocation(39.9042, 116.4074));
		for (int search = 0; search < 2; search++) {
			ActivityController<ZbResultActivity> results = Robolectric.buildActivity(ZbResultActivity.class).setup();
			waitFor(() -> results.get().resultItems.size() > 0);
			results.pause().stop().destroy();
		}
	}

	@Test
	public void historyListsTheReadBookOpensDeletesAndClears() {
		String[][] reads = { { "1001", "0" }, { "1001", "1" }, { "1004", "2" } };
		Server.call("/stub/own.do?deviceNo=" + DeviceInfo.getDeviceUniqueId(RuntimeEnvironment.getApplication()) + "&chapterIds=1004003");
		for (String[] read : reads) {
			Intent intent = chapterIntent(read[0], Integer.parseInt(read[1]));
			ActivityController<ZBTxtReadingActivity> reader = Robolectric.buildActivity(ZBTxtReadingActivity.class, intent).setup();
			reader.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			reader.pause().stop().destroy();
		}
		ZBRecordActivity h = Robolectric.buildActivity(ZBRecordActivity.class).setup().get();
		assertEquals(2, h.recordList.getAdapter().getCount());
		int row = rowText(h.recordList, 0, R.id.title).equals("星河旅人") ? 0 : 1;
		assertEquals("上回: 第二章 冷冻舱", rowText(h.recordList, row, R.id.lastRead));

		h.recordList.performItemClick(null, row, row);
		Intent read = next(h);
		assertEquals(1, read.getIntExtra("chapid", -1));
		assertEquals(1, read.getIntExtra("read_mode", -1));
		assertTrue(new File(read.getStringExtra("path")).exists());

		option(h, row, 1);
		assertEquals(1, h.recordList.getAdapter().getCount());
		assertEquals("雾城少女", rowText(h.recordList, 0, R.id.title));
		option(h, 0, 2);
		assertEquals(0, h.recordList.getAdapter().getCount());
		ReaderDbHelper db = new ReaderDbHelper(h);
		Cursor left = db.query("select * from reader_zb", null);
		assertEquals(0, left.getCount());
		left.close();
		db.close();
	}

	/** Long-presses a history row and picks an option of its menu (1 delete, 2 clear). */
	static void option(ZBRecordActivity h, int row, int option) {
		assertTrue(h.recordList.getOnItemLongClickListener().onItemLongClick(h.recordList, null, row, row));
		ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list_listview);
		assertEquals(4, options.getAdapter().getCount());
		options.performItemClick(null, option, option);
	}
}
