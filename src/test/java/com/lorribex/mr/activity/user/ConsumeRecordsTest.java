package com.lorribex.mr.activity.user;

import static com.lorribex.mr.activity.user.UserCentreTest.next;
import static com.lorribex.mr.activity.user.UserCentreTest.open;
import static com.lorribex.mr.activity.user.UserCentreTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.teltetra.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Server;

/** The consume records: the device's purchases by month, by book, and by kind. */
@RunWith(RobolectricTestRunner.class)
public class ConsumeRecordsTest {

	@Before
	public void setUp() {
		new UserCentreTest().setUp();
		String device = DeviceInfo.getDeviceUniqueId((Context) RuntimeEnvironment.getApplication());
		// the device buys with coins: a chapter of 1001, the book 1002, the magazine 2001
		Server.call("/stub/coins.do?deviceNo=" + device + "&add=100");
		String buy = "/read/api/duobRecordAddapi.do?share=1&payWay=4&deviceNo=" + device;
		assertEquals("1", Server.call(buy + "&cartonId=1001&payBy=2&chapterIds=1001003"));
		assertEquals("1", Server.call(buy + "&cartonId=1002&payBy=1"));
		assertEquals("1", Server.call(buy + "&cartonId=2001&payBy=1"));
	}

	/** Each row's book, price and pay way, once the page's list is loaded. */
	static List<String> rows(List listViews, int page) {
		ListView list = (ListView) listViews.get(page);
		waitFor(() -> list.getAdapter().getCount() > 0);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.title)).getText() + " " + ((TextView) row.findViewById(R.id.subtitle)).getText() + " "
					+ ((TextView) row.findViewById(R.id.pay_tag)).getText());
		}
		return rows;
	}

	@Test
	public void recordsListTheDevicesPurchases() {
		V2UserMainActivity main = open().get();
		main.findViewById(R.id.consume_month).performClick();
		V2ConsumeMonthActivity month = next(main, V2ConsumeMonthActivity.class);
		assertEquals("[长安夜雨 30 多币支付, 星河旅人 1 多币支付]", rows(month.listViews, 0).toString());
		// a chapter row opens that book's records
		((ListView) month.listViews.get(0)).performItemClick(null, 1, 1);
		V2ConsumeMonthActivity book = next(month, V2ConsumeMonthActivity.class);
		assertEquals("[星河旅人 1 多币支付]", rows(book.listViews, 0).toString());
		month.findViewById(R.id.btn_filter_toRecord).performClick();
		V2ConsumeRecordActivity kinds = next(month, V2ConsumeRecordActivity.class);
		assertEquals("[长安夜雨 30 多币支付, 星河旅人 1 多币支付]", rows(kinds.listViews, 0).toString());
		kinds.findViewById(R.id.consume_record_zazhi).performClick();
		assertEquals("[读者·第一期 20 多币支付]", rows(kinds.listViews, 1).toString());
	}

	/** Each kind's records land in its own tab, also when the second tab is picked before the first tab's load ends. */
	@Test
	public void aKindPickedWhileTheFirstLoadsKeepsEachKindInItsOwnTab() {
		V2ConsumeRecordActivity kinds = Robolectric.buildActivity(V2ConsumeRecordActivity.class).create().get();
		kinds.findViewById(R.id.consume_record_zazhi).performClick();
		assertEquals("[长安夜雨 30 多币支付, 星河旅人 1 多币支付]", rows(kinds.listViews, 0).toString());
		assertEquals("[读者·第一期 20 多币支付]", rows(kinds.listViews, 1).toString());
	}
}
