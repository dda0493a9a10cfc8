/*
 * Screen with two tabs of spending records, each a ListView page in a ViewPager, selected through
 * a radio group. onCreate builds two empty data lists with adapters, wires the radio group and
 * pager to helper listeners, then checks the starting radio button. requestRecordsType1 and
 * requestRecordsType2 start a PayRecordsTask thread for type "1" or "2" only when the current
 * page's list is empty, and the task answers through handler.
 */
package com.lorribex.mr.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.adapter.BookListAdapter2;
import com.lorribex.mr.network.PayRecordsTask;
import com.teltetra.util.DeviceInfo;
import com.teltetra.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V2ConsumeRecordActivity extends Activity implements View.OnClickListener
{	
	private RadioGroup tabGroup;
	ViewPager viewPager;
	private V2ConsumeRecordPagerAdapter pagerAdapter;
	private Button backButton;
	private ListView listView;
	
	List radioButtons = new ArrayList();
	
	int currentIndex = 0;
	boolean firstLoad = true;
	private String bookId;
	Handler handler = new V2ConsumeRecordHandler(this);
	
	ArrayList listViews;
	List adapters;
	List dataLists;
	LoadingDialog loadingDialog;
	
	/**
	 * Always sets deviceNo and type. cartonId is added only when firstLoad is false, which happens
	 * after a "bookid" extra arrives.
	 */
	final Map buildParams(String type) {
		Map params = new HashMap();  
		String deviceid = DeviceInfo.getDeviceUniqueId(this);  
		params.put("deviceNo", deviceid);  
		params.put("type", type);  
		if(firstLoad!=true) {
			params.put("cartonId", this.bookId);
		}
		return params;
	}

	final void showLoading(String message) {
		loadingDialog.showMessage(message);
	}
	
	final void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * Skips the request when the current list already holds rows, so each tab fetches once. The
	 * two request methods differ only in task code and type.
	 */
	final void requestRecordsType1() {
		if (((List) dataLists.get(currentIndex)).size() == 0) {
			showLoading("请稍候...");
			new Thread(new PayRecordsTask(this, 1611621, handler,
					"http://203.0.113.10:81/read/api/myCostapi.do", buildParams("1"))).start();
		}
	}
	
	final void requestRecordsType2() {
		if (((List) dataLists.get(currentIndex)).size() == 0) {
			showLoading("请稍候...");
			new Thread(new PayRecordsTask(this, 1611622, handler,
					"http://203.0.113.10:81/read/api/myCostapi.do", buildParams("2"))).start();
		}
	}
	
	/**
	 * Only the back button is registered with this listener; any other id simply returns.
	 */
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.btn_navBack) {
			V2ConsumeRecordActivity.this.finish();
		}
		else {
			return;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_consume_record);
		this.tabGroup = (RadioGroup)findViewById(R.id.consume_record_type_tab);
		
		loadingDialog = new LoadingDialog(this);
		
		// The order of radioButtons defines tab indexes: 0 for the first button and 1 for the
		// second, matching listViews and dataLists.
		RadioButton button = (RadioButton) findViewById(R.id.consume_record_tushu);
		radioButtons.add(button);
		button = (RadioButton) findViewById(R.id.consume_record_zazhi);
		radioButtons.add(button);
		
		
		this.viewPager = (ViewPager) findViewById(R.id.viewpager_consumerecord);
		this.backButton = (Button) findViewById(R.id.btn_navBack);
		backButton.setOnClickListener(this);
		
		listViews = new ArrayList();
		adapters = new ArrayList();
		dataLists = new ArrayList();
		
		for (int i = 0; i < 2; i++) {
			listView = new ListView(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			listView.setLayoutParams(layoutParams);
			
			listView.setCacheColorHint(0x00000000);
			listView.setFadingEdgeLength(0);
			listView.setDividerHeight(0);
			ArrayList dataList = new ArrayList();
			BookListAdapter2 bookListAdapter = new BookListAdapter2(this, dataList);
			dataLists.add(dataList);
			listView.setOnItemClickListener(new V2ConsumeRecordItemClickListener(this));
			listView.setAdapter(bookListAdapter);
			listViews.add(listView);
			adapters.add(bookListAdapter);
		}
		
		pagerAdapter = new V2ConsumeRecordPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		
		tabGroup.setOnCheckedChangeListener(new V2ConsumeRecordCheckedListener(this));
		viewPager.setOnPageChangeListener(new V2ConsumeRecordPageListener(this));
		bookId = this.getIntent().getStringExtra("bookid");
		// Reused as the starting tab index. With a "bookid" extra it selects the radio button, so
		// it must be 0 or 1 because radioButtons has two entries.
		currentIndex = this.getIntent().getIntExtra("monthIndex", 0);
		
		if(bookId!=null) {
			// Cleared before a button is checked, so any request that checking triggers includes
			// cartonId.
			firstLoad = false;
			((RadioButton)radioButtons.get(currentIndex)).setChecked(true);
		}
		else {
			((RadioButton)radioButtons.get(0)).setChecked(true);
		}
		
		
	}		
	
	/**
	 * Each pause and resume is reported to Umeng analytics.
	 */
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
