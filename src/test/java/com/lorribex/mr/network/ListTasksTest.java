package com.lorribex.mr.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.BookMeta;
import com.lorribex.mr.model.CategoryItem;
import com.lorribex.mr.model.Label;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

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
