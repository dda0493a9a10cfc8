/*
 * Base for activities that keeps two process-wide AppConfig values set. onCreate restores them
 * from the saved bundle. While loginState is 0, it is derived from network names, and currentSite
 * is filled from manifest meta-data when null. onSaveInstanceState writes both values back out so
 * they survive the process being recreated.
 */
package com.lorribex.mr.activity;

import android.app.Activity;
import android.os.Bundle;

import com.lorribex.mr.model.AppConfig;
import com.teltetra.util.BackgroundStarter;
import com.teltetra.util.BindController;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.ShareIntents;

import java.util.List;

public class BaseActivity extends Activity {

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
			// On Wi-Fi, or with no active network, the first non-"WIFI" name decides: ["WIFI",
			// "cmwap"] becomes ["cmwap"] and gives 1. A list with one name or none falls back to
			// the SIM operator type. Names outside the three groups leave 0, so detection repeats
			// at the next activity creation.
			if ((current == null) || (current.equals("WIFI"))) {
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
			// The meta-data value is used without its first three characters.
			AppConfig.currentSite = ShareIntents.getMetaDataString(this,
					"UMENG_CHANNEL").substring(3);
		}
	}

	protected void onResume() {
		BackgroundStarter.start2(this);
		super.onResume();
	}

	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("MB_ID", AppConfig.loginState);
		outState.putString("CHANNEL_ID", AppConfig.currentSite);
		super.onSaveInstanceState(outState);
	}
}
