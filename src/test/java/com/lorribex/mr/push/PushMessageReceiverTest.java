package com.lorribex.mr.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lorribex.mr.activity.V2MainActivity;
import com.lorribex.mr.activity.WeiReadContentActivity;
import com.lorribex.mr.activity.detail.V3DetailBookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private Intent click(String custom) {
		Intent clicked = new Intent("com.baidu.android.pushservice.action.notification.CLICK");
		clicked.putExtra("extra_extra_custom_content", custom);
		new PushMessageReceiver().onReceive(app, clicked);
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void notificationClickOpensWhatThePushTypeSays() {
		Intent opened = click("{\"pushType\":\"2\",\"bookId\":\"246541\",\"bookMode\":\"1\"}");
		assertEquals(V3DetailBookActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("246541", opened.getStringExtra("id"));

		opened = click("{\"pushType\":\"5\"}");
		assertEquals(V2MainActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(2, opened.getIntExtra("viewmode", 0));

		opened = click("{\"pushType\":\"31\",\"goNewsUrl\":\"http://203.0.113.10:81/n.html\"}");
		assertEquals(WeiReadContentActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("http://203.0.113.10:81/n.html", opened.getStringExtra("gourl"));

		// a book of another mode opens nothing; unreadable content falls back to the main screen
		assertNull(click("{\"pushType\":\"2\",\"bookId\":\"1\",\"bookMode\":\"2\"}"));
		assertEquals(V2MainActivity.class.getName(), click("not json").getComponent().getClassName());
		assertEquals(V2MainActivity.class.getName(), click(null).getComponent().getClassName());
	}
}
