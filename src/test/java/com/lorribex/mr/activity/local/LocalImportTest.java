package com.lorribex.mr.activity.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.ScanResultActivity;
import com.lorribex.mr.activity.V2MainActivity;
import com.lorribex.mr.mainfragment.V2ShuJiaFragment;
import com.lorribex.mr.model.ReaderDbHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LocalImportTest {

	/** The import leaves this static set; other tests open the shelf on its first tab. */
	@After
	public void resetStartTab() {
		V2ShuJiaFragment.startTab = -1;
	}

	/** Runs posted work until the activity has started another one (its threads report back). */
	static Intent nextStarted(Activity activity) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null)
				return next;
			Thread.sleep(25);
		}
		throw new AssertionError("nothing started");
	}

	/** The screens' base reads the network's type name, which Robolectric's networks lack. */
	static void namedNetworks() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo())
			ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
	}

	@Test
	public void scanFindsTheTxtFilesOnExternalStorage() throws Exception {
		File gbk = LocalBooks.write("books", "gbk.txt", LocalBooks.text("春天", "夏天"), "GBK");
		File utf8 = LocalBooks.write("books/new", "utf8.txt", LocalBooks.text("秋天", "冬天"), "UTF-8");
		// not kept: another kind of file, and a text of 50 KB or more
		LocalBooks.write("books", "notes.doc", "笔记", "UTF-8");
		LocalBooks.write("books", "big.txt", new String(new char[51200]).replace('\0', 'a'), "UTF-8");

		LocalSdcardDirActivity activity = Robolectric.buildActivity(LocalSdcardDirActivity.class).setup().get();
		activity.findViewById(R.id.local_scan_sub_dir_tv).performClick();
		Intent next = nextStarted(activity);

		assertEquals(ScanResultActivity.class.getName(), next.getComponent().getClassName());
		Map found = (Map) next.getSerializableExtra("scanResult");
		assertEquals(Arrays.asList(gbk), found.get(gbk.getParentFile()));
		assertEquals(Arrays.asList(utf8), found.get(utf8.getParentFile()));
		assertEquals(2, found.size());
	}

	@Test
	public void browsingIntoAFolderAndImportingACheckedFile() throws Exception {
		File gbk = LocalBooks.write("books", "gbk.txt", LocalBooks.text("春天", "夏天"), "GBK");
		LocalSdcardDirActivity activity = Robolectric.buildActivity(LocalSdcardDirActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.local_scan_dir_results_file_list);
		showing(list, "books");
		shadowOf(list).performItemClick(activity.files.indexOf(gbk.getParentFile()));
		showing(list, "gbk.txt");
		shadowOf(list).performItemClick(activity.files.indexOf(gbk));
		assertEquals("已选择1项", ((TextView) activity.findViewById(R.id.local_import_selected_count_tv)).getText().toString());
		activity.findViewById(R.id.local_import_save_tv).performClick();

		assertEquals(V2MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		ReaderDbHelper db = new ReaderDbHelper(activity);
		Cursor cursor = db.query("select bookpath from reader_local where name = ?", new String[] { "gbk" });
		assertEquals(true, cursor.moveToNext());
		assertEquals(gbk.getPath(), cursor.getString(0));
		cursor.close();
		db.close();
	}

	/** Waits for the directory listing (made on a thread) to show a row named name. */
	private static void showing(ListView list, String name) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			shadowOf(list).populateItems();
			for (int row = 0; row < list.getChildCount(); row++)
				if (((TextView) list.getChildAt(row).findViewById(R.id.text_filename)).getText().toString().equals(name))
					return;
			Thread.sleep(25);
		}
		throw new AssertionError(name + " not shown");
	}

	@Test
	public void theCheckedResultsGoOnTheShelf() throws Exception {
		File gbk = LocalBooks.write("books", "gbk.txt", LocalBooks.text("春天", "夏天"), "GBK");
		File utf8 = LocalBooks.write("books", "utf8.txt", LocalBooks.text("秋天", "冬天"), "UTF-8");
		HashMap<File, List<File>> found = new HashMap<File, List<File>>();
		found.put(gbk.getParentFile(), new ArrayList<File>(Arrays.asList(gbk, utf8)));
		namedNetworks();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanResultActivity.class).putExtra("scanResult", found);
		ScanResultActivity activity = Robolectric.buildActivity(ScanResultActivity.class, intent).setup().get();

		activity.findViewById(R.id.select_all_button).performClick();
		TextView summary = (TextView) activity.findViewById(R.id.scan_result_summary_text);
		assertEquals("已选择2本，导入书架", summary.getText().toString());
		summary.performClick();

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(V2MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("viewmode", 0));
		assertEquals(1, V2ShuJiaFragment.startTab);
		ReaderDbHelper db = new ReaderDbHelper(activity);
		Cursor cursor = db.query("select name, bookpath from reader_local", null);
		HashSet<String> books = new HashSet<String>();
		while (cursor.moveToNext())
			books.add(cursor.getString(0) + "=" + cursor.getString(1));
		cursor.close();
		db.close();
		assertEquals(new HashSet<String>(Arrays.asList("gbk=" + gbk.getPath(), "utf8=" + utf8.getPath())), books);
	}
}
