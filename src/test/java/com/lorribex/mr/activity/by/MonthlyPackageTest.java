package com.lorribex.mr.activity.by;

import static com.lorribex.mr.activity.SearchTest.names;
import static com.lorribex.mr.activity.SearchTest.onNetwork;
import static com.lorribex.mr.activity.SearchTest.text;
import static com.lorribex.mr.activity.SearchTest.texts;
import static com.lorribex.mr.activity.SearchTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.detail.V3DetailBookActivity;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.user.UserSyncTask;
import com.teltetra.util.DeviceInfo;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/** A monthly package (by/ByDetailActivity): its books and price, and paying for it. */
@RunWith(RobolectricTestRunner.class)
public class MonthlyPackageTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private String device;

	@Before
	public void setUp() {
		Server.start();
		Server.call("/stub/reset.do");
		onNetwork("cmnet");
		AppConfig.loginState = 1;
		device = DeviceInfo.getDeviceUniqueId(context);
	}

	/** This phone, its number known (or not), signs in as the app does at the start. */
	private void signIn(String number) {
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(number);
		new UserSyncTask(new Handler(Looper.getMainLooper()), context, device).run();
	}

	private ByDetailActivity open(String id) {
		ByDetailActivity a = Robolectric.buildActivity(ByDetailActivity.class, new Intent().putExtra("id", id).putExtra("mode", 1)).setup().get();
		waitFor(() -> a.loadingView.getVisibility() == View.GONE);
		return a;
	}

	private JSONObject pack(String id) throws Exception {
		return new JSONObject(Server.call("/read/api/pmsNewapi.do?packageId=" + id + "&deviceId=" + device));
	}

	@Test
	public void aPackageShowsItsPriceAndBooksWhichOpen() throws Exception {
		signIn("13800138000");
		ByDetailActivity a = open("1");
		JSONObject p = pack("1").getJSONObject("package");
		assertEquals(p.getString("title"), text(a, R.id.book_detail_name));
		assertEquals("价格: " + p.getString("price") + "元", text(a, R.id.book_detail_price));
		assertEquals("　　介绍: " + p.getString("introduce"), text(a, R.id.book_detail_intro));
		assertEquals("订购包月", text(a, R.id.m_id_detail_by));
		assertEquals(names(pack("1").getJSONArray("books"), "name"), texts(a.listView, R.id.rank_title));
		assertEquals(names(new org.json.JSONArray(Server.call("/read/api/pmsOldapi.do?packageId=1&pageNo=1&pageSize=20")), "name"),
				texts(a.moreListView, R.id.rank_title));
		a.listView.performItemClick(a.listView.getChildAt(1), 1, 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(V3DetailBookActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(pack("1").getJSONArray("books").getJSONObject(1).getString("id"), detail.getStringExtra("id"));
	}

	@Test
	public void payingGoesThroughTheCarriersOrderPageWhoseConfirmationFails() throws Exception {
		signIn("13800138000");
		ByDetailActivity a = open("1");
		a.findViewById(R.id.m_id_detail_by).performClick();
		Intent payIntent = shadowOf(a).getNextStartedActivity();
		assertEquals(ByPayActivity.class.getName(), payIntent.getComponent().getClassName());
		String orderUrl = pack("1").getJSONObject("package").getString("orderUrl");
		assertEquals(orderUrl, payIntent.getStringExtra("url"));

		ByPayActivity pay = Robolectric.buildActivity(ByPayActivity.class, payIntent).setup().get();
		waitFor(() -> pay.scrollView.getVisibility() == View.VISIBLE);
		assertTrue(pay.titleView.getText().toString().contains("都市精品包 5元/月"));
		// the buy button asks the carrier by SMS; once it is delivered the order page opens
		pay.findViewById(R.id.by_id_pay_view_root_buy_btn).performClick();
		ShadowSmsManager.TextSmsParams sms = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("106500000", sms.getDestinationAddress());
		assertEquals(device, sms.getText());
		deliver(sms.getSentIntent(), Activity.RESULT_OK);
		deliver(sms.getDeliveryIntent(), Activity.RESULT_OK);
		assertEquals(orderUrl, shadowOf(pay.webView).getLastLoadedUrl());
		assertEquals("0", pack("1").getJSONObject("package").getString("deviceNo"));

		// the reader confirms on the carrier's page (what the web view would submit)
		Element form = Jsoup.parse(Server.call(orderUrl.substring(orderUrl.indexOf("/read/")))).selectFirst("form.c_order_f");
		StringBuilder query = new StringBuilder(form.attr("action").replaceAll("\\?.*", "") + "?");
		for (Element input : form.select("input[type=hidden]"))
			query.append(input.attr("name")).append('=').append(input.attr("value")).append('&');
		// the carrier's charge is not made: the confirmation fails; the subscription is the test's own call
		assertTrue(Server.call(query.toString()).contains("订购失败"));
		assertEquals("订购包月", text(open("1"), R.id.m_id_detail_by));
		Server.call("/stub/subscribe.do?deviceNo=" + device + "&packageId=1");
		assertEquals("已包月", text(open("1"), R.id.m_id_detail_by));
	}

	@Test
	public void aFailedSmsLeavesThePayPageWithItsError() {
		signIn("13800138000");
		ByDetailActivity a = open("1");
		a.findViewById(R.id.m_id_detail_by).performClick();
		ByPayActivity pay = Robolectric.buildActivity(ByPayActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		waitFor(() -> pay.scrollView.getVisibility() == View.VISIBLE);
		pay.findViewById(R.id.by_id_pay_view_root_buy_btn).performClick();
		deliver(shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent(), 1);
		assertEquals("短信发送失败！", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, ((android.view.ViewGroup) pay.loadingView).getChildAt(0).getVisibility());
		assertNull(shadowOf(pay.webView).getLastLoadedUrl());
	}

	@Test
	public void withoutABoundPhoneTheReaderIsAskedToBindOne() {
		signIn(null);
		ByDetailActivity a = open("1");
		a.findViewById(R.id.m_id_detail_by).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		ask.findViewById(R.id.control_confirm).performClick();
		waitFor(() -> a.getString(R.string.toast_data_load_error).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theSmsWayTellsNumberTextAndWhen() throws Exception {
		signIn("13800138000");
		ByDetailActivity a = open("1");
		a.findViewById(R.id.by_id_detail_sm_button).performClick();
		BySmActivity sm = Robolectric.buildActivity(BySmActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		String[] how = pack("1").getJSONObject("package").getString("description").split("#_#");
		assertEquals(how[0], text(sm, R.id.by_number));
		assertEquals(how[1], text(sm, R.id.by_content));
		assertEquals(how[2], text(sm, R.id.by_time));
	}

	@Test
	public void onAUnicomNetAccessPointThePriceIsConfirmedThenTheSwitchAsked() throws Exception {
		signIn("13800138000");
		onNetwork("3gnet");
		AppConfig.loginState = 2;
		ByDetailActivity a = open("1");
		a.findViewById(R.id.m_id_detail_by).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("都市精品包", text(confirm.findViewById(android.R.id.content), R.id.by_alert5_id_dialog_view_name));
		assertEquals("13800138000", text(confirm.findViewById(android.R.id.content), R.id.by_alert5_id_dialog_view_phone));
		assertEquals("本次支付5元", text(confirm.findViewById(android.R.id.content), R.id.by_alert5_id_dialog_view_text_charge));
		confirm.findViewById(R.id.by_alert5_id_dialog_view_dialog_pay_button).performClick();
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip != confirm && tip.isShowing());
		tip.findViewById(R.id.by_alert5_id_dialog_view1_free_flow).performClick();
		assertEquals(android.provider.Settings.ACTION_APN_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
	}

	private void deliver(android.app.PendingIntent sent, int result) {
		Intent intent = shadowOf(sent).getSavedIntent();
		context.sendOrderedBroadcast(intent, null, null, null, result, null, null);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
