package com.lorribex.mr.activity;

import android.os.Bundle;

/**
 * 二维码: shows the app's download QR code.
 */
public class TwocodeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_twocode);
	}
}
