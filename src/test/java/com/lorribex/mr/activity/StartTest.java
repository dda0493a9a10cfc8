package com.lorribex.mr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.lorribex.mr.activity.user.V2UserMainActivity;
import com.lorribex.mr.mainfragment.PersionSettingFragment;
import com.lorribex.mr.mainfragment.V2BookCityFragment;
import com.lorribex.mr.mainfragment.V2GiftBookMainFragment;
import com.lorribex.mr.mainfragment.V2SettingFragment;
import com.lorribex.mr.mainfragment.V2ShuJiaFragment;
import com.lorribex.mr.mainfragment.V2WeiReadFragment;
import com.lorribex.mr.mainfragment.V2ZbMainFragment;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.ReaderDbHelper;
import com.lorribex.mr.model.SettingsStore;
import com.lorribex.mr.model.ShelfBook;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/** The start: welcome to main screen, the menu's pages, the online shelf, the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void startServer() {
		Server.start();
		AppConfig.loginState = 0;
		StartApp.onCarrierNetwork("cmnet");
	}

	/** Runs posted work until the condition holds (the app's threads really run). */
	static void await(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; !condition.call();) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static V2MainActivity main(int viewmode) {
		return Robolectric.buildActivity(V2MainActivity.class, new Intent().putExtra("viewmode", viewmode)).setup().get();
	}

	static Object page(V2MainActivity main) {
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentById(R.id.book_frame).getClass();
	}

	@Test
	public void welcomeGoesToMainAfterTheUpdateOffer() throws Exception {
		final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// the stand-in server has a newer version: its offer holds the 3 s timer back
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		assertFalse(welcome.isFinishing());
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(V2MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("viewmode", 0));
		V2MainActivity main = Robolectric.buildActivity(V2MainActivity.class, next).setup().get();
		assertEquals(V2BookCityFragment.class, page(main));
		assertNotNull(main.findViewById(R.id.tab_home));
	}

	@Test
	public void startTabChoiceGivesTheViewmode() {
		int[][] indexToMode = { { -1, 1 }, { 0, 2 }, { 1, 3 }, { 2, 4 }, { 3, 5 }, { 4, 6 } };
		for (int[] pair : indexToMode) {
			new SettingsStore(RuntimeEnvironment.getApplication());
			SettingsStore.putInt("start_page_index", pair[0]);
			WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).create().get();
			welcome.findViewById(R.id.skip_tv).performClick();
			assertEquals(pair[1], shadowOf(welcome).getNextStartedActivity().getIntExtra("viewmode", 0));
		}
		// 3 (the magazine choice) shows the book city, as the menu's magazine number does
		assertEquals(V2BookCityFragment.class, page(main(3)));
		assertEquals(V2ShuJiaFragment.class, page(main(1)));
	}

	@Test
	public void eachMenuEntryOpensItsPage() {
		Object[][] entries = { { R.id.tab_catagory, V2BookCityFragment.class }, { R.id.tab_rank, V2WeiReadFragment.class },
				{ R.id.tab_subscribe, V2WeiReadFragment.class }, { R.id.tab_favorite, V2ZbMainFragment.class },
				{ R.id.tab_shelf, V2SettingFragment.class }, { R.id.tab_mine, PersionSettingFragment.class },
				{ R.id.tab_history, V2GiftBookMainFragment.class } };
		// a main screen each, so that no page's loading outlives it
		for (Object[] entry : entries) {
			V2MainActivity main = main(1);
			main.findViewById((Integer) entry[0]).performClick();
			assertEquals(entry[1], page(main));
		}
		V2MainActivity main = main(2);
		main.findViewById(R.id.tab_home).performClick();
		assertEquals(V2ShuJiaFragment.class, page(main));
		main.findViewById(R.id.tab_reading).performClick();
		assertEquals(V2UserMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.tab_magazine).performClick();
		assertEquals("杂志专区全线升级中，敬请期待!", ShadowToast.getTextOfLatestToast());
		assertEquals(V2ShuJiaFragment.class, page(main));
	}

	@Test
	public void shelfShowsTheCarriersDefaultBookAndOpensTheReader() throws Exception {
		V2MainActivity main = main(1);
		assertEquals(View.VISIBLE, main.findViewById(R.id.first_card).getVisibility());
		assertEquals(View.INVISIBLE, main.findViewById(R.id.second_card).getVisibility());
		main.findViewById(R.id.shujia_item1).performClick();
		await(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent reader = shadowOf(main).getNextStartedActivity();
		assertEquals(TxtReadingActivity.class.getName(), reader.getComponent().getClassName());
		assertEquals("246541", reader.getStringExtra("bookid"));
		assertEquals("第一章 林动", reader.getStringExtra("chapname"));
	}

	@Test
	public void hiddenCoversShowAgainWhenBooksAreAddedToTheShelf() throws Exception {
		ActivityController<V2MainActivity> controller = Robolectric.buildActivity(V2MainActivity.class, new Intent().putExtra("viewmode", 1)).setup();
		V2MainActivity main = controller.get();
		assertEquals(View.INVISIBLE, main.findViewById(R.id.second_card).getVisibility());
		ReaderDbHelper db = new ReaderDbHelper(main);
		for (String id : new String[] { "1001", "1003" }) {
			ShelfBook book = new ShelfBook();
			book.setBookId(id);
			book.setName("书" + id);
			book.setIconPath("");
			db.saveShelfBook(book, "1");
		}
		db.close();
		controller.pause().resume();
		assertEquals(View.VISIBLE, main.findViewById(R.id.second_card).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.third_card).getVisibility());
	}

	@Test
	public void longPressOffersDetailAndDelete() throws Exception {
		V2MainActivity main = main(1);
		// the long press is consumed: lifting the finger does not open the book too
		assertTrue(main.findViewById(R.id.shujia_item1).performLongClick());
		Dialog actions = ShadowDialog.getLatestDialog();
		ListView list = (ListView) actions.findViewById(R.id.list);
		assertEquals(4, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals("246541", detail.getStringExtra("id"));
		main.findViewById(R.id.shujia_item1).performLongClick();
		list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
		list.performItemClick(null, 1, 1);
		await(() -> main.findViewById(R.id.first_card).getVisibility() == View.INVISIBLE);
		ReaderDbHelper db = new ReaderDbHelper(main);
		assertFalse(db.existsOnShelf("246541"));
		db.close();
	}

	@Test
	public void serialBookGetsTheUpdateMarkWhenTheServerHasMoreChapters() throws Exception {
		StartApp.onCarrierNetwork("3gnet");
		AppConfig.loginState = 2;
		// China Unicom's default book 108989 is serial; the server has 5 chapters of it
		ReaderDbHelper db = new ReaderDbHelper(RuntimeEnvironment.getApplication());
		db.executeSql("update reader_shujia set chapternum = ? where bookid = ?", new Object[] { "4", "108989" });
		db.close();
		V2MainActivity main = main(1);
		android.widget.ImageView badge = (android.widget.ImageView) main.findViewById(R.id.first_badge);
		await(() -> shadowOf(badge.getDrawable()).getCreatedFromResId() == R.drawable.havenewchapnum);
	}

	@Test
	public void backReturnsToTheSettingsPageOpenedBefore() {
		V2MainActivity main = main(1);
		main.findViewById(R.id.tab_shelf).performClick();
		main.findViewById(R.id.tab_catagory).performClick();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(V2SettingFragment.class, page(main));
	}

	@Test
	public void backGoesToThePreviousPageThenAsksBeforeQuitting() {
		V2MainActivity main = main(1);
		main.findViewById(R.id.tab_catagory).performClick();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(V2ShuJiaFragment.class, page(main));
		Dialog before = ShadowDialog.getLatestDialog();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit != before && exit.isShowing());
		exit.findViewById(R.id.cancel_exit).performClick();
		assertFalse(exit.isShowing() || main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		ShadowDialog.getLatestDialog().findViewById(R.id.sure_exit).performClick();
		assertTrue(main.isFinishing() && AppConfig.mBackKey);
	}
}
