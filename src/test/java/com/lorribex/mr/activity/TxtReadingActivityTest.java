package com.lorribex.mr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorribex.mr.chapter.ChapterLoader;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.SettingsStore;
import com.lorribex.mr.user.UserSyncTask;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.DimenUtil;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.Server;

/**
 * The online reader through the app's own screens against the stand-in server: book 1001
 * of its data set, opened from the chapter list as the book detail opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class TxtReadingActivityTest {

	@Before
	public void startServer() {
		Server.start();
		Server.call("/stub/reset.do");
		ChapterLoader.deleteChapters(new java.util.ArrayList(java.util.Arrays.asList("1001"))); // no chapter of the book on disk yet
		AppConfig.loginState = 0; // BaseActivity detects the operator again from the network below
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
		reader.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		reader.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void drag(TxtReadingActivity reader, float fromX, float toX, float y) {
		long t = SystemClock.uptimeMillis();
		reader.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
		for (int k = 1; k <= 4; k++)
			reader.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * k, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * k / 4, y, 0));
		reader.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text of the page the reader draws, without its line breaks and indents. */
	static String shown(TxtReadingActivity reader) {
		StringBuilder s = new StringBuilder();
		for (Object line : (java.util.List<?>) ReflectionHelpers.getField(reader.pageRenderer, "lines"))
			s.append(line);
		return s.toString().replaceAll("\\s|　", "");
	}

	static String chapterText(int chapter) {
		return Server.call("/read/chapter/1001/" + chapter + ".txt").replaceAll("\\s|　", "");
	}

	@Test
	public void opensAtTheChapterTextTurnsPagesAndGoesOnToTheNextChapter() throws Exception {
		Intent open = openChapter(chapterList(), 0);
		TxtReadingActivity reader = Robolectric.buildActivity(TxtReadingActivity.class, open).setup().get();
		// the header: chapter, clock and battery
		assertEquals("第一章 启航", reader.chapterTitleView.getText().toString());
		assertTrue(reader.timeView.getText().toString().matches("\\d\\d:\\d\\d"));
		reader.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 50));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.six, shadowOf(reader.batteryView.getDrawable()).getCreatedFromResId());
		// the first time, a help layer covers the page until tapped
		assertEquals(View.VISIBLE, reader.helpLayout.getVisibility());
		reader.helpLayout.performClick();
		assertEquals(View.GONE, reader.helpLayout.getVisibility());
		// the first page is the start of the data set's chapter; a tap on the lower right corner shows the rest
		String first = shown(reader);
		assertTrue(first.length() > 10 && chapterText(0).startsWith(first));
		assertTrue(reader.pageRenderer.getProgress() < 1f);
		tap(reader, reader.screenWidth - 5, reader.screenHeight - 5);
		assertEquals(chapterText(0), first + shown(reader));
		assertEquals(1f, reader.pageRenderer.getProgress(), 0.001f);
		// past the last page the next chapter opens
		tap(reader, reader.screenWidth - 5, reader.screenHeight - 5);
		await(() -> shadowOf(reader).peekNextStartedActivity() != null);
		TxtReadingActivity second = Robolectric.buildActivity(TxtReadingActivity.class, shadowOf(reader).getNextStartedActivity()).setup().get();
		assertEquals("第二章 冷冻舱", second.chapterTitleView.getText().toString());
		assertEquals(1, second.chapterId);
		// dragging the page from the right edge curls it over to the next page
		first = shown(second);
		drag(second, second.screenWidth - 5, second.screenWidth / 3, second.screenHeight / 2);
		assertEquals(chapterText(1), first + shown(second));
	}

	/** Opens the reader's menu with a tap in the middle of the page, and returns it. */
	static View menu(TxtReadingActivity reader) {
		tap(reader, reader.screenWidth / 2, reader.screenHeight / 2);
		assertTrue(reader.popupWindow.isShowing());
		return reader.popupWindow.getContentView();
	}

	@Test
	public void aBookmarkAddedInTheReaderIsListedAndOpensItsPage() throws Exception {
		TxtReadingActivity reader = Robolectric.buildActivity(TxtReadingActivity.class, openChapter(chapterList(), 0)).setup().get();
		reader.helpLayout.performClick();
		tap(reader, reader.screenWidth - 5, reader.screenHeight - 5);
		String page = shown(reader);
		View menu = menu(reader);
		menu.findViewById(R.id.ll_read_help2).performClick();
		menu.findViewById(R.id.tv_menu_addshelf).performClick();
		assertTrue(!reader.popupWindow.isShowing());
		// the chapter and mark list, from the reader's menu
		menu(reader).findViewById(R.id.tv_menu_bookmark).performClick();
		final ChapAndMarkActivity list = Robolectric.buildActivity(ChapAndMarkActivity.class, shadowOf(reader).getNextStartedActivity()).setup().get();
		await(() -> list.chapterPager.getAdapter() != null);
		// chapters in pages of 50: one tab, five rows, the paid ones (from the third on) marked
		assertEquals(1, list.pageTabs.getChildCount());
		assertEquals("1-50章", ((TextView) list.pageTabs.getChildAt(0)).getText().toString());
		ListView chapters = (ListView) list.pageViews.get(0);
		assertEquals(5, chapters.getCount());
		assertEquals(View.GONE, chapters.getChildAt(1).findViewById(R.id.list_item_cover).getVisibility());
		assertEquals(View.VISIBLE, chapters.getChildAt(2).findViewById(R.id.list_item_cover).getVisibility());
		// the bookmarks
		list.findViewById(R.id.mark_tab).performClick();
		ListView marks = (ListView) list.findViewById(R.id.mark_list);
		assertEquals(View.VISIBLE, marks.getVisibility());
		assertEquals(1, marks.getCount());
		View row = marks.getAdapter().getView(0, null, marks);
		assertEquals("第一章 启航", ((TextView) row.findViewById(R.id.mark_chaptername)).getText().toString());
		assertEquals("100.00%", ((TextView) row.findViewById(R.id.mark_percent)).getText().toString());
		marks.performItemClick(row, 0, 0);
		TxtReadingActivity again = Robolectric.buildActivity(TxtReadingActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals(page, shown(again));
	}

	@Test
	public void readingSettingsChangeThePageAreKeptAndApplyWhenTheReaderOpensAgain() throws Exception {
		Intent open = openChapter(chapterList(), 0);
		TxtReadingActivity reader = Robolectric.buildActivity(TxtReadingActivity.class, open).setup().get();
		reader.helpLayout.performClick();
		String page = shown(reader);
		View menu = menu(reader);
		menu.findViewById(R.id.ll_read_help2).performClick();
		menu.findViewById(R.id.cb_menu_light).performClick();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_menu_light).getVisibility());
		// a bigger font leaves less of the chapter on the page
		menu.findViewById(R.id.fontsize_minus).performClick();
		assertEquals(DimenUtil.getFontSize(reader, 2) + 2, SettingsStore.getInt("fond_size", 0));
		String bigger = shown(reader);
		assertTrue(bigger.length() < page.length() && page.startsWith(bigger));
		// the brightness bar sets this window's brightness
		((RadioButton) menu.findViewById(R.id.tj_light2)).performClick();
		SeekBar bar = (SeekBar) menu.findViewById(R.id.seekBar_light);
		bar.setProgress(51);
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 51, true);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		assertEquals(0.2f, reader.getWindow().getAttributes().screenBrightness, 0.01f);
		// a background, then night mode
		((RadioButton) menu.findViewById(R.id.tj_bg3)).performClick();
		((RadioButton) menu.findViewById(R.id.bg_rb3)).performClick();
		assertEquals(3, SettingsStore.getInt("ts_bg", 1));
		menu.findViewById(R.id.ll_changetheme).performClick();
		assertEquals(0, SettingsStore.getInt("ts_bg", 1));
		int night = reader.getResources().getColor(R.color.fontnight);
		assertEquals(night, reader.timeView.getCurrentTextColor());

		// opened again, the reader lays the page out in the kept font, at night, and the
		// display panel brings back the brightness
		TxtReadingActivity again = Robolectric.buildActivity(TxtReadingActivity.class, open).setup().get();
		assertEquals(bigger, shown(again));
		assertEquals(night, again.timeView.getCurrentTextColor());
		menu(again).findViewById(R.id.cb_menu_light).performClick();
		assertEquals(0.2f, again.getWindow().getAttributes().screenBrightness, 0.01f);
	}

	/** The device has a phone number and the app's user sync has run, so the phone is bound. */
	static String boundUser() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800138000");
		new UserSyncTask(new Handler(Looper.getMainLooper()), app, DeviceInfo.getDeviceUniqueId(app)).run();
		return DeviceInfo.getDeviceUniqueId(app);
	}

	/** Taps the third chapter (a paid one): the pay dialog shows instead of the reader, and pays from the balance. */
	static void payFromBalance(ChapAndMarkActivity list, ListView page) throws Exception {
		page.performItemClick(page.getChildAt(2), 2, 2);
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.paydialog_rl_pay_method_2) != null);
		assertNull(shadowOf(list).peekNextStartedActivity());
		ShadowDialog.getLatestDialog().findViewById(R.id.paydialog_rl_pay_method_2).performClick();
	}

	@Test
	public void aPaidChapterAsksForPaymentAndOpensOnlyOncePaid() throws Exception {
		String device = boundUser();
		final ChapAndMarkActivity list = chapterList();
		ListView page = (ListView) list.pageViews.get(0);
		payFromBalance(list, page);
		await(() -> shadowOf(list).peekNextStartedActivity() != null);
		assertEquals(PayActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		assertEquals("[]", Server.call("/read/api/findPayedCidapi.do?deviceNo=" + device + "&chapterIds=1001003"));
		// with coins on the server (the test's own call) and the user synced again, the chapter is bought and opens
		Server.call("/stub/coins.do?deviceNo=" + device + "&add=10");
		boundUser();
		payFromBalance(list, page);
		await(() -> shadowOf(list).peekNextStartedActivity() != null);
		TxtReadingActivity reader = Robolectric.buildActivity(TxtReadingActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals("第三章 星门", reader.chapterTitleView.getText().toString());
		assertTrue(chapterText(2).startsWith(shown(reader)));
		assertEquals("[\"1001003\"]", Server.call("/read/api/findPayedCidapi.do?deviceNo=" + device + "&chapterIds=1001003"));
	}

	/** A reader opened from a bookmark hands the price on: past the mark's chapter, the paid one asks for payment. */
	@Test
	public void aReaderOpenedFromABookmarkAsksForPaymentAtThePaidChapter() throws Exception {
		boundUser();
		TxtReadingActivity reader = Robolectric.buildActivity(TxtReadingActivity.class, openChapter(chapterList(), 1)).setup().get();
		reader.helpLayout.performClick();
		View menu = menu(reader);
		menu.findViewById(R.id.ll_read_help2).performClick();
		menu.findViewById(R.id.tv_menu_addshelf).performClick();
		menu(reader).findViewById(R.id.tv_menu_bookmark).performClick();
		final ChapAndMarkActivity list = Robolectric.buildActivity(ChapAndMarkActivity.class, shadowOf(reader).getNextStartedActivity()).setup().get();
		await(() -> list.chapterPager.getAdapter() != null);
		list.findViewById(R.id.mark_tab).performClick();
		ListView marks = (ListView) list.findViewById(R.id.mark_list);
		marks.performItemClick(marks.getAdapter().getView(0, null, marks), 0, 0);
		TxtReadingActivity marked = Robolectric.buildActivity(TxtReadingActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		while (marked.pageRenderer.getProgress() < 1f)
			tap(marked, marked.screenWidth - 5, marked.screenHeight - 5);
		tap(marked, marked.screenWidth - 5, marked.screenHeight - 5);
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.paydialog_rl_pay_method_2) != null);
		assertNull(shadowOf(marked).peekNextStartedActivity());
	}

	/** The carrier's pay page for a paid chapter: its login, then its order, whose confirmation fails; only a purchase the test sets opens the chapter. */
	@Test
	public void thePayPageShowsTheCarriersLoginAndOrderAndNoTextUntilBought() throws Exception {
		String device = boundUser();
		final ChapAndMarkActivity list = chapterList();
		ListView page = (ListView) list.pageViews.get(0);
		page.performItemClick(page.getChildAt(2), 2, 2);
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.paydialog_rl_pay_method_1) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.paydialog_rl_pay_method_1).performClick();
		final PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		// no session yet: the site's login; the number asks for a code, which logs in only as the test's own call set
		await(() -> pay.loginLayout.getVisibility() == View.VISIBLE);
		pay.phoneEdit.setText("13800138000");
		pay.loginButton.performClick();
		await(() -> pay.codeEdit.getVisibility() == View.VISIBLE);
		Server.call("/stub/login.do?msisdn=13800138000&code=2046");
		pay.codeEdit.setText("2046");
		pay.loginButton.performClick();
		await(() -> pay.messageScroll.getVisibility() == View.VISIBLE);
		String order = pay.messageView.getText().toString().replaceAll("\\s|　", "");
		pay.findViewById(R.id.pay_paygo).performClick();
		await(() -> "订购失败，请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(pay).peekNextStartedActivity());
		// bought (the test's own call), the confirmation brings the chapter into the reader
		Server.call("/stub/own.do?deviceNo=" + device + "&chapterIds=1001003");
		assertTrue(order.contains("第三章星门") && !order.contains(chapterText(2).substring(5, 20)));
		pay.findViewById(R.id.pay_paygo).performClick();
		await(() -> shadowOf(pay).peekNextStartedActivity() != null);
		TxtReadingActivity reader = Robolectric.buildActivity(TxtReadingActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
		assertTrue(chapterText(2).startsWith(shown(reader)));
	}

	/** Today's surprise: after the draw, won or not, the result's button opens the sponsor's page. */
	@Test
	public void theSurpriseResultsButtonOpensTheSponsorsPage() throws Exception {
		Intent intent = new Intent().putExtra("bookid", "1001").putExtra("chapid", "1001003").putExtra("pricestr", "0.1元/章")
				.putExtra("price", "0.1").putExtra("bookname", "星河旅人").putExtra("chapname", "第三章 星门");
		final SurpriseActivity surprise = Robolectric.buildActivity(SurpriseActivity.class, intent).setup().get();
		await(() -> surprise.luckyNumber != 0);
		surprise.findViewById(R.id.drawView).performClick();
		await(() -> surprise.actionButton != null);
		surprise.actionButton.performClick();
		Intent page = shadowOf(surprise).getNextStartedActivity();
		assertEquals(BaseWebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(surprise.chapterItem.getId(), page.getStringExtra("title"));
	}

	@Test
	public void theErrorReportIsSentOnlyFromABoundPhone() throws Exception {
		TxtReadingActivity reader = Robolectric.buildActivity(TxtReadingActivity.class, openChapter(chapterList(), 0)).setup().get();
		reader.helpLayout.performClick();
		View menu = menu(reader);
		menu.findViewById(R.id.ll_read_help2).performClick();
		menu.findViewById(R.id.tv_menu_top).performClick();
		assertEquals(View.VISIBLE, reader.menuLayout.getVisibility());
		((CheckBox) menu.findViewById(R.id.dialog_error_one)).setChecked(true);
		((CheckBox) menu.findViewById(R.id.dialog_error_five)).setChecked(true);
		((EditText) menu.findViewById(R.id.dialog_error_edittext)).setText("第二段重复");
		menu.findViewById(R.id.dialog_error_go).performClick();
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[]", Server.call("/stub/notes.do?path=/read/release/jiuCuo.do"));
		boundUser();
		menu.findViewById(R.id.dialog_error_go).performClick();
		assertEquals(View.GONE, reader.menuLayout.getVisibility());
		await(() -> !Server.call("/stub/notes.do?path=/read/release/jiuCuo.do").equals("[]"));
		String sent = Server.call("/stub/notes.do?path=/read/release/jiuCuo.do");
		assertTrue(sent, sent.contains("cartonId=1001") && sent.contains(reader.getString(R.string.errorreport_15) + "#_#5.第二段重复#_#"));
	}

	@Test
	public void readSettingsAreKeptAndTheReaderTurnsPagesAsTheySay() throws Exception {
		ReadSettingActivity settings = Robolectric.buildActivity(ReadSettingActivity.class, new Intent().putExtra("mode", 1)).setup().get();
		CheckBox tap = (CheckBox) settings.findViewById(R.id.read_zc_switch), volume = (CheckBox) settings.findViewById(R.id.read_yl_switch);
		assertTrue(tap.isChecked() && !volume.isChecked() && ((CheckBox) settings.findViewById(R.id.read_auto_pay_switch)).isChecked());
		assertEquals(R.id.read_setting_default, ((RadioGroup) settings.findViewById(R.id.breader_setting_sleep)).getCheckedRadioButtonId());
		tap.performClick();
		volume.performClick();
		settings.findViewById(R.id.read_setting_three).performClick();
		settings.findViewById(R.id.breader_first_one_fanye).performClick();
		settings.findViewById(R.id.btnClose).performClick();
		assertEquals(3, shadowOf(settings).getResultCode());
		assertEquals(0, SettingsStore.getInt("zc", 1));
		assertEquals(10, SettingsStore.getInt("ts_sleep", 2));
		assertEquals(0, SettingsStore.getInt("ts_fanye", 1));
		// opened again, the screen shows the kept choices
		settings = Robolectric.buildActivity(ReadSettingActivity.class, new Intent().putExtra("mode", 1)).setup().get();
		assertTrue(!((CheckBox) settings.findViewById(R.id.read_zc_switch)).isChecked() && ((CheckBox) settings.findViewById(R.id.read_yl_switch)).isChecked());
		assertEquals(R.id.read_setting_three, ((RadioGroup) settings.findViewById(R.id.breader_setting_sleep)).getCheckedRadioButtonId());
		assertEquals(R.id.breader_first_one_fanye, ((RadioGroup) settings.findViewById(R.id.breader_first_fanye)).getCheckedRadioButtonId());
		// the reader: a tap on the page corner no longer turns it, the volume key does
		TxtReadingActivity reader = Robolectric.buildActivity(TxtReadingActivity.class, openChapter(chapterList(), 0)).setup().get();
		reader.helpLayout.performClick();
		String first = shown(reader);
		tap(reader, reader.screenWidth - 5, reader.screenHeight - 5);
		assertEquals(first, shown(reader));
		reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertEquals(chapterText(0), first + shown(reader));
	}
}
