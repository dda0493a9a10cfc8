package com.lorribex.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayDialogsTest {

	/**
	 * A VIP pays 80%: 0.5 yuan a chapter shows as 0.40 yuan or 4.00 coins. Paying 4.00 coins from
	 * a balance of 3 is refused with the not-enough-coins message and the dialog stays.
	 */
	@Test
	public void vipPriceAndShortBalance() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SettingsStore.init(activity);
		SettingsStore.putString("userinfo", "{\"id\":\"7\",\"createTime\":\"\",\"sex\":\"\",\"phone\":\"\","
				+ "\"deviceNo\":\"\",\"pictureUrl\":\"\",\"email\":\"\",\"userName\":\"u\",\"imsId\":\"\","
				+ "\"money\":\"3\",\"account\":\"13800000000\",\"pid\":\"1\"}");
		PayDialogs.showPayDialog("", 1, "246541", "3", "Book", "Chapter 4", "0.5", 1, 10, "0.5元/章",
				"0", "author", "", 2, activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("0.40元/章(或4.00多币)", ((TextView) dialog
				.findViewById(R.id.payodialog_textv_vip_price)).getText().toString());

		dialog.findViewById(R.id.paydialog_rl_pay_method_2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.str_coin_not_enough), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
	}
}
