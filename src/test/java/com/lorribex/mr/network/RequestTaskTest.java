package com.lorribex.mr.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorribex.mr.comment.CommentSubmitter;
import com.lorribex.mr.comment.CommentsLoader;
import com.lorribex.mr.model.BookSummary;
import com.lorribex.mr.model.ReadProgress;
import com.teltetra.util.DeviceInfo;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Server;

@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {

	private final List<Message> messages = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			messages.add(Message.obtain(msg));
		}
	};
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() {
		Server.start();
	}

	private Message run(Runnable task) {
		messages.clear();
		task.run();
		shadowOf(Looper.getMainLooper()).idle();
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	/** A failed request leaves "NO" in response and null in result, and the list tasks then send nothing. */
	@Test
	public void failedRequestLeavesNoAndNull() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		TextRequestTask text = new TextRequestTask(context, handler, "http://127.0.0.1:" + port + "/read/api/userWantedapi.do", null);
		assertNull(run(text));
		assertEquals("NO", text.response);
		assertNull(text.result);
		assertNull(run(new TrimmedFileTask(context, handler, "http://127.0.0.1:" + port + "/read/api/tryLucklyapi.do")));

		Message code = run(new TrimmedFileTask(context, handler, "http://203.0.113.10:81/read/api/tryLucklyapi.do"));
		assertEquals(7885888, code.what);
		assertTrue(((String) code.obj).matches("\\d+"));
	}

	private String userId(String deviceNo) throws Exception {
		Server.call("/read/api/userAddapi.do?userInfo.deviceNo=" + deviceNo);
		return new JSONObject(Server.call("/read/api/userSearchapi.do?deviceNo=" + deviceNo)).getString("id");
	}

	/** Posting a comment answers 1 or -1 (a refused one too); the book's comments then hold it. */
	@Test
	public void commentIsPostedAndListed() throws Exception {
		Map params = new HashMap();
		params.put("discuss", "好书，值得一读");
		params.put("froms", "安卓手机");
		params.put("flag", "8");
		params.put("cartonId", "1005");
		params.put("id", "no-such-user");
		assertEquals(-1, run(new CommentSubmitter(handler, params)).what);
		params.put("id", userId("comment-device"));
		assertEquals(1, run(new CommentSubmitter(handler, params)).what);

		Map query = new HashMap();
		query.put("cartonId", "1005");
		Message list = run(new CommentsLoader(handler, query));
		assertEquals(1, list.what);
		ReadProgress summary = new ReadProgress();
		ArrayList<BookSummary> comments = new ArrayList<BookSummary>();
		assertTrue(CommentsLoader.parseComments((String) list.obj, summary, comments));
		assertTrue(summary.getCount() >= 1);
		assertEquals("好书，值得一读", comments.get(0).getPublisher());
		assertEquals(4.0f, comments.get(0).getRating(), 0);
	}

	/** A GET built from params keeps each value whole (encoded), e.g. a new user name with "&". */
	@Test
	public void userUpdateSendsEncodedQuery() throws Exception {
		String deviceNo = DeviceInfo.getDeviceUniqueId(context);
		Map params = new HashMap();
		params.put("userInfo.id", userId(deviceNo));
		params.put("userInfo.userName", "读书人&书友");
		params.put("userInfo.sex", "2");
		params.put("userInfo.email", "");
		params.put("userInfo.phone", "");
		assertEquals(1, run(new UserUpdateTask(context, handler, params)).what);
		JSONObject user = new JSONObject(Server.call("/read/api/userSearchapi.do?deviceNo=" + deviceNo));
		assertEquals("读书人&书友", user.getString("userName"));
		assertEquals("2", user.getString("sex"));
	}
}
