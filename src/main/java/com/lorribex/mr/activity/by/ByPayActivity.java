package com.lorribex.mr.activity.by;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.BaseActivity;
import com.lorribex.mr.task.book.PayStatisticsTask;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.SmsSender;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.LoadingView;
import com.umeng.analytics.MobclickAgent;

/**
 * 移动话费支付
 */
public class ByPayActivity extends BaseActivity implements View.OnClickListener {
	
	Context	context = this;
	
	private Button	closeButton;
	WebView			webView;
	
	/**
	 * cookie starts as null.
	 */
	String	cookie = null;
	String url;
	String bookId;
	
	ToastDialog toast;
	
	LoadingView loadingView;
	
	Handler handler = new PayHandler(this);
	
	private SmsResultReceiver smsSentReceiver;
	private SmsResultReceiver smsDeliveredReceiver;
	
	ScrollView scrollView;
	TextView titleView;
	private Button buyButton;
	String statusText;
	
	/**
	 * 显示加载提示并通过短信获取cookie
	 */
	static void requestCookie(ByPayActivity activity) {
		activity.loadingView.showLoading(null);
		SmsSender.getInstance(activity.context).sendSmsWithStatus("106500000", DeviceInfo.getDeviceUniqueId(activity.context), "getcookie");
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id) {
			case R.id.by_id_pay_back_btn:
				ByPayActivity.this.finish();
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.by_id_pay_view);
		
		toast = new ToastDialog(context);
		closeButton = (Button) findViewById(R.id.by_id_pay_back_btn);
		closeButton.setOnClickListener(this);
		
		webView = (WebView) findViewById(R.id.by_id_pay_web_view);
		loadingView = (LoadingView) findViewById(R.id.by_id_pay_load_hint);
		
		WebSettings webSettings = webView.getSettings();
		// The pay page is loaded into this WebView with script, file access, app cache and
		// script-opened windows enabled.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setSupportZoom(true);
		webSettings.setUserAgentString("SampleReader");
		webSettings.setAppCacheEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		
		Intent intent = getIntent();
		
		// Only "url" and "bookid" are read. The other extras set by ByDetailActivity are ignored
		// here.
		this.url = intent.getStringExtra("url");
		this.bookId = intent.getStringExtra("bookid");
		
		webView.setWebViewClient(new PayWebViewClient(this));
		
		scrollView = (ScrollView) findViewById(R.id.by_id_pay_view_root);
        titleView = (TextView) findViewById(R.id.by_id_pay_view_root_name);
     	buyButton = (Button) findViewById(R.id.by_id_pay_view_root_buy_btn);
     	buyButton.setOnClickListener(new PayStartClickListener(this));
		
		// 启动加载提示, 启动数据加载线程
		loadingView.showLoading(null);
		// Page data and statistics load on two separate threads. PayHandler receives the results
		// on the main thread.
		new Thread(new PayDataRunnable(this)).start();
		new Thread(new PayStatisticsTask(context, this.bookId, 0)).start();//数据统计
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Both receivers are the same class and differ only by the action they are registered for.
		smsSentReceiver = new SmsResultReceiver(this);
		smsDeliveredReceiver = new SmsResultReceiver(this);
		
		// The action strings must match the sender's spelling exactly, or no result arrives.
		registerReceiver(smsSentReceiver, new IntentFilter("SMS_SEND_ACTIOIN"));
		registerReceiver(smsDeliveredReceiver, new IntentFilter("SMS_DELIVERED_ACTION"));
		
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters the pair created by the last onResume.
		this.unregisterReceiver(smsSentReceiver);
		this.unregisterReceiver(smsDeliveredReceiver);
		super.onDestroy();
	}
}
