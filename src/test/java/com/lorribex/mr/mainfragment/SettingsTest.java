package com.lorribex.mr.mainfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;

import com.lorribex.mr.activity.DuoDianTeamActivity;
import com.lorribex.mr.activity.KeFuCenterActivity;
import com.lorribex.mr.activity.PersionSetIndexActivity;
import com.lorribex.mr.activity.PersionSetMusicActivity;
import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.StartPageSettingActivity;
import com.lorribex.mr.activity.TwocodeActivity;
import com.lorribex.mr.activity.V2AboutActivity;
import com.lorribex.mr.activity.V2MainActivity;
import com.lorribex.mr.activity.WelcomeActivity;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.sharesdk.onekeyshare.OneKeyShareBuilder;
import com.teltetra.util.DeviceInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.Server;

/**
 * The settings page (menu 设置) and the personal settings page (menu 个性设置) of the main screen:
 * each row opens its page; clear cache, check update and share do their job on the page itself.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private V2MainActivity main;

	@Before
	public void setUp() {
		Server.start();
		namedNetworks();
		main = Robolectric.buildActivity(V2MainActivity.class).setup().get();
	}

	/** BaseActivity reads the networks' type names. */
	static void namedNetworks() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo())
			ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
	}

	private void menu(int tab) {
		main.findViewById(tab).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the row and starts the page it asks for. */
	private Intent open(int row, Class<?> page) {
		main.findViewById(row).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(page.getName(), started.getComponent().getClassName());
		Robolectric.buildActivity(page.asSubclass(android.app.Activity.class), started).setup();
		return started;
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void eachRowOpensItsPage() {
		menu(R.id.tab_shelf);
		open(R.id.twocode_item, TwocodeActivity.class);
		open(R.id.service_item, KeFuCenterActivity.class);
		open(R.id.team_item, DuoDianTeamActivity.class);
		open(R.id.about_item, V2AboutActivity.class);
		menu(R.id.tab_mine);
		open(R.id.persion_set_index_layout, PersionSetIndexActivity.class);
		open(R.id.persion_set_music_layout, PersionSetMusicActivity.class);
		// opened from here, back leaves the start page setting without going to the welcome screen
		assertEquals(1, open(R.id.persion_set_start_page_layout, StartPageSettingActivity.class).getIntExtra("from", 1));
	}

	@Test
	public void clearCacheEmptiesTheIconCacheAndTheAppFiles() throws Exception {
		File icon = new File(AppConfig.iconDir, "1001.jpg");
		icon.getParentFile().mkdirs();
		new FileOutputStream(icon).close();
		main.openFileOutput("cached", Context.MODE_PRIVATE).close();
		menu(R.id.tab_shelf);

		main.findViewById(R.id.clear_cache_item).performClick();
		waitFor(() -> "程序缓存已清除！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(icon.exists());
		assertEquals(0, main.fileList().length);
	}

	@Test
	public void checkUpdateDownloadsTheNewerApkAndOpensTheInstaller() throws Exception {
		menu(R.id.tab_shelf);
		main.findViewById(R.id.update_item).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("1.新增图书赠送\n2.阅读体验优化", shadowOf(offer).getMessage().toString());

		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals("mr_updata_21.apk", apk.getName());
		assertTrue(apk.length() > 0);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void theUpdateOfferedAtTheStartIsDownloadedAndInstalledToo() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		Intent install = shadowOf(welcome).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).length() > 0);
		assertTrue(welcome.isFinishing());
		// the start registered this phone with the server (UserSyncTask): the server's own data
		// set is restored for the tests that follow
		String phone = DeviceInfo.getDeviceUniqueId(welcome);
		waitFor(() -> !Server.call("/read/api/userSearchapi.do?deviceNo=" + phone).contains("false"));
		Server.call("/stub/reset.do");
	}

	@Test
	public void shareTellsTheOutcomeOfTheShareSheet() throws Exception {
		menu(R.id.tab_shelf);
		for (int outcome : new int[] { 0, 1 }) {
			OneKeyShareBuilder.setNextOutcome(outcome);
			main.findViewById(R.id.share_item).performClick();
			Dialog choices = ShadowDialog.getLatestDialog();
			ListView list = (ListView) choices.findViewById(R.id.lv_picture);
			// 新浪微博: no weibo app on the phone, so the share sheet
			list.performItemClick(null, 2, 2);
			String said = main.getString(outcome == 1 ? R.string.tip_logout_success : R.string.error_network_fail);
			waitFor(() -> said.equals(ShadowToast.getTextOfLatestToast()));
			assertNotNull(OneKeyShareBuilder.last);
			assertTrue(OneKeyShareBuilder.last.text.contains("/read/load/load2.jsp"));
			OneKeyShareBuilder.last = null;
		}
	}
}
