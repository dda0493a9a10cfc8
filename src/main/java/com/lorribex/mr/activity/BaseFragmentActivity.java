/*
 * Runs the same startup logic as BaseActivity for FragmentActivity screens. AppConfig.loginState
 * and currentSite are restored from the saved bundle. While loginState is 0, it is mapped from the
 * network name: 1 for cmnet/cmwap, 2 for 3gwap/uniwap/3gnet/uninet, 3 for ctnet/ctwap. currentSite
 * comes from "UMENG_CHANNEL" minus its first three characters when null, and both values are saved
 * again in onSaveInstanceState.
 */
package com.lorribex.mr.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lorribex.mr.model.AppConfig;
import com.teltetra.util.BackgroundStarter;
import com.teltetra.util.BindController;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.ShareIntents;

import java.util.List;

public class BaseFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {

			AppConfig.loginState = savedInstanceState.getInt("MB_ID", 0);
			AppConfig.currentSite = savedInstanceState.getString("CHANNEL_ID");
		}
		// Derive the carrier code from the network (APN) name
		if (AppConfig.loginState == 0) {
			BindController bindController = new BindController(this);
			String current = bindController.getActiveNetworkType();
			List items = bindController.getNetworkTypes();
			if ((current == null) || (current.equals("WIFI"))) {
				// With Wi-Fi or nothing active, a list of more than one name has "WIFI" removed
				// and its first remaining name mapped. A list of one name or none uses
				// DeviceInfo.getSimOperatorType.
				if (items.size() > 1) {
					items.remove("WIFI");

					String first = (String) items.get(0);
					if ((first.equals("3gwap")) || (first.equals("uniwap"))
							|| (first.equals("3gnet"))
							|| (first.equals("uninet"))) {
						AppConfig.loginState = 2;
					} else if ((first.equals("cmnet"))
							|| (first.equals("cmwap"))) {
						AppConfig.loginState = 1;
					} else if ((first.equals("ctnet")) || (first.equals("ctwap"))) {
						AppConfig.loginState = 3;
					}
				} else {
					AppConfig.loginState = DeviceInfo.getSimOperatorType(this);
				}
			} else if ((current.equals("3gwap")) || (current.equals("uniwap"))
					|| (current.equals("3gnet")) || (current.equals("uninet"))) {
				AppConfig.loginState = 2;
			} else if ((current.equals("cmnet")) || (current.equals("cmwap"))) {
				AppConfig.loginState = 1;
			} else if ((current.equals("ctnet")) || (current.equals("ctwap"))) {
				AppConfig.loginState = 3;
			}

		}

		if (AppConfig.currentSite == null) {
			AppConfig.currentSite = ShareIntents.getMetaDataString(this,
					"UMENG_CHANNEL").substring(3);
		}
	}

	protected void onResume() {
		// BackgroundStarter.start2 runs on every resume, before the framework's own onResume.
		BackgroundStarter.start2(this);
		super.onResume();
	}

	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("MB_ID", AppConfig.loginState);
		outState.putString("CHANNEL_ID", AppConfig.currentSite);
		super.onSaveInstanceState(outState);
	}
}
