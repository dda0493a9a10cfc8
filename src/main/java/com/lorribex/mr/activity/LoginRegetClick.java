package com.lorribex.mr.activity;

import android.view.View;

/**
 * Asks the site for a new code for the typed phone number.
 */
final class LoginRegetClick implements View.OnClickListener {
	final PayActivity activity;

	LoginRegetClick(PayActivity _activity) {
		super();
		this.activity = _activity;
	}

	public final void onClick(View view) {
		String phone = activity.phoneEdit.getText().toString().trim();
		if (phone.length() != 11) {
			activity.toaster.showToast("请输入手机号码！");
		} else {
			activity.codeEdit.setText("");
			activity.loginWithPhone(phone);
		}
	}
}
