/*
 * About screen that shows the app version in a formatted string. It has a back button and a
 * website link, which opens the main site through ActivityLauncher. The activity is the click
 * listener for both, and swipe-to-close behaviour comes from FlingFinishActivity.
 */
package com.lorribex.mr.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.teltetra.util.AppInfo;
import com.teltetra.view.ActivityLauncher;

/**
 * 关于我们
 */
public class V2AboutActivity extends FlingFinishActivity implements View.OnClickListener{
	
	private TextView versionView;
	private Button backButton;
	private TextView websiteView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.v2_about);
		versionView = (TextView)this.findViewById(R.id.version);		
		String version = AppInfo.getVersionName(this);
		// about_version_eg is a format string whose placeholder is filled with the version name
		// read from the package.
		versionView.setText( String.format(this.getString( R.string.about_version_eg),version) );		
		//返回按钮
		backButton = (Button) this.findViewById(R.id.backButton);
		backButton.setOnClickListener(this);
		//官网
		websiteView = (TextView) this.findViewById(R.id.websiteView);
		websiteView.setOnClickListener(this);
	}
	
	/**
	 * 打开首页
	 */
	private void gomainweb(){
		// The page opens with an empty title.
		String title = "";
		String url = "http://203.0.113.10";		
		ActivityLauncher.openWebPage(this, title, url);
	}
	
	@Override
	protected void onResume() {		
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		case R.id.backButton:
			this.finish();
			break;
			
		case R.id.websiteView:			
			this.gomainweb();
			break;

		}
	}

}
