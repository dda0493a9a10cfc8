package com.lorribex.mr.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.BookDetail;
import com.lorribex.mr.model.BookMeta;
import com.lorribex.mr.model.CategoryItem;
import com.lorribex.mr.model.Label;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Server;

@RunWith(RobolectricTestRunner.class)
public class ListTasksTest {

	private int what;
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			what = msg.what;
		}
	};

	@Before
	public void startServer() {
		Server.start();
		AppConfig.loginState = 0; // operator 0 (all books); a screen started by an earlier test keeps the one it detected
	}

	private int run(Runnable task) {
		what = Integer.MIN_VALUE;
		task.run();
		shadowOf(Looper.getMainLooper()).idle();
		return what;
	}

	/** Pages append in order; the next page (size/pageSize + 1) is asked only after a full page; a failed later page is 10, a failed first page 0. */
	@Test
	public void pagesAppendUntilAShortPage() throws Exception {
		ArrayList books = new ArrayList();
		int pages = 0;
		do {
			assertEquals(1, run(new OfferTask(handler, books, 1, 1, books.size() / 2 + 1, 2)));
			pages++;
		} while (books.size() % 2 == 0 && pages < 10);
		assertEquals(2, pages);
		Set<String> ids = new LinkedHashSet<String>();
		for (Object b : books)
			ids.add(((BookDetail) b).getSourceUrl());
		assertEquals(3, ids.size());

		String base = System.getProperty("server.base");
		try (ServerSocket s = new ServerSocket(0)) {
			System.setProperty("server.base", "http://127.0.0.1:" + s.getLocalPort());
		}
		try {
			assertEquals(10, run(new OfferTask(handler, books, 1, 1, 2, 2)));
			assertEquals(0, run(new OfferTask(handler, new ArrayList(), 1, 1, 1, 2)));
		} finally {
			System.setProperty("server.base", base);
		}
	}

	/** The home page: fetched once into recommend_detail.info, then read from it into the book-city lists. */
	@Test
	public void homePageIsCachedAndParsed() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Map params = new HashMap();
		params.put("code", "1");
		params.put("operatorId", "0");
		params.put("pageNo", "1");
		params.put("pageSize", "6");
		assertEquals(55, run(new RecommendTask(context, handler, params)));
		assertTrue(context.getFileStreamPath("recommend_detail.info").exists());

		ArrayList[] lists = new ArrayList[11];
		for (int i = 0; i < lists.length; i++)
			lists[i] = new ArrayList();
		RecommendTask.fillFromCache(context, lists[0], lists[1], lists[2], lists[3], lists[4], lists[5], lists[6], lists[7], lists[8], lists[9], lists[10]);
		assertEquals(5, lists[1].size());
		assertEquals(((Label) lists[0].get(0)).getCode(), ((CategoryItem) lists[1].get(0)).getName());
		assertEquals(1, lists[8].size());
		assertTrue(((BookMeta) lists[8].get(0)).getName().length() > 0 && lists[9].size() > 0);
	}
}
