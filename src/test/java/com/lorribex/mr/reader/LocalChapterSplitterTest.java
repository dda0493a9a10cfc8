package com.lorribex.mr.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorribex.mr.activity.local.LocalBooks;
import com.lorribex.mr.chapter.ChapterLoader;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.ChapterInfo;
import com.lorribex.mr.model.ReaderDbHelper;
import com.lorribex.mr.model.ShelfBook;
import com.teltetra.util.EncodingUtils2;
import com.teltetra.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalChapterSplitterTest {
	private final List<Integer> messages = new ArrayList<Integer>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			messages.add(msg.what);
		}
	};

	private void split(File book, String name, ReaderDbHelper db) {
		LocalChapterSplitter.loadLocalChapters(book.getPath(), name, handler, db, new ShelfBook());
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void detectsTheCharsetOfGbkAndUtf8Files() throws Exception {
		String text = LocalBooks.text("春天", "夏天");
		for (String charset : new String[] { "GBK", "UTF-8" }) {
			File file = LocalBooks.write("books", charset + ".txt", text, charset);
			String found = EncodingUtils2.detectFileCharset(file.getPath());
			assertEquals(text, new String(text.getBytes(charset), found));
		}
	}

	@Test
	public void splitsGbkAndUtf8BooksAtTheirChapterHeadingsIntoUtf8Files() throws Exception {
		ReaderDbHelper db = new ReaderDbHelper(RuntimeEnvironment.getApplication());
		for (String charset : new String[] { "GBK", "UTF-8" }) {
			File book = LocalBooks.write("books", charset + ".txt", LocalBooks.text("春天", "夏天"), charset);
			db.addLocalBook(charset + ".txt");
			split(book, charset, db);

			List<String> titles = new ArrayList<String>();
			for (Object chapter : ChapterLoader.loadChapterList(charset))
				titles.add(((ChapterInfo) chapter).getBookChapName());
			assertEquals("[第一章 春天, 第二章 夏天]", titles.toString());
			// the preface opens chapter 0; headings are not part of any text; a 第…章 line without
			// a number stays text
			String dir = AppConfig.downloadDir + "/local" + charset + "/";
			String first = FileUtils.readFileAsString(dir + "0.t");
			assertTrue(first.startsWith("序言：这是一本用来测试的小说。\n\r春天第1段"));
			assertTrue(first.contains("第一次看见这样的文章") && !first.contains("第一章"));
			String second = FileUtils.readFileAsString(dir + "1.t");
			assertTrue(second.startsWith("夏天第1段") && !second.contains("春天"));
			Cursor cursor = db.query("select chapternum from reader_local where name = ?", new String[] { charset });
			cursor.moveToNext();
			assertEquals("2", cursor.getString(0));
			cursor.close();
		}
		db.close();
		assertEquals("[1, 1]", messages.toString());
	}

	@Test
	public void aBookWithoutHeadingsIsOneChapterAndAMissingOneIsReported() throws Exception {
		File book = LocalBooks.write("books", "plain.txt", "一行文字\r\n\r\n又一行文字\r\n", "UTF-8");
		ReaderDbHelper db = new ReaderDbHelper(RuntimeEnvironment.getApplication());
		split(book, "plain", db);
		assertEquals("一行文字\n\r又一行文字\n\r", FileUtils.readFileAsString(AppConfig.downloadDir + "/localplain/0.t"));
		assertFalse(new File(AppConfig.downloadDir + "/localplain/1.t").exists());

		split(new File(book.getParent(), "gone.txt"), "gone", db);
		db.close();
		assertEquals("[1, -1]", messages.toString());
	}
}
