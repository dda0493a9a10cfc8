package com.lorribex.mr.activity.by;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 移动话费支付
 */
public class BySmActivity extends BaseActivity implements View.OnClickListener {
	private Button	closeButton;
	
	private TextView numberView;
	private TextView contentView;
	private TextView timeView;
	
	private String info;
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id) {
			case R.id.by_close_id:
				BySmActivity.this.finish();
				break;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.by_sm);
		
		closeButton = (Button) findViewById(R.id.by_close_id);
		closeButton.setOnClickListener(this);
		
		numberView = (TextView) findViewById(R.id.by_number);
		contentView = (TextView) findViewById(R.id.by_content);
		timeView = (TextView) findViewById(R.id.by_time);
		
		try {
			Intent inten = getIntent();
			info = inten.getStringExtra("con");
			// "con" is expected to hold three parts joined by "#_#": number, content and time.
			// With "a#_#b", number and content are set, then index 2 throws and time stays empty.
			// A null extra throws before any view is set.
			String[] temp = this.info.split("#_#");
			
			this.numberView.setText(temp[0]);
			this.contentView.setText(temp[1]);
			this.timeView.setText(temp[2]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
