/*
 * Dialog button handler that dismisses the dialog and stores the current version name under
 * "firstuse" when it differs from the stored value. It then sets jumpEnabled and calls enterMain.
 */
package com.lorribex.mr.activity;

import android.content.DialogInterface;

import com.teltetra.util.AppInfo;

/**
 * Welcome内部监听器<br>
 * 关闭对话框，并在版本变化时记录当前版本号，然后进入主界面<br>
 * 
 * 
 */
final class FirstUseDismissListener implements DialogInterface.OnClickListener {

    final WelcomeActivity activity;

    FirstUseDismissListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (!this.activity.firstUse.equals(AppInfo
                .getVersionName(this.activity.context)))
            this.activity.settings.put("firstuse",
                    AppInfo.getVersionName(this.activity.context));
        // WelcomeHandler clears this flag while its dialogs are pending, so it is set back to true
        // before enterMain is called.
        this.activity.jumpEnabled = true;
        this.activity.enterMain();
    }

}
