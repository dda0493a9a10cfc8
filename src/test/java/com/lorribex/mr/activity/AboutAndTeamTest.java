package com.lorribex.mr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** 关于我们 and 多点团队: the version, the website and the contribute page, opened in the app's web page. */
@RunWith(RobolectricTestRunner.class)
public class AboutAndTeamTest {
	private final String server = System.getProperty("server.base");

	@Before
	public void setUp() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo())
			ReflectionHelpers.setField(info, "mTypeName", info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
	}

	/** Taps the view and opens the page it starts. */
	private static <T extends Activity> T tap(Activity from, int view, Class<T> page) {
		from.findViewById(view).performClick();
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(page.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(page, started).setup().get();
	}

	private static WebView web(BaseWebViewActivity page) {
		return (WebView) page.findViewById(R.id.articleView);
	}

	@Test
	public void aboutShowsTheVersionAndOpensTheWebsiteInTheAppsWebPage() {
		V2AboutActivity about = Robolectric.buildActivity(V2AboutActivity.class).setup().get();
		assertEquals("版本：2.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
		BaseWebViewActivity site = tap(about, R.id.websiteView, BaseWebViewActivity.class);
		assertEquals(server, shadowOf(web(site)).getLastLoadedUrl());
		// a link on the page opens in the same view, on the server the app is set to
		assertTrue(shadowOf(web(site)).getWebViewClient().shouldOverrideUrlLoading(web(site), "http://203.0.113.10:81/read/load/load2.jsp"));
		assertEquals(server + "/read/load/load2.jsp", shadowOf(web(site)).getLastLoadedUrl());
		site.findViewById(R.id.back).performClick();
		assertTrue(site.isFinishing());
	}

	@Test
	public void theTeamPageLeadsToJoinUsAndTheContributePage() {
		DuoDianTeamActivity team = Robolectric.buildActivity(DuoDianTeamActivity.class).setup().get();
		TeamJoinUsActivity join = tap(team, R.id.duo_dian_team_apply_bt, TeamJoinUsActivity.class);
		BaseWebViewActivity contribute = tap(join, R.id.contributeButton, BaseWebViewActivity.class);
		assertEquals(server + "/read/contribute.jsp", shadowOf(web(contribute)).getLastLoadedUrl());
	}
}
