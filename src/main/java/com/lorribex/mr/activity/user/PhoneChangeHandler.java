/*
 * Handles phone binding and change results for V2UserChangeActivity. Code 2 stores and displays
 * the bound number and hides the bind button. Code 1 reports success and closes the screen. Codes
 * -2 and -1 show error toasts. hideLoading runs after every message, whatever its code.
 */
package com.lorribex.mr.activity.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PhoneChangeHandler extends Handler {
    final V2UserChangeActivity activity;

    PhoneChangeHandler(V2UserChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case -2:
                this.activity.loadingDialog.dismiss();
                this.activity.toastHelper.showToast("绑定手机出现异常!");
                break;
            case 1:
                this.activity.toastHelper.showToast("修改成功");
                this.activity.finish();
                break;
            case 2:
                this.activity.loadingDialog.dismiss();
                // The bound number arrives as a String in msg.obj. It updates both userInfo and
                // the visible phone field, and the bind button is then hidden.
                String phone = (String) msg.obj;
                this.activity.userInfo.setPhone(phone);
                this.activity.toastHelper.showToast("绑定成功!");
                this.activity.phoneDisplay.setText(phone);
                this.activity.bindPhoneButton.setVisibility(View.GONE);
                break;
            case -1:
                // The error text comes from a string resource, not from the message.
                this.activity.toastHelper.showToast(this.activity.getString(2131165251));
                break;
        }
        this.activity.hideLoading();
    }
}
