/*
 * Dispatches result codes for the user main screen. These cover showing stored user info, phone
 * binding outcomes, and image setting results that lead to a crop step. access$1100 is called on
 * the activity for every message before the switch.
 */
package com.lorribex.mr.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

final class UserMainHandler extends Handler {
    final V2UserMainActivity activity;

    UserMainHandler(V2UserMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        V2UserMainActivity.access$1100(this.activity);
        switch (msg.what) {
            case -2:
                this.activity.loadingDialog.dismiss();
                this.activity.toaster.showToast("绑定手机出现异常!");
                break;
            case -1:
                this.activity.toaster.showToast(this.activity.getString(2131165251));
                break;
            case 1:
                // The shown info is read from the userinfo preference, with an empty string as the
                // default when none is stored.
                this.activity.showUserInfo(this.activity.preferences.get("userinfo", ""));
                break;
            case 2:
                this.activity.loadingDialog.dismiss();
                // Only userInfo gets the new number here; no on-screen field is changed in this
                // case.
                this.activity.userInfo.setPhone((String) msg.obj);
                this.activity.toaster.showToast("绑定成功!");
                break;
            case 1380917:
                // msg.obj holds a URI string for the image. A crop activity is started for it with
                // request code 200, and the success toast appears straight away, without waiting
                // for the crop to finish.
                String fn = (String) msg.obj;
                Intent intent = new Intent();
                intent.setAction("com.android.camera.action.CROP");
                intent.setDataAndType(Uri.parse(fn), "image/*");
                this.activity.startActivityForResult(intent, 200);
                this.activity.toaster.showToast("设置成功");
                break;
            case 1380918:
                // Failure shows only a toast; the loading dialog is not dismissed in this case.
                this.activity.toaster.showToast("设置失败");
                break;
        }
    }
}
