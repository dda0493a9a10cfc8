package com.lorribex.mr.activity;

import android.widget.CompoundButton;

import com.lorribex.mr.model.SettingsStore;

/**
 * Keeps the automatic-ordering choice ("cm_auto_pay") the reader and its settings read.
 */
final class SmsCheckChange implements CompoundButton.OnCheckedChangeListener {
	final PayActivity activity;

	SmsCheckChange(PayActivity _activity) {
		super();
		this.activity = _activity;
	}

	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		SettingsStore.init(activity.context);
		SettingsStore.putBoolean("cm_auto_pay", checked);
	}
}
