package com.lorribex.mr.kefufragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.lorribex.mr.activity.KeFuCenterActivity;
import com.lorribex.mr.activity.R;

import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.Server;

/** 客服中心: its three pages, the hot questions, the book request and the feedback. */
@RunWith(RobolectricTestRunner.class)
public class KeFuCenterTest {
	private KeFuCenterActivity center;

	@Before
	public void setUp() {
		Server.start();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo())
			ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		center = Robolectric.buildActivity(KeFuCenterActivity.class).setup().get();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private void text(int id, String text) {
		((TextView) center.findViewById(id)).setText(text);
	}

	private void submitAndSee(int button, String toast) throws InterruptedException {
		center.findViewById(button).performClick();
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** What the app sent to the address, as the server noted it. */
	private static String sent(String path) {
		return Server.call("/stub/notes.do?path=" + path);
	}

	@Test
	public void hotQuestionsShowTheServersQuestionsAndAnswers() throws Exception {
		JSONArray faq = new JSONArray(Server.call("/read/api/readFAQapi.do"));
		ListView list = (ListView) center.findViewById(R.id.question_list);
		waitFor(() -> list.getAdapter().getCount() == faq.length());
		TextView question = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.title_name);
		TextView answer = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.title_author);
		assertEquals(faq.getJSONObject(1).getString("question"), question.getText().toString());
		assertEquals(faq.getJSONObject(1).getString("answer"), answer.getText().toString());
	}

	@Test
	public void aBookRequestNeedsNameAndAuthorThenReachesTheServer() throws Exception {
		submitAndSee(R.id.find_book_submit_btn, "图书名称不能为空");
		text(R.id.book_name_input, "找书测试之书");
		submitAndSee(R.id.find_book_submit_btn, "作者名称不能为空");
		assertFalse(sent("/read/api/userWantedapi.do").contains("找书测试之书"));
		text(R.id.book_author_input, "某作者");
		submitAndSee(R.id.find_book_submit_btn, "提交成功!");
		assertTrue(sent("/read/api/userWantedapi.do").contains("找书测试之书"));
	}

	@Test
	public void feedbackIsSentButAnEmptyOrTooLongOneIsNot() throws Exception {
		((ViewPager) center.findViewById(R.id.viewpager_kefu)).setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		text(R.id.question_input, "  ");
		submitAndSee(R.id.submit_btn, "留言内容不能为空!");

		// 100 words at most, spaces around not counted
		text(R.id.question_input, new String(new char[101]).replace('\0', '字'));
		assertEquals("已超出1字", ((TextView) center.findViewById(R.id.word_count)).getText().toString());
		assertFalse(center.findViewById(R.id.submit_btn).isEnabled());
		text(R.id.question_input, " 反馈测试：翻页太慢 ");
		assertEquals("还可输入91字", ((TextView) center.findViewById(R.id.word_count)).getText().toString());
		assertTrue(center.findViewById(R.id.submit_btn).isEnabled());

		text(R.id.tel_input, "13800000000");
		submitAndSee(R.id.submit_btn, "提交成功!");
		String sent = sent("/read/admin/advice/addDm.do");
		assertTrue(sent.contains("反馈测试：翻页太慢"));
		assertTrue(sent.contains("13800000000"));
	}
}
