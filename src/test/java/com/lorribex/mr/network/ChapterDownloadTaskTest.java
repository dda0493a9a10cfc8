package com.lorribex.mr.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorribex.mr.chapter.ChapterLoader;
import com.lorribex.mr.model.ChapterInfo;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Server;

@RunWith(RobolectricTestRunner.class)
public class ChapterDownloadTaskTest {

	private String base;
	private int what;

	@Before
	public void startServer() {
		base = Server.start();
	}

	private void download(String bookId) throws InterruptedException {
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				what = msg.what;
			}
		};
		Thread t = new Thread(new ChapterDownloadTask(bookId, handler, RuntimeEnvironment.getApplication()));
		t.start();
		t.join(10000);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A shelf book's chapter list comes from the backend (here the stand-in's data set). */
	@Test
	public void chapterListOfAShelfBookIsFetchedAndRead() throws Exception {
		download("246541");
		assertEquals(1, what);
		ArrayList<ChapterInfo> chapters = ChapterLoader.readChapterList("246541");
		assertEquals(5, chapters.size());
		assertEquals("第一章 林动", chapters.get(0).getBookChapName());
		assertEquals("第五章 族比", chapters.get(4).getBookChapName());
		String id = chapters.get(2).getId();
		assertEquals("246541003", id.substring(0, id.indexOf("_")));
		assertEquals("1", chapters.get(1).getFree());
		assertEquals("0", chapters.get(2).getFree());
		// no copy on the backend yet: the text is read from the carrier's page
		assertTrue(chapters.get(0).getChapDate(), chapters.get(0).getChapDate().startsWith(base + "/iread/wml/l/readbook.jsp?bid=362039951"));
	}

	/** An id the backend does not know gives -1 and no list. */
	@Test
	public void unknownBookGivesFailure() throws Exception {
		download("999999");
		assertEquals(-1, what);
		assertEquals(0, ChapterLoader.readChapterList("999999").size());
	}
}
