package com.lorribex.mr.activity;

import android.view.View;

final class BackClick implements View.OnClickListener {
	final PayActivity activity;

	BackClick(PayActivity _activity) {
		super();
		this.activity = _activity;
	}

	public final void onClick(View view) {
		activity.finish();
	}
}
