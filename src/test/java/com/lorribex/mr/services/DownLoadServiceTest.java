package com.lorribex.mr.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import com.lorribex.mr.activity.GiftBooksTest;
import com.lorribex.mr.model.DownloadDao;
import com.lorribex.mr.model.DownloadInfo;
import com.lorribex.mr.model.ReaderDbHelper;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownLoadServiceTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		GiftBooksTest.stopQueueRunners(); // a queue thread of an earlier service would take this test's tasks
	}

	private DownloadInfo task(String md5, String type, String bookId, String name) {
		return new DownloadInfo(bookId, md5, name, type, "http://203.0.113.10:81/read/gift/1.zip",
				new File(tmp.getRoot(), md5 + ".zip").getPath(), "0", "0", "0", ".zip");
	}

	@Test
	public void queuedBooksAreDownloadedOneAfterAnotherOntoTheShelf() throws Exception {
		server.Server.start();
		Context app = RuntimeEnvironment.getApplication();
		DownloadDao queue = new DownloadDao(app);
		// an online book carries its shelf fields, as the receive screen sets them
		DownloadInfo online = task("cm-first", "1", "1003", "first");
		online.setIconPath("http://203.0.113.10:81/read/img/1003.jpg");
		online.setBookState("0");
		online.setBookAuthor("author");
		online.setPrice("0");
		online.setPriceStr("0");
		online.setBookChapNum(3);
		queue.addTask(online);
		queue.addTask(task("cm-second", "2", null, "second"));

		// the start queues only the first pending task; its end queues the next one
		Robolectric.buildService(DownLoadService.class).create().startCommand(0, 1);
		ReaderDbHelper shelf = new ReaderDbHelper(app);
		long until = System.currentTimeMillis() + 30000;
		while ((queue.findFirstPending() != null || !shelf.existsOnShelf("1003") || localCount(shelf) == 0)
				&& System.currentTimeMillis() < until) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(shelf.existsOnShelf("1003"));
		assertEquals(1, localCount(shelf));
		// both finished tasks left the queue, and each zip was unpacked and removed
		assertEquals(null, queue.findFirstPending());
		assertTrue(new File(tmp.getRoot(), "1003").isDirectory());
		assertTrue(new File(tmp.getRoot(), "localsecond").isDirectory());
		assertTrue(!new File(tmp.getRoot(), "cm-first.zip").exists());
	}

	private static int localCount(ReaderDbHelper shelf) {
		Cursor c = shelf.query("select * from reader_local where name = ?", new String[] { "second" });
		int n = c.getCount();
		c.close();
		return n;
	}
}
