package com.lorribex.mr.activity;

import android.view.View;

/**
 * Logs in with the typed phone number and code; with the code field still hidden, the number alone
 * asks the site for a code.
 */
final class LoginGoClick implements View.OnClickListener {
	final PayActivity activity;

	LoginGoClick(PayActivity _activity) {
		super();
		this.activity = _activity;
	}

	public final void onClick(View view) {
		String phone = activity.phoneEdit.getText().toString().trim();
		if (phone.length() != 11 || activity.codeEdit.getVisibility() == View.VISIBLE && activity.codeEdit.getText().toString().trim().equals("")) {
			activity.toaster.showToast("请输入手机号码和验证码！");
		} else {
			activity.loginWithPhone(phone);
		}
	}
}
