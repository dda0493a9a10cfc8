/*
 * Decides what WelcomeActivity shows after its startup checks, and ignores messages once the
 * activity is finishing. what 1 clears jumpEnabled and opens the update dialog. what 2 with
 * loginState 0 clears jumpEnabled and shows a three-entry carrier list handled by
 * WelcomeChannelSelector. Every other case stores the current version under "firstuse" if it
 * changed.
 */
package com.lorribex.mr.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.ShareItem;
import com.teltetra.util.AppInfo;
import com.teltetra.util.DialogFactory;

/**
 * Welcome内部Handler &lt;br&gt;
 * 根据消息弹出更新提示框或运营商选择框&lt;br&gt;
 * 
 * 
 */
final class WelcomeHandler extends Handler {

    final WelcomeActivity activity;

    WelcomeHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void handleMessage(Message msg) {
		if (!this.activity.isFinishing()) {
			if (msg.what == 1) { // 有更新时的处理
				// WelcomeChannelSelector and FirstUseDismissListener set this flag back to true
				// before they call enterMain.
				this.activity.jumpEnabled = false;
				this.activity.showUpdateDialog(AppInfo
						.getVersionName(this.activity.context));
			} else if (msg.what == 2) {
				if (AppConfig.loginState == 0) {
					this.activity.jumpEnabled = false;
					ArrayList inItems = new ArrayList();
					// Entries are added in order 0, 1 and 2, matching the positions
					// WelcomeChannelSelector maps to loginState 1, 2 and 3. Each title starts with
					// an ideographic space.
					for (int index = 0; index < 3; index++) {
						ShareItem shareItem = new ShareItem();
						switch (index) {
						case 0:
							shareItem.setTitle("\u3000中国移动入口");
							break;
						case 1:
							shareItem.setTitle("\u3000中国联通入口");
							break;
						default:
							shareItem.setTitle("\u3000中国电信入口");
							break;
						}
						inItems.add(shareItem);
					}
					DialogFactory.showListDialog(false, false, inItems,
							"运营商", this.activity.context,
							new WelcomeChannelSelector(this)).show();
				} else if (!this.activity.firstUse.equals(AppInfo
						.getVersionName(this.activity.context))) {
					this.activity.settings.put("firstuse",
							AppInfo.getVersionName(this.activity.context));
				}
			} else if (!this.activity.firstUse.equals(AppInfo
					.getVersionName(this.activity.context))) {
				this.activity.settings.put("firstuse",
						AppInfo.getVersionName(this.activity.context));
			}
		}
		super.handleMessage(msg);
	}

}
