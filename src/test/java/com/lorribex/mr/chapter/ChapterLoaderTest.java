package com.lorribex.mr.chapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.ChapterInfo;
import com.teltetra.util.DirectoryUtil;
import com.teltetra.util.FileUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Server;

@RunWith(RobolectricTestRunner.class)
public class ChapterLoaderTest {

	private Message result;

	@After
	public void reset() {
		AppConfig.loginState = 0;
	}

	private static void write(String path, String text) {
		DirectoryUtil.createDirectory(new File(path).getParent());
		FileUtils.writeFile(path, text.getBytes(), false);
	}

	/** The chapter list as the app stores it (<bookId>/<bookId>.chap), the chapter files, and their removal. */
	@Test
	public void storedChapterListAndFiles() {
		String dir = AppConfig.downloadDir + "/42/";
		assertFalse(ChapterLoader.hasChapterCache("42"));
		write(dir + "42.chap", "[{\"id\":\"7_0\",\"name\":\"第一章\",\"isFree\":\"1\",\"subUrls\":\"http://c/1\",\"localSubUrls\":\"\"},"
				+ "{\"id\":\"8_1\",\"name\":\"第二章\",\"isFree\":\"0\",\"subUrls\":\"http://c/2\",\"localSubUrls\":\"http://b/2.txt\"}]");
		assertTrue(ChapterLoader.hasChapterCache("42"));
		ArrayList<ChapterInfo> list = ChapterLoader.readChapterList("42");
		assertEquals(2, list.size());
		assertEquals("http://c/1", list.get(0).getChapDate());
		ChapterInfo second = ChapterLoader.readChapter("42", 1);
		assertEquals("第二章", second.getBookChapName());
		assertEquals(1, second.getChapIndex());
		assertEquals("http://b/2.txt", second.getChapDate());
		assertEquals("http://c/2", second.getChapSize());
		assertNull(ChapterLoader.readChapter("42", 2));

		write(dir + "1.t", "正文");
		assertTrue(ChapterLoader.exists("42", 1));
		assertFalse(ChapterLoader.exists("42", 0));
		ChapterLoader.deleteChapters(new ArrayList(Arrays.asList("42")));
		assertFalse(ChapterLoader.exists("42", 1));
		assertFalse(ChapterLoader.hasChapterCache("42"));
	}

	/** A local book's list holds the titles the splitter joined with "#_#". */
	@Test
	public void localBookTitles() {
		assertFalse(ChapterLoader.hasChapterList("雨夜"));
		write(AppConfig.downloadDir + "/local雨夜/%E9%9B%A8%E5%A4%9C.chap", "第一章 雨#_#第二章 夜#_#");
		assertTrue(ChapterLoader.hasChapterList("雨夜"));
		assertEquals(2, ChapterLoader.loadChapterList("雨夜").size());
		assertEquals("第二章 夜", ChapterLoader.readChapterPart("雨夜", 1));
		assertEquals("", ChapterLoader.readChapterPart("雨夜", 5));
	}

	private void load(String bookId, int index) throws InterruptedException {
		final ChapterInfo chapter = new ChapterInfo();
		chapter.setChapIndex(index);
		final Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				result = Message.obtain(msg);
			}
		};
		result = null;
		Thread t = new Thread(() -> ChapterLoader.loadChapter(chapter, bookId, RuntimeEnvironment.getApplication(), handler));
		t.start();
		t.join(20000);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opening a chapter: free ones are fetched (carrier page or the backend's text), paid ones go to payment. */
	@Test
	public void loadChapterFetchesFreeChaptersAndAsksPaymentForOthers() throws Exception {
		Server.start();
		AppConfig.loginState = 1;
		load("246541", 0);
		assertEquals(1, result.what);
		String path = AppConfig.downloadDir + "/246541/0.t";
		assertEquals(path, ((ChapterInfo) result.obj).getVolumeName());
		assertTrue(new String(Files.readAllBytes(new File(path).toPath()), "gbk").contains("第一章 林动"));

		load("1010", 1);
		assertEquals(1, result.what);
		assertTrue(new String(Files.readAllBytes(new File(AppConfig.downloadDir + "/1010/1.t").toPath()), "utf-8").length() > 0);

		load("1010", 3);
		assertEquals(2, result.what);
		ChapterInfo paid = (ChapterInfo) result.obj;
		assertEquals("第四章 夜话", paid.getBookChapName());
		assertEquals(3, paid.getChapOrder());
		assertFalse(ChapterLoader.exists("1010", 3));

		load("999999", 0);
		assertEquals(-1, result.what);
	}
}
