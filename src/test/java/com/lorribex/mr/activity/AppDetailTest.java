package com.lorribex.mr.activity;

import static com.lorribex.mr.activity.SearchTest.text;
import static com.lorribex.mr.activity.SearchTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.lorribex.mr.model.AppConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/** The recommended app a book-city banner opens (findAd.do). */
@RunWith(RobolectricTestRunner.class)
public class AppDetailTest {

	@Before
	public void setUp() {
		Server.start();
		StartApp.onCarrierNetwork("cmnet");
		AppConfig.loginState = 1;
	}

	@Test
	public void anAppShowsItsFactsIconAndScreenshotsAndLinksItsDownload() throws Exception {
		JSONObject app = new JSONObject(Server.call("/read/dm/findAd.do?cartonId=2&flag=1")).getJSONArray("result").getJSONObject(0);
		AppDetailActivity a = Robolectric.buildActivity(AppDetailActivity.class, new Intent().putExtra("id", 2)).setup().get();
		waitFor(() -> a.downloadButton.isEnabled());
		assertEquals(app.getString("appName"), text(a, R.id.app_title));
		assertEquals(app.getString("company"), text(a, R.id.app_developer));
		assertEquals(app.getString("ver"), text(a, R.id.app_version));
		assertEquals(app.getString("appSize"), text(a, R.id.app_size));
		assertEquals(app.getString("downTimes"), text(a, R.id.app_downloads));
		assertEquals(app.getString("introduce"), text(a, R.id.app_description));
		// the icon is the app's logo (the download link is no picture)
		waitFor(() -> bitmap(a.coverImage));

		String[] shots = app.getString("pic").split("#_#");
		assertEquals(shots.length, a.screenshotsLayout.getChildCount());
		a.screenshotsLayout.getChildAt(1).performClick();
		assertTrue(a.imageDialog.isShowing());
		assertEquals(1, a.imagePager.getCurrentItem());
		assertEquals(shots.length, a.dotIndicator.getChildCount());
		waitFor(() -> bitmap((ImageView) a.imageViews.get(1)));

		a.downloadButton.performClick();
		Intent download = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(app.getString("downUrl"), download.getDataString());
	}

	@Test
	public void anAppTheServerLacksShowsTheNetworkErrorAndDropsTheLoadingDialog() {
		AppDetailActivity a = Robolectric.buildActivity(AppDetailActivity.class, new Intent().putExtra("id", 99)).setup().get();
		Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(a.getString(R.string.network_exception), ShadowToast.getTextOfLatestToast());
		assertFalse(loading.isShowing());
	}

	private static boolean bitmap(ImageView view) {
		return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap() != null;
	}
}
