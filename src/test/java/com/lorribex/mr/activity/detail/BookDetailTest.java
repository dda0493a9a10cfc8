package com.lorribex.mr.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.lorribex.mr.activity.detail.BookCommentsTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorribex.mr.activity.ChapAndMarkActivity;
import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.TxtReadingActivity;
import com.lorribex.mr.activity.by.ByDetailActivity;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.BookDetail;
import com.lorribex.mr.model.ReaderDbHelper;
import com.lorribex.mr.user.UserSyncTask;
import com.lorribex.sharesdk.onekeyshare.OneKeyShareBuilder;
import com.teltetra.view.ActivityLauncher;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/** The book detail: the data set's book, its buttons, and the error report. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailTest {

	@Before
	public void setUp() {
		BookCommentsTest.signIn();
	}

	static Intent next(Activity activity) {
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/** A book tap anywhere in the app: ActivityLauncher.openBookDetail, then the detail as loaded. */
	static V3DetailBookActivity open(String bookId) {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityLauncher.openBookDetail(from, 1, bookId);
		Intent intent = next(from);
		V3DetailBookActivity a = Robolectric.buildActivity(V3DetailBookActivity.class, intent).setup().get();
		waitFor(() -> a.loadingView.getVisibility() == View.GONE);
		return a;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void detailShowsTheDataSetsBookAndItsIntroFolds() {
		V3DetailBookActivity a = open("1002");
		assertEquals("长安夜雨", text(a, R.id.textView1));
		assertEquals("苏青", text(a, R.id.textView2));
		assertEquals("类型:历史", text(a, R.id.textView3));
		assertEquals("完结", text(a, R.id.bookContent));
		assertEquals("章节：5", text(a, R.id.textView5));
		assertEquals("第五章 天明", text(a, R.id.collect_tagContent));
		assertEquals("长安", text(a, R.id.bookw));
		assertEquals(View.GONE, a.findViewById(R.id.TextView05).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.linearLayout8).getVisibility());
		String intro = text(a, R.id.txt_synopsis);
		assertEquals(78, intro.length());
		assertTrue(intro.startsWith("长安城的一场夜雨") && intro.endsWith("..."));
		a.findViewById(R.id.layout_synopsis).performClick();
		assertEquals(100, text(a, R.id.txt_synopsis).length());
		assertEquals("收起", text(a, R.id.tv_synopsis));
		a.findViewById(R.id.layout_synopsis).performClick();
		assertEquals(intro, text(a, R.id.txt_synopsis));
		assertEquals("展开", text(a, R.id.tv_synopsis));
		String related = text(a, R.id.book_name);
		assertFalse(related.isEmpty() || related.equals("长安夜雨"));
		a.findViewById(R.id.imageView2).performClick();
		Intent other = next(a);
		assertEquals(V3DetailBookActivity.class.getName(), other.getComponent().getClassName());
		assertEquals(((BookDetail) a.relatedBooks.get(0)).getSourceUrl(), other.getStringExtra("id"));
	}

	@Test
	public void addToShelfThenContinueReading() {
		V3DetailBookActivity a = open("1001");
		a.findViewById(R.id.auth).performClick();
		assertEquals("加入收藏成功！", ShadowToast.getTextOfLatestToast());
		Cursor c = new ReaderDbHelper(a).query("select name, havesc from reader_shujia where bookid = ?", new String[] { "1001" });
		assertTrue(c.moveToFirst());
		assertEquals("星河旅人", c.getString(0));
		assertEquals(1, c.getInt(1));
		c.close();
		V3DetailBookActivity again = open("1001");
		assertEquals("未知", text(again, R.id.collect_lastChap_tag));
		again.findViewById(R.id.layout_readBottom).performClick();
		Intent reader = next(again);
		assertEquals(TxtReadingActivity.class.getName(), reader.getComponent().getClassName());
		assertEquals(1, reader.getIntExtra("read_mode", -1));
		assertEquals(0, reader.getIntExtra("chapid", -1));
	}

	@Test
	public void aBookOnTheReadingShelfStaysAFavouriteWhenOpenedAgain() {
		new ReaderDbHelper(RuntimeEnvironment.getApplication()).executeSql(
				"insert into reader_shujia(name,bookid,iconpath,type,last,havesc) values(?,?,?,?,?,?)",
				new Object[] { "星河旅人", "1001", "", "1", "0#0#第一章", 0 });
		open("1001").findViewById(R.id.auth).performClick();
		ImageView favourite = (ImageView) open("1001").findViewById(R.id.auth);
		assertEquals(R.drawable.icon_liked, shadowOf(favourite.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aShelfRowHoldingOnlyAChapterIdLeavesTheLastChapterAlone() {
		new ReaderDbHelper(RuntimeEnvironment.getApplication()).executeSql(
				"insert into reader_shujia(name,bookid,iconpath,type,last,havesc) values(?,?,?,?,?,?)",
				new Object[] { "长安夜雨", "1002", "", "1", "3", 0 });
		V3DetailBookActivity a = open("1002");
		assertEquals("长安夜雨", text(a, R.id.textView1));
		assertEquals("", text(a, R.id.collect_lastChap_tag));
	}

	@Test
	public void synopsisAndChapterTapsBeforeTheBookLoadsDoNothing() {
		String base = System.getProperty("server.base");
		System.setProperty("server.base", "http://127.0.0.1:1");
		try {
			Activity from = Robolectric.buildActivity(Activity.class).setup().get();
			ActivityLauncher.openBookDetail(from, 1, "1002");
			V3DetailBookActivity a = Robolectric.buildActivity(V3DetailBookActivity.class, next(from)).setup().get();
			waitFor(() -> a.loadingView.getChildAt(0).getVisibility() == View.VISIBLE);
			a.findViewById(R.id.layout_synopsis).performClick();
			a.findViewById(R.id.layout_chapt).performClick();
			assertNull(shadowOf(a).getNextStartedActivity());
		} finally {
			System.setProperty("server.base", base);
		}
	}

	@Test
	public void readFromTheStartOpensTheReaderOnTheFirstChapter() {
		V3DetailBookActivity a = open("1002");
		a.findViewById(R.id.button2).performClick();
		Intent reader = next(a);
		assertEquals(TxtReadingActivity.class.getName(), reader.getComponent().getClassName());
		assertEquals(0, reader.getIntExtra("read_mode", -1));
		assertEquals("长安夜雨", reader.getStringExtra("name"));
		assertEquals(AppConfig.downloadDir + "/1002/0.t", reader.getStringExtra("path"));
		assertTrue(new File(reader.getStringExtra("path")).length() > 0);
	}

	@Test
	public void recommendIsSentOnce() {
		V3DetailBookActivity a = open("1001");
		View recommend = a.findViewById(R.id.download);
		recommend.performClick();
		waitFor(() -> !recommend.isEnabled());
		assertEquals("已推荐这本书是好书!", ShadowToast.getTextOfLatestToast());
		assertTrue(Server.call("/read/api/dm2api.do?cartonId=1001&id=" + UserSyncTask.loadUserInfo(a).getUserId()).contains("\"isLike\":\"1\""));
	}

	@Test
	public void shareHandsTheBookToTheShareSheet() {
		V3DetailBookActivity a = open("1002");
		a.findViewById(R.id.collect).performClick();
		Dialog list = ShadowDialog.getLatestDialog();
		ListView targets = list.findViewById(R.id.lv_picture);
		targets.performItemClick(null, 0, 0);
		assertTrue(OneKeyShareBuilder.last.text.contains("“长安夜雨”"));
		assertTrue(OneKeyShareBuilder.last.text.endsWith("singleBook.jsp?id=1002"));
	}

	@Test
	public void chapterListAndMonthlyPackageOpenTheirScreens() {
		V3DetailBookActivity a = open("1004");
		a.findViewById(R.id.layout_chapt).performClick();
		Intent chapters = next(a);
		assertEquals(ChapAndMarkActivity.class.getName(), chapters.getComponent().getClassName());
		assertEquals("1004", chapters.getStringExtra("bookid"));
		assertEquals(5, chapters.getIntExtra("bookchapnum", 0));
		a.findViewById(R.id.linearLayout8).performClick();
		Intent monthly = next(a);
		assertEquals(ByDetailActivity.class.getName(), monthly.getComponent().getClassName());
		assertEquals("1", monthly.getStringExtra("id"));
	}

	static String reports() {
		return Server.call("/stub/notes.do?path=/read/release/jiuCuo.do");
	}

	@Test
	public void aReportIsSent() {
		V3DetailBookActivity a = open("1002");
		a.findViewById(R.id.vip).performClick();
		View popup = a.downloadPopup.getContentView();
		((CheckBox) popup.findViewById(R.id.dialog_error_two)).setChecked(true);
		((CheckBox) popup.findViewById(R.id.dialog_error_five)).setChecked(true);
		((EditText) popup.findViewById(R.id.dialog_error_edittext)).setText("第三章重复");
		popup.findViewById(R.id.dialog_error_go).performClick();
		waitFor(() -> "提交成功！谢谢您的支持！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.downloadPopup.isShowing());
		String sent = reports();
		assertTrue(sent, sent.contains("cartonId=[1002]") || sent.contains("cartonId=1002"));
		assertTrue(sent, sent.contains("章节内容缺失#_#5.第三章重复#_#"));
	}

	@Test
	public void anEmptyReportIsRefused() {
		V3DetailBookActivity a = open("1002");
		a.findViewById(R.id.vip).performClick();
		View popup = a.downloadPopup.getContentView();
		popup.findViewById(R.id.dialog_error_go).performClick();
		assertEquals("请选择错误内容！", ShadowToast.getTextOfLatestToast());
		CheckBox other = popup.findViewById(R.id.dialog_error_five);
		EditText otherText = popup.findViewById(R.id.dialog_error_edittext);
		assertFalse(otherText.isEnabled());
		((CheckBox) popup.findViewById(R.id.dialog_error_one)).setChecked(true);
		other.setChecked(true);
		assertTrue(otherText.isEnabled());
		popup.findViewById(R.id.dialog_error_go).performClick();
		assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
		assertTrue(a.downloadPopup.isShowing());
		assertEquals("[]", reports());
	}
}
