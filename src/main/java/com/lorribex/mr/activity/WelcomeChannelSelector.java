/*
 * Handles the carrier choice from the three-entry list that WelcomeHandler builds. Positions 0, 1
 * and 2 set AppConfig.loginState to 1, 2 and 3, and each also stores the current version under
 * "firstuse" when it differs from the stored value. Whatever the position, jumpEnabled is then set
 * and enterMain is called.
 */
package com.lorribex.mr.activity;

import com.lorribex.mr.callback.OnItemSelectListener;
import com.lorribex.mr.model.AppConfig;
import com.teltetra.util.AppInfo;

/**
 * Welcome内部监听器<br>
 * 引导页面运营商选择的监听
 * 
 * 
 */
final class WelcomeChannelSelector implements OnItemSelectListener {

    final WelcomeHandler handler;

    WelcomeChannelSelector(WelcomeHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onItemSelected(int position) {
        // A position outside 0 to 2 leaves loginState unchanged. While it is still 0, a later what
        // 2 message to WelcomeHandler shows this list again.
        switch (position) {
        case 0:
            AppConfig.loginState = 1;
            if (!this.handler.activity.firstUse.equals(AppInfo
                    .getVersionName(this.handler.activity.context))) {
                this.handler.activity.settings.put("firstuse",
                        AppInfo.getVersionName(this.handler.activity.context));
            }
            break;
        case 1:
            AppConfig.loginState = 2;
            if (!this.handler.activity.firstUse.equals(AppInfo
                    .getVersionName(this.handler.activity.context))) {
                this.handler.activity.settings.put("firstuse",
                        AppInfo.getVersionName(this.handler.activity.context));
            }
            break;
        case 2:
            AppConfig.loginState = 3;
            if (!this.handler.activity.firstUse.equals(AppInfo
                    .getVersionName(this.handler.activity.context))) {
                this.handler.activity.settings.put("firstuse",
                        AppInfo.getVersionName(this.handler.activity.context));
            }
            break;
        }

        this.handler.activity.jumpEnabled = true;
        this.handler.activity.enterMain();
    }

}
