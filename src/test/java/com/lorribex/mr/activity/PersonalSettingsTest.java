package com.lorribex.mr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorribex.mr.model.SettingsStore;
import com.lorribex.mr.model.TaskSnapshot;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import server.Server;

/**
 * 个性设置: the start tab, the start picture and the background music, each as the next start
 * (WelcomeActivity) uses it.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalSettingsTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		Server.start();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo())
			ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		SettingsStore.init(app);
		SettingsStore.putInt("start_page_index", 0);
		SettingsStore.putString("personPicture", "-1");
		SettingsStore.putBoolean("isOpenMusic", false);
		SettingsStore.putString("music_default_path", "");
		SettingsStore.putInt("music_bg_index", -1);
	}

	/** The phone's gallery (the media store): its one picture is at path; it scans what is asked. */
	public static class Gallery extends ContentProvider {
		static String path;

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			return new Bundle();
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor row = new MatrixCursor(columns);
			row.addRow(new Object[] { path });
			return row;
		}

		public boolean onCreate() {
			return true;
		}

		public String getType(Uri uri) {
			return "image/png";
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Each start registers this phone with the server (UserSyncTask): once it has, the server's
	 * own data set is restored for the tests that follow.
	 */
	@After
	public void tearDown() throws Exception {
		String phone = DeviceInfo.getDeviceUniqueId(app);
		waitFor(() -> !Server.call("/read/api/userSearchapi.do?deviceNo=" + phone).contains("false"));
		Server.call("/stub/reset.do");
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static WelcomeActivity nextStart() {
		return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
	}

	/** The main screen's view mode the start goes on to, once the update offer is put off. */
	private static int viewModeEntered(WelcomeActivity welcome) throws InterruptedException {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent main = shadowOf(welcome).getNextStartedActivity();
		assertEquals(V2MainActivity.class.getName(), main.getComponent().getClassName());
		return main.getIntExtra("viewmode", 0);
	}

	private static File picture(File file, int width) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	@Test
	public void theStartTabChosenIsWhereTheNextStartEnters() throws Exception {
		PersionSetIndexActivity index = Robolectric.buildActivity(PersionSetIndexActivity.class).setup().get();
		index.findViewById(R.id.persion_set_index_zhoubian).performClick();
		assertEquals(R.drawable.persion_set_index_set_icon,
				shadowOf(((ImageView) index.findViewById(R.id.index_set_zhoubian)).getDrawable()).getCreatedFromResId());
		index.findViewById(R.id.index_set_ok).performClick();
		assertEquals(6, viewModeEntered(nextStart()));

		// the first row is kept as -1, the shelf; the default button leaves 0, the book city
		index.findViewById(R.id.persion_set_index_tushu).performClick();
		index.findViewById(R.id.index_set_ok).performClick();
		assertEquals(1, viewModeEntered(nextStart()));
		index.findViewById(R.id.index_set_default).performClick();
		assertEquals(2, viewModeEntered(nextStart()));
	}

	@Test
	public void okAfterTheDefaultButtonKeepsTheDefaultStartTab() throws Exception {
		PersionSetIndexActivity index = Robolectric.buildActivity(PersionSetIndexActivity.class).setup().get();
		index.findViewById(R.id.persion_set_index_tushu).performClick();
		index.findViewById(R.id.index_set_default).performClick();
		index.findViewById(R.id.index_set_ok).performClick();
		assertEquals(2, viewModeEntered(nextStart()));
	}

	@Test
	public void aPictureFromTheGalleryOrTheCameraAndALineAreShownAtTheNextStart() throws Exception {
		Robolectric.setupContentProvider(Gallery.class, "media");
		StartPageSettingActivity page = Robolectric.buildActivity(StartPageSettingActivity.class).setup().get();
		// the camera writes its picture where the page asked
		page.findViewById(R.id.cameraButton).performClick();
		ShadowActivity.IntentForResult shoot = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.intent.getAction());
		File taken = picture(new File(((Uri) shoot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 64);
		shadowOf(page).receiveResult(shoot.intent, Activity.RESULT_OK, null);
		waitFor(() -> taken.getPath().equals(SettingsStore.getString("personPicture", "-1")));

		page.findViewById(R.id.albumButton).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// the gallery answers with one of its pictures
		File chosen = picture(new File(app.getFilesDir(), "gallery/p1.png"), 48);
		Uri uri = Uri.parse("content://media/external/images/media/1");
		Gallery.path = chosen.getPath();
		shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
		waitFor(() -> chosen.getPath().equals(SettingsStore.getString("personPicture", "-1")));

		// and a welcome line, typed in the page's dialog
		page.findViewById(R.id.contentButton).performClick();
		AlertDialog line = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(line).getView()).setText("欢迎回来");
		line.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		WelcomeActivity welcome = nextStart();
		assertEquals("欢迎回来", ((TextView) welcome.findViewById(R.id.welcome_text)).getText().toString());
		assertEquals(View.GONE, welcome.findViewById(R.id.top_layout).getVisibility());
		assertEquals(48, ((BitmapDrawable) ((ImageView) welcome.findViewById(R.id.top_img)).getDrawable()).getBitmap().getWidth());
	}

	/** A gallery picture with no file behind it, or a gallery that answers no query, leaves the start picture as it was. */
	@Test
	public void aGalleryPictureWithoutAFileLeavesTheStartPicture() throws Exception {
		Robolectric.setupContentProvider(Gallery.class, "media");
		StartPageSettingActivity page = Robolectric.buildActivity(StartPageSettingActivity.class).setup().get();
		page.findViewById(R.id.albumButton).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
		Gallery.path = null;
		shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/2")));
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos.cloud/1")));
		assertEquals(View.VISIBLE, nextStart().findViewById(R.id.top_layout).getVisibility());
	}

	@Test
	public void theServersMusicPlaysDownloadsAndBecomesTheStartMusic() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		JSONArray music = new JSONArray(Server.call("/read/api/bgMusicapi.do"));
		// made at the first start (CheckUpdateTask)
		new File(Location.getCacheDirectory(app), "music").mkdirs();
		PersionSetMusicActivity page = Robolectric.buildActivity(PersionSetMusicActivity.class).setup().get();
		ListView list = (ListView) page.findViewById(R.id.musicList);
		waitFor(() -> list.getChildCount() == music.length());
		// none chosen yet: the first is the current music
		assertEquals(music.getString(0).substring(music.getString(0).lastIndexOf('/') + 1),
				((TextView) page.findViewById(R.id.titileText)).getText().toString());

		// a row's icon plays its music and downloads it
		View row = list.getChildAt(1);
		String url = ((TaskSnapshot) list.getAdapter().getItem(1)).getUrl();
		row.findViewById(R.id.download_thumb).performClick();
		assertTrue(Location.mediaPlayer.isPlaying());
		File saved = new File(page.musicDir + Md5Util.md5(url));
		waitFor(() -> saved.length() > 0);

		// its box makes it the start music, which the next start plays while the switch is on
		((CheckBox) row.findViewById(R.id.itemCheckBox)).setChecked(true);
		CheckBox musicSwitch = (CheckBox) page.findViewById(R.id.musicSwitch);
		musicSwitch.setChecked(true);
		Location.stopMusic();
		assertFalse(Location.mediaPlayer.isPlaying());
		nextStart();
		assertTrue(Location.mediaPlayer.isPlaying());
		assertTrue(Location.mediaPlayer.isLooping());
		assertEquals(DataSource.toDataSource(saved.getPath()), shadowOf(Location.mediaPlayer).getDataSource());
		assertEquals(url, SettingsStore.getString("music_default_path", ""));

		// off: the music stops and the icons play no more
		musicSwitch.setChecked(false);
		assertFalse(Location.mediaPlayer.isPlaying());
		row.findViewById(R.id.download_thumb).performClick();
		assertFalse(Location.mediaPlayer.isPlaying());
		assertFalse(SettingsStore.getBoolean("isOpenMusic", true));
	}
}
