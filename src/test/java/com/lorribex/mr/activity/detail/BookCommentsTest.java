package com.lorribex.mr.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.user.UserSyncTask;
import com.teltetra.util.DeviceInfo;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/** A book's comments: the list with its pages and retry, and writing a comment. */
@RunWith(RobolectricTestRunner.class)
public class BookCommentsTest {

	@Before
	public void setUp() {
		signIn();
	}

	/** The stand-in server with its data set, and this device's user record stored as at start. */
	static void signIn() {
		Server.start();
		Server.call("/stub/reset.do");
		Context context = RuntimeEnvironment.getApplication();
		new UserSyncTask(new Handler(Looper.getMainLooper()), context, DeviceInfo.getDeviceUniqueId(context)).run();
	}

	static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	static V3CommentsActivity open(String bookId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), V3CommentsActivity.class).putExtra("id", bookId)
				.putExtra("name", "书" + bookId).putExtra("imgurl", "");
		return Robolectric.buildActivity(V3CommentsActivity.class, intent).setup().get();
	}

	static String rowText(ListView list, int row, int id) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	static String userId() {
		return UserSyncTask.loadUserInfo(RuntimeEnvironment.getApplication()).getUserId();
	}

	@Test
	public void commentsListInPagesAndReloadAfterAFailure() {
		for (int i = 1; i <= 21; i++)
			Server.call("/read/api/commentsAddapi.do?froms=x&flag=6&cartonId=1006&id=" + userId() + "&discuss=c" + i);
		String base = System.getProperty("server.base");
		System.setProperty("server.base", "http://127.0.0.1:9");
		V3CommentsActivity a;
		try {
			a = open("1006");
			waitFor(() -> a.loadingView.getChildAt(0).getVisibility() == View.VISIBLE);
			assertEquals(0, a.comments.size());
		} finally {
			System.setProperty("server.base", base);
		}
		a.loadingView.getChildAt(0).performClick();
		waitFor(() -> a.comments.size() == 20);
		ListView list = a.findViewById(R.id.v3_comments_listview);
		assertEquals("c21", rowText(list, 0, R.id.joke_content));
		assertEquals("来自x", rowText(list, 0, R.id.joke_source));
		assertEquals(3.0f, ((RatingBar) a.findViewById(R.id.v3_comments_rb)).getRating(), 0);
		assertEquals("(21人评论)", ((TextView) a.findViewById(R.id.v3_comments_plnum)).getText().toString());
		View more = a.findViewById(R.id.v3_comments_more);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		waitFor(() -> a.comments.size() == 21);
		assertEquals("c1", rowText(list, 20, R.id.joke_content));
		assertEquals(View.GONE, more.getVisibility());
	}

	@Test
	public void aPostedCommentIsListed() {
		V3CommentsActivity a = open("1002");
		waitFor(() -> a.emptyLayout.getVisibility() == View.VISIBLE);
		a.findViewById(R.id.v3_comments_firstgo).performClick();
		Intent write = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals("1002", write.getStringExtra("bookid"));
		V3WriteCommentsActivity w = Robolectric.buildActivity(V3WriteCommentsActivity.class, write).setup().get();
		((RatingBar) w.findViewById(R.id.rb_star)).setRating(4);
		EditText text = w.findViewById(R.id.editText1);
		shadowOf(w).setCurrentFocus(text);
		text.setText("夜雨写得动人");
		w.findViewById(R.id.imageView1).performClick();
		waitFor(w::isFinishing);
		assertEquals(3, shadowOf(w).getResultCode());
		shadowOf(a).receiveResult(write, 3, shadowOf(w).getResultIntent());
		waitFor(() -> a.comments.size() == 1);
		assertEquals(View.GONE, a.emptyLayout.getVisibility());
		ListView list = a.findViewById(R.id.v3_comments_listview);
		assertEquals("夜雨写得动人", rowText(list, 0, R.id.joke_content));
		assertEquals(4.0f, ((RatingBar) list.getAdapter().getView(0, null, list).findViewById(R.id.joke_list_star)).getRating(), 0);
	}

	@Test
	public void aCommentNeedsTextThenStars() {
		Intent write = new Intent(RuntimeEnvironment.getApplication(), V3WriteCommentsActivity.class).putExtra("bookid", "1002");
		V3WriteCommentsActivity w = Robolectric.buildActivity(V3WriteCommentsActivity.class, write).setup().get();
		((RatingBar) w.findViewById(R.id.rb_star)).setRating(3);
		w.findViewById(R.id.imageView1).performClick();
		assertEquals("请输入评论!", ShadowToast.getTextOfLatestToast());
		((RatingBar) w.findViewById(R.id.rb_star)).setRating(0);
		((EditText) w.findViewById(R.id.editText1)).setText("好");
		w.findViewById(R.id.imageView1).performClick();
		assertEquals("请给图书打分!", ShadowToast.getTextOfLatestToast());
		assertTrue(!w.isFinishing());
		assertTrue(Server.call("/read/api/bookCommentsapi.do?cartonId=1002").contains("\"ct\":0"));
	}
}
