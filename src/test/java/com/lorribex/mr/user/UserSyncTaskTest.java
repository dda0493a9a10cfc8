package com.lorribex.mr.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorribex.mr.model.SettingsStore;
import com.lorribex.mr.model.UserProfile;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserSyncTaskTest {
	private Context context;

	@Before
	public void setUp() {
		server.Server.start();
		context = RuntimeEnvironment.getApplication();
		SettingsStore.init(context);
	}

	@Test
	public void unknownDeviceIsRegisteredThenItsRecordIsStored() throws Exception {
		String device = "core-misc-sync-" + System.nanoTime();
		assertTrue(server.Server.call("/read/api/userSearchapi.do?deviceNo=" + device).contains("false"));

		new UserSyncTask(new Handler(Looper.getMainLooper()), context, device).run();

		// the search after the registration found the new record and kept it
		JSONObject stored = new JSONObject(SettingsStore.getString("userinfo", ""));
		assertEquals(device, stored.getString("deviceNo"));
		assertFalse(server.Server.call("/read/api/userSearchapi.do?deviceNo=" + device).contains("false"));
		UserProfile user = UserSyncTask.loadUserInfo(context);
		assertEquals(stored.getString("id"), user.getUserId());

		// a known device is not registered twice: the same record comes back
		SettingsStore.putString("userinfo", "");
		new UserSyncTask(new Handler(Looper.getMainLooper()), context, device).run();
		assertEquals(stored.getString("id"), new JSONObject(SettingsStore.getString("userinfo", "")).getString("id"));
	}
}
