package com.lorribex.mr.activity.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.importer.FileImporter;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.ReaderDbHelper;
import com.lorribex.mr.model.SettingsStore;
import com.lorribex.mr.model.ShelfBook;
import com.lorribex.mr.reader.LocalChapterSplitter;
import com.teltetra.util.DimenUtil;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocalTxtReadingTest {
	private ActivityController<LocalTxtReadingActivity> controller;
	private LocalTxtReadingActivity reader;

	/** A GBK book on the shelf, split into its two chapters, open at chapter 0 as the shelf opens it. */
	@Before
	public void openGbkBook() throws Exception {
		File book = LocalBooks.write("books", "gbk.txt", LocalBooks.text("春天", "夏天"), "GBK");
		new FileImporter(Robolectric.buildActivity(android.app.Activity.class).get()).importFiles(Arrays.asList(book));
		ReaderDbHelper db = new ReaderDbHelper(RuntimeEnvironment.getApplication());
		LocalChapterSplitter.loadLocalChapters(book.getPath(), "gbk", new Handler(Looper.getMainLooper()), db, new ShelfBook());
		db.close();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalTxtReadingActivity.class)
				.putExtra("path", AppConfig.downloadDir + "/localgbk/0.t").putExtra("name", "gbk").putExtra("chapid", 0)
				.putExtra("chapname", "第一章 春天").putExtra("chapnum", 2).putExtra("read_mode", 1);
		controller = Robolectric.buildActivity(LocalTxtReadingActivity.class, intent).setup();
		reader = controller.get();
	}

	@After
	public void close() {
		controller.pause().stop().destroy();
	}

	private void tap(float x, float y) {
		long now = SystemClock.uptimeMillis();
		reader.pageView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		reader.pageView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View openMenu() {
		tap(reader.screenWidth / 2, reader.screenHeight / 2);
		assertTrue(reader.menuPopup.isShowing());
		return reader.menuPopup.getContentView();
	}

	@Test
	public void showsTheDecodedTextAndPagesOnToTheNextChapter() throws Exception {
		assertEquals("第一章 春天", ((TextView) reader.findViewById(R.id.tvReadingTitle)).getText().toString());
		assertTrue(reader.pageRenderer.getCurrentText().startsWith("　　序言：这是一本"));
		int pages = 1;
		Intent next = null;
		while (next == null && pages < 20) {
			int offset = reader.pageRenderer.getPageOffset();
			tap(reader.screenWidth - 1, reader.screenHeight - 1);
			next = shadowOf(reader).getNextStartedActivity();
			if (next == null) {
				assertTrue(reader.pageRenderer.getPageOffset() > offset);
				pages++;
			}
		}
		assertTrue(pages >= 2);
		assertEquals(AppConfig.downloadDir + "/localgbk/1.t", next.getStringExtra("path"));
		assertEquals(1, next.getIntExtra("chapid", 0));
		assertEquals("第二章 夏天", next.getStringExtra("chapname"));
		assertTrue(reader.isFinishing());
	}

	@Test
	public void backKeepsThePlaceAndTheBookReopensThere() throws Exception {
		tap(reader.screenWidth - 1, reader.screenHeight - 1);
		int offset = reader.pageRenderer.getPageOffset();
		reader.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(reader.isFinishing());
		ActivityController<LocalTxtReadingActivity> again = Robolectric.buildActivity(LocalTxtReadingActivity.class, reader.getIntent()).setup();
		assertEquals(offset, again.get().pageRenderer.getPageOffset());
		again.pause().stop().destroy();
	}

	@Test
	public void listsTheChaptersAndTheBookmarks() throws Exception {
		tap(reader.screenWidth - 1, reader.screenHeight - 1);
		openMenu().findViewById(R.id.layoutFont).performClick();
		assertEquals("书签加入成功!", ShadowToast.getTextOfLatestToast());
		openMenu().findViewById(R.id.btnMenu).performClick();
		Intent intent = shadowOf(reader).getNextStartedActivity();
		LocalChapAndMarkActivity chapters = Robolectric.buildActivity(LocalChapAndMarkActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("1-50章", ((TextView) ((ViewGroup) chapters.findViewById(R.id.page_tab_layout)).getChildAt(0)).getText().toString());
		ViewPager pager = (ViewPager) chapters.findViewById(R.id.chapter_pager);
		ListView list = (ListView) pager.getChildAt(0);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("第二章 夏天", rowText(list, 1, R.id.list_item_title));

		chapters.findViewById(R.id.chapter_mark_tab).performClick();
		ListView marks = (ListView) chapters.findViewById(R.id.mark_list);
		assertEquals(1, marks.getAdapter().getCount());
		assertEquals("第一章 春天", rowText(marks, 0, R.id.item_readchap_name));
		assertTrue(rowText(marks, 0, R.id.item_readchap_percent).endsWith("%"));

		chapters.findViewById(R.id.chapter_chapter_tab).performClick();
		list.performItemClick(null, 1, 0);
		Intent open = shadowOf(chapters).getNextStartedActivity();
		assertEquals(LocalTxtReadingActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(AppConfig.downloadDir + "/localgbk/1.t", open.getStringExtra("path"));
		assertEquals("第二章 夏天", open.getStringExtra("chapname"));
	}

	private static String rowText(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void theMenuSetsTheFontSizeAndNightMode() throws Exception {
		View menu = openMenu();
		((CheckBox) menu.findViewById(R.id.ch_left)).setChecked(true);
		assertEquals(View.VISIBLE, reader.fontPanel.getVisibility());
		CheckBox byDefault = (CheckBox) menu.findViewById(R.id.checkbox_brightness);
		assertTrue(byDefault.isChecked());
		menu.findViewById(R.id.fontsize_minus).performClick();
		assertEquals(DimenUtil.getFontSize(reader, 2) + 2, SettingsStore.getInt("fond_size", 0));
		assertFalse(byDefault.isChecked());

		menu.findViewById(R.id.I_night_layout).performClick();
		assertEquals(0, SettingsStore.getInt("ts_bg", 1));
		menu.findViewById(R.id.I_night_layout).performClick();
		assertEquals(1, SettingsStore.getInt("ts_bg", 1));
	}
}
