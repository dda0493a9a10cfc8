/*
 * Starts the location client kept on the Application, with GPS on, bd09ll coordinates, cache
 * disabled and scan span 500, and registers a LocationResultListener through the Application. A
 * StopRunnable is posted to run after 8 seconds, and onDestroy stops the client and removes it.
 * Results go into one list shared by two adapters in two ListViews, and showMainList and
 * showSecondList switch which list is visible. Items in the second list open
 * ZBDetailedBookActivity through openBookDetail when their type is 1.
 */
package com.lorribex.mr.activity.bookdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lorribex.mr.activity.FlingFinishActivity;
import com.lorribex.mr.activity.Location;
import com.lorribex.mr.activity.R;
import com.lorribex.mr.adapter.BookInfoAdapter;
import com.lorribex.mr.adapter.RowBookAdapter;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.LoadingView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度地图搜索结果类
 */
public class ZbResultActivity extends FlingFinishActivity{
	LocationClient locationClient;
	private LocationResultListener locationListener;
	private Vibrator vibrator = null;
	/**
	 * Shared by both adapters, so each list shows the same items.
	 */
	List resultItems;
	ListView mainList,secondList;
	RowBookAdapter resultAdapter;
	BookInfoAdapter mapAdapter;
	private RadioGroup tabGroup;
	
	ToastDialog dialogHelper;
	LoadingView loadingView;
	TextView statusText;
	
	Handler timeoutHandler;
	/**
	 * Posted with an 8000 ms delay in onCreate and removed in onDestroy.
	 */
	Runnable timeoutTask = new StopRunnable(this);
	Handler locationHandler = new ResultHandler(this);
	
	// 类型为1时打开书籍详情
	static void openBookDetail(ZbResultActivity activity, String id, int type, String from) {
		// Any type other than 1 is ignored. The id and source travel as the "id" and "frm" extras,
		// and FLAG_ACTIVITY_CLEAR_TOP reuses a detail screen already in the task by closing the
		// activities above it.
		if (type == 1) {
			Intent intent = new Intent();
			intent.putExtra("id", id);
			intent.putExtra("frm", from);
			intent.setClass(activity, ZBDetailedBookActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		}
	}
	
	static void showMainList(ZbResultActivity activity) {
		activity.mainList.setVisibility(View.VISIBLE);
		activity.secondList.setVisibility(View.GONE);
	}
	
	static void showSecondList(ZbResultActivity activity) {
		activity.mainList.setVisibility(View.GONE);
		activity.secondList.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zb_searchresult);
		dialogHelper = new ToastDialog(this);
		resultItems = new ArrayList<>();
		statusText = (TextView) findViewById(R.id.zbs_status_tv);
		mainList = (ListView) findViewById(R.id.zbs_result_lv);
		resultAdapter = new RowBookAdapter(this,resultItems,mainList);
		mainList.setAdapter(resultAdapter);
		
		secondList = (ListView) findViewById(R.id.zbs_result2_lv);
		mapAdapter = new BookInfoAdapter(this,resultItems,secondList);
		secondList.setAdapter(mapAdapter);
		secondList.setOnItemClickListener(new ResultItemClickListener(this));
		
		tabGroup = (RadioGroup) findViewById(R.id.zb2_search_tabs);
		tabGroup.setOnCheckedChangeListener(new ResultTabListener(this));
		
		loadingView = (LoadingView) findViewById(R.id.zb_search_lv);
		loadingView.showMessage("正在定位中,请稍后..");
		loadingView.setOnRetryListener(new ResultRetryCallback(this));
		mainList.setDivider(null);
		
		vibrator =(Vibrator)getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		
		// The client belongs to the Application; this screen sets its options, starts it and stops
		// it in onDestroy.
		locationClient = ((Location)getApplication()).locationClient;
		vibrator =(Vibrator)getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		((Location)getApplication()).vibrator = vibrator;
		locationListener = new LocationResultListener(this);
		((Location)getApplication()).registerLocationListener(locationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.disableCache(true);
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setPoiExtraInfo(true);
		option.setAddrType("all");
		option.setScanSpan(500);
		option.setPriority(1);
		option.setPoiNumber(10);
		locationClient.setLocOption(option);
		locationClient.start();
		
		timeoutHandler = new Handler();
		// Schedules the 8-second timeout after the client is started.
		timeoutHandler.postDelayed(timeoutTask,8000);
	}
	
	@Override
	public void onDestroy() {
		// Stops the client and removes the pending timeout so StopRunnable cannot run after this
		// screen is destroyed.
		locationClient.stop();
		timeoutHandler.removeCallbacks(timeoutTask);
		super.onDestroy();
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

	public void searchResultClick(View v) {
		// Only the back view's id is handled; clicks from any other view do nothing.
		switch(v.getId()){
		case R.id.zbs_back_tv:
			finish();
			break;
		}
	}
	
}
