package com.lorribex.mr.activity.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.importer.FileImporter;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.ReaderDbHelper;
import com.lorribex.mr.shujiafragment.V2LocalShuJiaFragment;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LocalShelfTest {

	/** The local shelf, in a host activity, after the books were imported. */
	private FragmentActivity shelf(File... books) {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		new FileImporter(host).importFiles(Arrays.asList(books));
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, V2LocalShuJiaFragment.newInstance()).commit();
		shadowOf(Looper.getMainLooper()).idle();
		return host;
	}

	@Test
	public void theShelfShowsImportedBooksAndATapSplitsAndOpensOne() throws Exception {
		FragmentActivity host = shelf(LocalBooks.write("books", "gbk.txt", LocalBooks.text("春天", "夏天"), "GBK"));
		assertEquals("gbk", ((TextView) host.findViewById(R.id.shujia_item1)).getText().toString());
		assertEquals(View.INVISIBLE, host.findViewById(R.id.second_card).getVisibility());
		host.findViewById(R.id.first_card).performClick();

		// the first opening splits the text into chapters, then opens chapter 0 in the local reader
		Intent reader = LocalImportTest.nextStarted(host);
		assertEquals(LocalTxtReadingActivity.class.getName(), reader.getComponent().getClassName());
		assertEquals(AppConfig.downloadDir + "/localgbk/0.t", reader.getStringExtra("path"));
		assertEquals(0, reader.getIntExtra("chapid", -1));
		assertEquals("第一章 春天", reader.getStringExtra("chapname"));
		assertEquals(1, reader.getIntExtra("read_mode", 0));
		assertTrue(new File(AppConfig.downloadDir + "/localgbk/1.t").exists());
	}

	@Test
	public void booksPastTheCardsAreListedAndTheAddButtonLeadsToTheImport() throws Exception {
		FragmentActivity host = shelf(LocalBooks.write("a", "一.txt", "一", "UTF-8"), LocalBooks.write("a", "二.txt", "二", "UTF-8"),
				LocalBooks.write("a", "三.txt", "三", "UTF-8"), LocalBooks.write("a", "四.txt", "四", "UTF-8"));
		HashSet<String> shown = new HashSet<String>();
		for (int id : new int[] { R.id.shujia_item1, R.id.shujia_item2, R.id.shujia_item3 })
			shown.add(((TextView) host.findViewById(id)).getText().toString());
		ListView list = (ListView) host.findViewById(R.id.shelfListView);
		assertEquals(1, list.getAdapter().getCount());
		shown.add(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.shujia_item_name)).getText().toString());
		assertEquals(new HashSet<String>(Arrays.asList("一", "二", "三", "四")), shown);

		host.findViewById(R.id.addBtn).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertEquals(View.INVISIBLE, host.findViewById(R.id.addBtn).getVisibility());
		popup.getContentView().findViewById(R.id.importBtn).performClick();
		assertEquals(LocalSdcardDirActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.VISIBLE, host.findViewById(R.id.addBtn).getVisibility());
	}

	@Test
	public void aLongPressOffersToRemoveTheBook() throws Exception {
		FragmentActivity host = shelf(LocalBooks.write("books", "gbk.txt", LocalBooks.text("春天", "夏天"), "GBK"));
		host.findViewById(R.id.first_card).performLongClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("gbk", ((TextView) dialog.findViewById(R.id.tips)).getText().toString());
		((ListView) dialog.findViewById(R.id.list)).performItemClick(null, 0, 0);

		assertEquals(View.INVISIBLE, host.findViewById(R.id.first_card).getVisibility());
		ReaderDbHelper db = new ReaderDbHelper(host);
		Cursor cursor = db.query("select * from reader_local", null);
		assertEquals(0, cursor.getCount());
		cursor.close();
		db.close();
	}
}
