package com.lorribex.mr.activity.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.V2MainActivity;
import com.lorribex.mr.chapter.ChapterLoader;
import com.lorribex.mr.importer.FileImporter;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.mainfragment.V2ShuJiaFragment;
import com.lorribex.mr.model.ReaderDbHelper;
import com.lorribex.mr.model.SettingsStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LocalShelfTest {

	/** The book is not split yet: the split chapters stay in the app's download folder (AppConfig) from earlier tests. */
	@Before
	public void notSplitYet() {
		ChapterLoader.deleteChapters(new ArrayList(Arrays.asList("localgbk")));
	}

	/** The import leaves this static set; other tests open the shelf on its first tab. */
	@After
	public void resetStartTab() {
		V2ShuJiaFragment.startTab = -1;
	}

	private V2MainActivity main;
	private ActivityController<V2MainActivity> controller;

	/**
	 * Imports the books and opens the main screen as the import leaves it (viewmode 1, the shelf on
	 * its local tab); returns the local shelf's view once its first-visit import popup is up.
	 */
	private View shelf(File... books) throws Exception {
		new FileImporter(Robolectric.buildActivity(Activity.class).get()).importFiles(Arrays.asList(books));
		LocalImportTest.namedNetworks();
		V2ShuJiaFragment.startTab = 1;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), V2MainActivity.class).putExtra("viewmode", 1);
		controller = Robolectric.buildActivity(V2MainActivity.class, intent).setup();
		main = controller.get();
		for (int i = 0; i < 200 && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		return (View) main.findViewById(R.id.addBtn).getParent();
	}

	@Test
	public void theShelfShowsImportedBooksAndATapSplitsAndOpensOne() throws Exception {
		View shelf = shelf(LocalBooks.write("books", "gbk.txt", LocalBooks.text("春天", "夏天"), "GBK"));
		assertEquals("gbk", ((TextView) shelf.findViewById(R.id.shujia_item1)).getText().toString());
		assertEquals(View.INVISIBLE, shelf.findViewById(R.id.second_card).getVisibility());
		shelf.findViewById(R.id.first_card).performClick();

		// the first opening splits the text into chapters, then opens chapter 0 in the local reader
		Intent reader = LocalImportTest.nextStarted(main);
		assertEquals(LocalTxtReadingActivity.class.getName(), reader.getComponent().getClassName());
		assertEquals(AppConfig.downloadDir + "/localgbk/0.t", reader.getStringExtra("path"));
		assertEquals(0, reader.getIntExtra("chapid", -1));
		assertEquals("第一章 春天", reader.getStringExtra("chapname"));
		assertEquals(1, reader.getIntExtra("read_mode", 0));
		assertTrue(new File(AppConfig.downloadDir + "/localgbk/1.t").exists());
	}

	@Test
	public void cardsHiddenForFewerBooksShowAgainWhenMoreAreImported() throws Exception {
		View shelf = shelf(LocalBooks.write("c", "一.txt", "一", "UTF-8"));
		assertEquals(View.INVISIBLE, shelf.findViewById(R.id.second_card).getVisibility());
		new FileImporter(main).importFiles(Arrays.asList(LocalBooks.write("c", "二.txt", "二", "UTF-8"),
				LocalBooks.write("c", "三.txt", "三", "UTF-8")));
		controller.pause().resume();
		assertEquals(View.VISIBLE, shelf.findViewById(R.id.second_card).getVisibility());
		assertEquals(View.VISIBLE, shelf.findViewById(R.id.third_card).getVisibility());
	}

	@Test
	public void booksPastTheCardsAreListedAndTheImportIsOffered() throws Exception {
		View shelf = shelf(LocalBooks.write("a", "一.txt", "一", "UTF-8"), LocalBooks.write("a", "二.txt", "二", "UTF-8"),
				LocalBooks.write("a", "三.txt", "三", "UTF-8"), LocalBooks.write("a", "四.txt", "四", "UTF-8"));
		HashSet<String> shown = new HashSet<String>();
		for (int id : new int[] { R.id.shujia_item1, R.id.shujia_item2, R.id.shujia_item3 })
			shown.add(((TextView) shelf.findViewById(id)).getText().toString());
		ListView list = (ListView) shelf.findViewById(R.id.shelfListView);
		assertEquals(1, list.getAdapter().getCount());
		shown.add(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.shujia_item_name)).getText().toString());
		assertEquals(new HashSet<String>(Arrays.asList("一", "二", "三", "四")), shown);

		// the first visit of the tab offers the import; later the add button does
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertEquals(View.INVISIBLE, shelf.findViewById(R.id.addBtn).getVisibility());
		popup.getContentView().findViewById(R.id.importBtn).performClick();
		assertEquals(LocalSdcardDirActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.VISIBLE, shelf.findViewById(R.id.addBtn).getVisibility());
		assertEquals(0, SettingsStore.getInt("localpopshow", 1));
		shelf.findViewById(R.id.addBtn).performClick();
		assertTrue(popup.isShowing());
	}

	@Test
	public void aLongPressOffersToRemoveTheBook() throws Exception {
		View shelf = shelf(LocalBooks.write("books", "gbk.txt", LocalBooks.text("春天", "夏天"), "GBK"));
		shelf.findViewById(R.id.first_card).performLongClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("gbk", ((TextView) dialog.findViewById(R.id.tips)).getText().toString());
		((ListView) dialog.findViewById(R.id.list)).performItemClick(null, 0, 0);

		assertEquals(View.INVISIBLE, shelf.findViewById(R.id.first_card).getVisibility());
		ReaderDbHelper db = new ReaderDbHelper(main);
		Cursor cursor = db.query("select * from reader_local", null);
		assertEquals(0, cursor.getCount());
		cursor.close();
		db.close();
	}
}
