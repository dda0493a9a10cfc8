package com.lorribex.mr.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lorribex.mr.activity.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 二维码: shows the app's download QR code; the back button closes the page.
 */
public class TwocodeActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onClick(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_twocode);
		((Button) findViewById(R.id.twocode_back_btn)).setOnClickListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
