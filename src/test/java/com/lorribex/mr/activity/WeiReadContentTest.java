package com.lorribex.mr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.lorribex.mr.mainfragment.WeiReadTest;
import com.lorribex.sharesdk.onekeyshare.OneKeyShareBuilder;
import com.teltetra.util.HttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/** A micro-reading article (WeiReadContentActivity) as a list row opens it: item 10 of the data set. */
@RunWith(RobolectricTestRunner.class)
public class WeiReadContentTest {

	@Test
	public void anArticleShowsItsPageSharesAndGoesBack() {
		String page = Server.start() + "/read/micro/10.html";
		WeiReadTest.onMobileNetwork();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeiReadContentActivity.class).putExtra("gourl", page)
				.putExtra("title", "新书榜单发布").putExtra("ms", "十本新书入选本月榜单。").putExtra("imgurl", "");
		WeiReadContentActivity a = Robolectric.buildActivity(WeiReadContentActivity.class, intent).setup().get();
		assertEquals(page, shadowOf(a.webView).getLastLoadedUrl());
		assertTrue(HttpUtil.httpGet(page, 8000).contains("新书榜单发布"));
		shadowOf(a.webView).getWebViewClient().onPageStarted(a.webView, page, null);
		assertEquals(View.VISIBLE, a.loadingView.getVisibility());
		shadowOf(a.webView).getWebViewClient().onPageFinished(a.webView, page);
		assertEquals(View.GONE, a.loadingView.getVisibility());

		a.findViewById(R.id.content_share).performClick();
		ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_picture);
		OneKeyShareBuilder.setNextOutcome(1);
		choices.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("十本新书入选本月榜单。", OneKeyShareBuilder.last.text);
		assertEquals(page, OneKeyShareBuilder.last.url);
		assertEquals(a.getString(R.string.wr_success), ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.content_share).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_picture)).performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(a.getString(R.string.share_canceled), ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.content_back).performClick();
		Intent back = shadowOf(a).getNextStartedActivity();
		assertEquals(V2MainActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(31, back.getIntExtra("viewmode", 0));
		assertTrue(a.isFinishing());
	}
}
