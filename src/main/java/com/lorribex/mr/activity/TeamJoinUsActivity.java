/*
 * Static join-us screen with two buttons: back closes the screen, and contribute opens the
 * contribution page through ActivityLauncher. The activity itself is the click listener for both
 * buttons.
 */
package com.lorribex.mr.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.teltetra.view.ActivityLauncher;

public class TeamJoinUsActivity extends BaseActivity implements View.OnClickListener {

	private Button backButton;
	private Button contributeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.v2_join_us);
		this.backButton = (Button) this.findViewById(R.id.teamBackButton);
		this.contributeButton = (Button) this.findViewById(R.id.contributeButton);
		this.backButton.setOnClickListener(this);
		this.contributeButton.setOnClickListener(this);
	}

	/**
	 * The analytics agent is told about each pause and resume in the matching lifecycle callback.
	 */
	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.teamBackButton:
			this.finish();
			break;
		case R.id.contributeButton:
			// Opens with an empty title and a fixed address.
			ActivityLauncher.openWebPage(this, "", "http://203.0.113.10:81/read/contribute.jsp");
			break;
		}
	}

}
