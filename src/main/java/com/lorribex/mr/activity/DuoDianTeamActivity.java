/*
 * Screen with a back button that finishes the activity and an apply button that opens
 * TeamJoinUsActivity. Both buttons send their clicks to one onClick, which switches on the view
 * id, and pause and resume are reported to the analytics agent.
 */
package com.lorribex.mr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lorribex.mr.activity.R;
import com.umeng.analytics.MobclickAgent;

public class DuoDianTeamActivity extends BaseActivity implements View.OnClickListener {

	private Button backButton;
	private Button joinUsButton;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.duo_dian_team_back_bt:
			finish();
			break;
			
		case R.id.duo_dian_team_apply_bt:
			Intent intent = new Intent(this, TeamJoinUsActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP reuses an existing TeamJoinUsActivity in the task and closes
			// the activities above it, rather than stacking a second copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.duo_dian_team);
		
		backButton = (Button) findViewById(R.id.duo_dian_team_back_bt);
		joinUsButton = (Button) findViewById(R.id.duo_dian_team_apply_bt);
		
		backButton.setOnClickListener(this);
		joinUsButton.setOnClickListener(this);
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
