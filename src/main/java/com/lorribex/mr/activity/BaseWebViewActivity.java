/*
 * Displays a page in a WebView, titled from the "title" extra, and wires the back button and a
 * DetailWebViewClient. Analytics pause and resume go to MobclickAgent.
 */
package com.lorribex.mr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.AppConfig;
import com.umeng.analytics.MobclickAgent;

public class BaseWebViewActivity extends BaseActivity {
    private WebView webView;
    private Button backButton;  
    private TextView titleView; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    // The views are bound and the load is started before super.onCreate, so BaseActivity's
	    // AppConfig setup runs last.
	    setContentView(R.layout.detail);
	    
        webView = (WebView)findViewById(R.id.articleView);
        backButton = (Button) findViewById(2131296560);  
        titleView = (TextView) findViewById(2131296767); 

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setDefaultTextEncodingName("gbk");
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setAppCacheEnabled(true);
        Intent intent = getIntent();
        String name = intent.getStringExtra("title");
        titleView.setText(name);
        // The "url" extra is loaded through the server setting.
        webView.loadUrl(AppConfig.toServer(intent.getStringExtra("url")));
        
        backButton.setOnClickListener(new BackClickListener(this));       
        
        webView.setWebViewClient(new DetailWebViewClient(this));
        
		super.onCreate(savedInstanceState);
	}
	
	
	 public void onPause() {
	    	super.onPause();
	    	MobclickAgent.onPause(this); 
	  }
		
		public void onResume() { 
			super.onResume();
			MobclickAgent.onResume(this); 
		}
}
