package com.lorribex.mr.activity.user;

import static com.lorribex.mr.activity.user.UserCentreTest.next;
import static com.lorribex.mr.activity.user.UserCentreTest.open;
import static com.lorribex.mr.activity.user.UserCentreTest.text;
import static com.lorribex.mr.activity.user.UserCentreTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.android.app.sdk.AliPay;
import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.SettingsStore;
import com.lorribex.mr.user.UserSyncTask;
import com.teltetra.util.DeviceInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;

/**
 * Recharge from the user centre: the pay types, the order with the stand-in server, the billing
 * stand-ins' answer (unpaid), and the top-up card the server credits (issued by the test's own call).
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

	private String device;

	@Before
	public void setUp() {
		new UserCentreTest().setUp();
		device = DeviceInfo.getDeviceUniqueId(RuntimeEnvironment.getApplication());
		// recharge asks for a bound phone: the app registers the device with the phone's number
		UserCentreTest.phoneNumber("13800138000");
	}

	private String coins() throws Exception {
		return new JSONObject(Server.call("/read/api/userSearchapi.do?deviceNo=" + device)).getString("money");
	}

	/** The user centre's recharge button, then the pay type in row of the list. */
	private V2UserPayMoneyActivity payType(V2UserMainActivity main, int row) {
		main.findViewById(R.id.recharge_button).performClick();
		V2UserPayTypeActivity types = next(main, V2UserPayTypeActivity.class);
		ListView list = (ListView) types.findViewById(R.id.pay_list);
		assertEquals(4, list.getAdapter().getCount());
		list.performItemClick(null, row, row);
		V2UserPayMoneyActivity money = next(types, V2UserPayMoneyActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		return money;
	}

	@Test
	public void smsRechargeReachesTheBillingStandInAndStaysUnpaid() throws Exception {
		V2UserPayMoneyActivity money = payType(open().get(), 0);
		assertEquals("短信充值", text(money, R.id.pay_type));
		assertEquals("1元", text(money, R.id.amount));
		assertEquals("10多币", text(money, R.id.pay_coin_count));
		money.findViewById(R.id.pay_button).performClick();
		waitFor(() -> "充值失败!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", coins());
	}

	@Test
	public void aValidTopUpCardAddsItsCoins() throws Exception {
		Server.call("/stub/card.do?number=19000002&password=222222&yuan=30");
		ActivityController<V2UserMainActivity> main = open();
		V2UserPayMoneyActivity money = payType(main.get(), 2);
		assertEquals("10元", text(money, R.id.amount));
		money.findViewById(R.id.amount).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_picture)).performItemClick(null, 2, 2);
		assertEquals("300多币", text(money, R.id.pay_coin_count));
		money.findViewById(R.id.pay_button).performClick();
		V2User19PayActivity card = next(money, V2User19PayActivity.class);
		((EditText) card.findViewById(R.id.v2_user19_pay_input_card_number)).setText("19000002");
		((EditText) card.findViewById(R.id.v2_user19_pay_input_card_password)).setText("222222");
		card.findViewById(R.id.v2_user19_pay_btn_pay).performClick();
		waitFor(() -> "充值成功!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("300", coins());
		main.pause().resume();
		assertEquals("300.00多币", text(main.get(), R.id.balance));
	}

	/** The server's card rules: a card not issued, a wrong password, a card of another value than chosen, a used card. */
	@Test
	public void onlyAnIssuedUnusedCardOfTheChosenValueIsCredited() throws Exception {
		Server.call("/stub/card.do?number=19000002&password=222222&yuan=30");
		open();
		Intent intent = new Intent().putExtra("userInfo", UserSyncTask.parseUser(SettingsStore.getString("userinfo", ""))).putExtra("money", 10);
		V2User19PayActivity card = Robolectric.buildActivity(V2User19PayActivity.class, intent).setup().get();
		// a row's fourth field is the test's own call that issues the card before the try
		String[][] tries = { { "", "", "充值卡帐号和密码不能为空!" }, { "19000001", "111111", "充值失败!" }, { "19000002", "222222", "充值失败!" },
				{ "19000001", "222222", "充值失败!", "/stub/card.do?number=19000001&password=111111&yuan=10" }, { "19000001", "111111", "充值成功!" },
				{ "19000001", "111111", "充值失败!" } };
		for (String[] t : tries) {
			if (t.length > 3)
				Server.call(t[3]);
			ShadowToast.reset();
			((EditText) card.findViewById(R.id.v2_user19_pay_input_card_number)).setText(t[0]);
			((EditText) card.findViewById(R.id.v2_user19_pay_input_card_password)).setText(t[1]);
			card.findViewById(R.id.v2_user19_pay_btn_pay).performClick();
			waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals(t[0], t[2], ShadowToast.getTextOfLatestToast());
		}
		assertEquals("100", coins());
	}

	/** Alipay's answer to the app is not payment: only Alipay's notice to the server adds coins. */
	@Test
	public void alipaysPaidAnswerAloneAddsNoCoins() throws Exception {
		V2UserPayMoneyActivity money = payType(open().get(), 1);
		assertEquals("5元", text(money, R.id.amount));
		SettingsStore.putString("userinfo", "");
		AliPay.setNextResult("resultStatus={9000};memo={};result={}");
		money.findViewById(R.id.pay_button).performClick();
		// the paid answer makes the app fetch the user again
		waitFor(() -> !SettingsStore.getString("userinfo", "").isEmpty());
		assertEquals("0", coins());
	}
}
