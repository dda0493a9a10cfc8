package com.lorribex.mr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.BookList;
import com.lorribex.mr.model.ReaderDbHelper;
import com.lorribex.mr.model.ShelfBook;
import com.lorribex.mr.services.DownLoadService;
import com.lorribex.sharesdk.onekeyshare.OneKeyShareBuilder;
import com.teltetra.util.DirectoryUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.Server;

/** Gift books (赠书): receive by code, forward, send and upload, through the main screen's gift page. */
@RunWith(RobolectricTestRunner.class)
public class GiftBooksTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		Server.start();
		// the app's storage paths are fixed once (AppConfig): keep this test's card there
		ShadowEnvironment.setExternalStorageDirectory(Paths.get(AppConfig.externalDir));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// the screens read the active network's name
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo())
			ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		stopQueueRunners();
	}

	@After
	public void tearDown() throws Exception {
		stopQueueRunners();
	}

	@Test
	public void aCodeOpensTheGiftAndItsBookIsDownloadedOntoTheShelf() throws Exception {
		GiftBookVCodeActivity vcode = Robolectric.buildActivity(GiftBookVCodeActivity.class, fromGiftPage(R.id.vcode_btn)).setup().get();
		ReceiveBookActivity receive = receive(vcode, "520520");
		assertEquals("小书虫 送给你的书", text(receive, R.id.receive_book_name));
		assertEquals("送你一本好书，一起读吧！", text(receive, R.id.receive_book_desc));
		View card = ((ViewGroup) receive.findViewById(R.id.receive_book_list)).getChildAt(0);
		assertEquals("青石镇", ((TextView) card.findViewById(R.id.book_name)).getText().toString());
		receive.findViewById(R.id.receive_book_send_huikuai).performClick();
		assertEquals(SendBookListActivity.class.getName(), shadowOf(receive).getNextStartedActivity().getComponent().getClassName());

		ReaderDbHelper db = new ReaderDbHelper(app);
		Notification progress = download(receive, () -> db.existsOnShelf("1003"));
		assertTrue(new File(AppConfig.downloadDir + "/1003").isDirectory());
		// the queue's notification opens the app's start, and goes once the book is on the shelf
		assertEquals(WelcomeActivity.class.getName(), shadowOf(progress.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals(null, shadowOf(notifications()).getNotification(0));
	}

	@Test
	public void anEmptyOrUnknownCodeIsRefusedAndTryLuckDrawsALiveOne() throws Exception {
		GiftBookVCodeActivity vcode = Robolectric.buildActivity(GiftBookVCodeActivity.class).setup().get();
		vcode.findViewById(R.id.gift_book_vcode_find).performClick();
		assertEquals("验证码为空", ShadowToast.getTextOfLatestToast());

		((EditText) vcode.findViewById(R.id.gift_book_vcode_input)).setText("999999");
		vcode.findViewById(R.id.gift_book_vcode_find).performClick();
		waitFor(() -> "亲,你的验证码已经失效了哦!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(vcode).getNextStartedActivity());

		vcode.findViewById(R.id.gift_book_vcode_try).performClick();
		waitFor(() -> vcode.findViewById(R.id.gift_book_vcode_input_layout).getVisibility() == View.VISIBLE);
		String lucky = text(vcode, R.id.gift_book_vcode_input);
		assertEquals(lucky, text(vcode, R.id.gift_book_vcode_title));
		assertTrue(Server.call("/read/api/findBookByCodeapi.do?usb.code=" + lucky + "&usb.sharerno=x").contains("\"status\":\"2\""));
	}

	@Test
	public void forwardedBooksGetANewCodeToShareWhichTheirSenderCannotTakeBack() throws Exception {
		GiftBookVCodeActivity vcode = Robolectric.buildActivity(GiftBookVCodeActivity.class).setup().get();
		ReceiveBookActivity receive = receive(vcode, "520520");
		receive.findViewById(R.id.btnBookForward).performClick();
		ForwardBookActivity forward = Robolectric.buildActivity(ForwardBookActivity.class, shadowOf(receive).getNextStartedActivity()).setup().get();
		forward.findViewById(R.id.forward_book_send).performClick();
		assertEquals("署名不能为空", ShadowToast.getTextOfLatestToast());

		((EditText) forward.findViewById(R.id.forward_book_sharer)).setText("小明");
		((EditText) forward.findViewById(R.id.forward_book_desc)).setText("好书转给你");
		forward.findViewById(R.id.forward_book_send).performClick();
		String code = shareFirstChannel();
		assertEquals(forward.getString(R.string.share_fail), ShadowToast.getTextOfLatestToast());
		assertTrue(OneKeyShareBuilder.last.text.contains("<青石镇>"));
		assertTrue(Server.call("/read/api/findBookByCodeapi.do?usb.code=" + code + "&usb.sharerno=x").contains("\"bookid\":\"1003\""));

		// the phone that forwarded them is told the code is its own
		((EditText) vcode.findViewById(R.id.gift_book_vcode_input)).setText(code);
		vcode.findViewById(R.id.gift_book_vcode_find).performClick();
		waitFor(() -> "亲,这是你送给朋友的验证码哦!".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void sentBooksComeBackOntoTheShelfWithTheirCode() throws Exception {
		ReaderDbHelper db = new ReaderDbHelper(app);
		ShelfBook free = new ShelfBook();
		free.setBookId("1003");
		free.setName("青石镇");
		free.setIconPath("");
		db.saveShelfBook(free, "免费");
		free.setBookId("1001");
		free.setName("付费书");
		db.saveShelfBook(free, "免费");
		File local = readLocalBook("春夜");

		SendBookListActivity list = Robolectric.buildActivity(SendBookListActivity.class, fromGiftPage(R.id.send_list_btn)).setup().get();
		ListView store = (ListView) list.findViewById(R.id.send_book_local_listview);
		ListView locals = (ListView) list.findViewById(R.id.send_book_data_listview);
		// of the two shelf books only the free one may be given
		waitFor(() -> store.getAdapter().getCount() == 1 && locals.getAdapter().getCount() == 1);
		store.performItemClick(store.getAdapter().getView(0, null, store), 0, 0);
		locals.performItemClick(locals.getAdapter().getView(0, null, locals), 0, 0);
		list.findViewById(R.id.send_file_bluetooth).performClick();
		Intent next = waitFor(() -> shadowOf(list).getNextStartedActivity());

		SendBookUploadActivity upload = Robolectric.buildActivity(SendBookUploadActivity.class, next).setup().get();
		((EditText) upload.findViewById(R.id.nameEdit)).setText("小红");
		((EditText) upload.findViewById(R.id.messageEdit)).setText("送你两本书");
		upload.findViewById(R.id.shareButton).performClick();
		String code = shareFirstChannel();
		assertEquals(upload.getString(R.string.gift_upload_code, code), text(upload, R.id.uploadState));
		assertTrue(OneKeyShareBuilder.last.text.contains("<青石镇><春夜>"));
		assertFalse(new File(local.getPath() + ".zip").exists());

		// both leave this phone, then come back through the code
		db.executeSql("delete from reader_shujia where bookid = ?", new Object[] { "1003" });
		db.executeSql("delete from reader_local where name = ?", new Object[] { "春夜" });
		DirectoryUtil.clearDirectory(local, 1);
		GiftBookVCodeActivity vcode = Robolectric.buildActivity(GiftBookVCodeActivity.class).setup().get();
		ReceiveBookActivity receive = receive(vcode, code);
		assertEquals("小红 送给你的书", text(receive, R.id.receive_book_name));
		// the shelf book goes straight onto the shelf; the local one stays listed, to be downloaded
		receive.findViewById(R.id.btnReceiveBottom).performClick();
		assertTrue(db.existsOnShelf("1003"));
		assertEquals("列表中图书请选择下载阅读!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ((ViewGroup) receive.findViewById(R.id.receive_book_list)).getChildCount());
		download(receive, () -> db.getLocalBooks().size() == 1);
		assertEquals("春夜", ((ShelfBook) db.getLocalBooks().get(0)).getName());
		assertEquals("第二章 夜雨", new String(Files.readAllBytes(new File(local, "1.t").toPath()), "UTF-8"));
	}

	@Test
	public void anUploadThatCannotReachTheServerSaysItFailed() throws Exception {
		ShelfBook book = new ShelfBook();
		book.setBookId("1003");
		book.setName("青石镇");
		Intent intent = new Intent(app, SendBookUploadActivity.class).putExtra("selectLocalBooks", new ArrayList<File>())
				.putExtra("selectShuChengBooks", "1003#青石镇").putExtra("selectShuChengBooksArray", new ArrayList<ShelfBook>(Arrays.asList(book)));
		SendBookUploadActivity upload = Robolectric.buildActivity(SendBookUploadActivity.class, intent).setup().get();
		((EditText) upload.findViewById(R.id.nameEdit)).setText("小红");
		((EditText) upload.findViewById(R.id.messageEdit)).setText("送你一本书");
		String base = System.getProperty("server.base");
		System.setProperty("server.base", "http://127.0.0.1:1");
		try {
			upload.findViewById(R.id.shareButton).performClick();
			waitFor(() -> upload.getString(R.string.gift_upload_fail).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			System.setProperty("server.base", base);
		}
	}

	@Test
	public void aBookUncheckedBeforeShelvingIsNotTheOneForwarded() throws Exception {
		File zip = new File(AppConfig.downloadDir, "local春夜.zip");
		zip.getParentFile().mkdirs();
		write(zip, "第一章 春风");
		ShelfBook free = new ShelfBook();
		free.setBookId("1003");
		free.setName("青石镇");
		Intent intent = new Intent(app, SendBookUploadActivity.class).putExtra("selectLocalBooks", new ArrayList<File>(Arrays.asList(zip)))
				.putExtra("selectShuChengBooks", "1003#青石镇").putExtra("selectShuChengBooksArray", new ArrayList<ShelfBook>(Arrays.asList(free)));
		SendBookUploadActivity upload = Robolectric.buildActivity(SendBookUploadActivity.class, intent).setup().get();
		((EditText) upload.findViewById(R.id.nameEdit)).setText("小红");
		((EditText) upload.findViewById(R.id.messageEdit)).setText("送你两本书");
		upload.findViewById(R.id.shareButton).performClick();
		ReceiveBookActivity receive = receive(Robolectric.buildActivity(GiftBookVCodeActivity.class).setup().get(), shareFirstChannel());

		// 青石镇 is unchecked, so only 春夜 is kept, listed again for download
		View card = ((ViewGroup) receive.findViewById(R.id.receive_book_list)).getChildAt(0);
		assertEquals("青石镇", ((TextView) card.findViewById(R.id.book_name)).getText().toString());
		card.performClick();
		receive.findViewById(R.id.btnReceiveBottom).performClick();
		receive.findViewById(R.id.btnBookForward).performClick();
		BookList forwarded = (BookList) shadowOf(receive).getNextStartedActivity().getSerializableExtra("forwardBooks");
		assertEquals(1, forwarded.getBooks().size());
		assertEquals("春夜", forwarded.getBooks().get(0).getName());
	}

	/** The main screen's gift page (menu entry 赠书); returns what its button starts. */
	private Intent fromGiftPage(int button) throws Exception {
		V2MainActivity main = Robolectric.buildActivity(V2MainActivity.class, new Intent().putExtra("viewmode", 1)).setup().get();
		main.slidingMenu.toggleMenu();
		main.findViewById(R.id.tab_history).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(button).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	/** Enters the code, finds it, and opens the receive screen it leads to. */
	private ReceiveBookActivity receive(GiftBookVCodeActivity vcode, String code) throws Exception {
		((EditText) vcode.findViewById(R.id.gift_book_vcode_input)).setText(code);
		vcode.findViewById(R.id.gift_book_vcode_find).performClick();
		Intent next = waitFor(() -> shadowOf(vcode).getNextStartedActivity());
		return Robolectric.buildActivity(ReceiveBookActivity.class, next).setup().get();
	}

	/** Downloads the checked books through the queue; returns the notification shown meanwhile. */
	private Notification download(ReceiveBookActivity receive, Callable<Boolean> done) throws Exception {
		receive.findViewById(R.id.btnDownloadRead).performClick();
		Intent start = shadowOf(receive).getNextStartedService();
		assertEquals(DownLoadService.class.getName(), start.getComponent().getClassName());
		Robolectric.buildService(DownLoadService.class, start).create().startCommand(0, 1);
		Notification shown = null;
		long until = System.currentTimeMillis() + 30000;
		while (!done.call()) {
			assertTrue("download timed out", System.currentTimeMillis() < until);
			// one message at a time, to see the progress notification before the unzip ends it
			if (shadowOf(Looper.getMainLooper()).isIdle())
				Thread.sleep(20);
			else
				shadowOf(Looper.getMainLooper()).runOneTask();
			if (shown == null)
				shown = shadowOf(notifications()).getNotification(0);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return shown;
	}

	/** Picks the first channel of the share list the code's result opens; returns the code shared. */
	private String shareFirstChannel() throws Exception {
		Dialog share = waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d != null && d.findViewById(R.id.lv_picture) != null ? d : null;
		});
		OneKeyShareBuilder.last = null;
		((ListView) share.findViewById(R.id.lv_picture)).performItemClick(null, 0, 0);
		waitFor(() -> OneKeyShareBuilder.last);
		String text = OneKeyShareBuilder.last.text;
		return text.substring(text.indexOf("本次验证码：") + 6, text.indexOf(" 应用市场"));
	}

	/** A local book once opened: its chapter list and chapter files, as the reader splits them. */
	private File readLocalBook(String name) throws Exception {
		File dir = new File(AppConfig.downloadDir + "/local" + name);
		dir.mkdirs();
		write(new File(dir, URLEncoder.encode(name, "utf-8") + ".chap"), "第一章 春风#_#第二章 夜雨");
		write(new File(dir, "0.t"), "第一章 春风");
		write(new File(dir, "1.t"), "第二章 夜雨");
		new ReaderDbHelper(app).addLocalBook(name);
		return dir;
	}

	private static void write(File file, String text) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
	}

	private NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Runs the main looper until the check gives true or a value (the app's threads really run). */
	private static <T> T waitFor(Callable<T> check) throws Exception {
		long until = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			T value = check.call();
			if (value != null && !Boolean.FALSE.equals(value))
				return value;
			assertTrue("timed out", System.currentTimeMillis() < until);
			Thread.sleep(20);
		}
	}

	/**
	 * Ends the queue threads of earlier download services in this JVM: each service starts one and
	 * never ends it, and a stale one would take this test's downloads to its own, stale service.
	 */
	public static void stopQueueRunners() throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet())
			for (StackTraceElement e : t.getStackTrace())
				if (e.getClassName().equals("com.lorribex.mr.services.DownLoadRunnable")) {
					t.interrupt();
					t.join(5000);
					break;
				}
		DownLoadService.isRunning = true;
	}
}
