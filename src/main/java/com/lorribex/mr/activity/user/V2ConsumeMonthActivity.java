/*
 * Screen listing spending records for the last five calendar months, with one ListView page per
 * month in a ViewPager and a row of clickable month tabs. onCreate builds five empty data lists
 * with adapters, fills monthList with initMonths, lays out the tab images and labels with
 * addMonthViews, then clicks the starting tab. requestMonthData starts a PayRecordsTask thread
 * only when the current month's list is empty, and the task answers through handler. The lists,
 * currentIndex and loadingDialog are package-visible and passed, through this, to the helper
 * listener and handler classes.
 */
package com.lorribex.mr.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.adapter.BookListAdapter2;
import com.lorribex.mr.network.PayRecordsTask;
import com.teltetra.util.DeviceInfo;
import com.teltetra.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class V2ConsumeMonthActivity extends Activity
{	
	private ImageView indicator;
	ViewPager viewPager;
	private V2ConsumeMonthPagerAdapter pagerAdapter;	
	private RelativeLayout container;
	private ListView listView;
	

	private String bookId;
	/**
	 * Running view id for each tab image, so its labels can anchor to it with RelativeLayout
	 * rules. Ids start at 291 and go up by one per month.
	 */
	private int nextViewId = 291;
	/**
	 * Holds "yyyy-MM" strings, newest first. Index i matches tab image i and entry i of listViews
	 * and dataLists.
	 */
	List monthList;
	List monthImages;
	int currentIndex = 0;
	private int screenWidth = 0;
	
	boolean firstLoad = true;
	
	private int initialMonth = 0;
	/**
	 * Spacing per tab, computed as (screen width - 40) / 5. The 40 matches the container's
	 * 20-pixel left and right padding, so a 720 px screen gives 136.
	 */
	private int itemWidth;
	Handler handler = new V2ConsumeMonthHandler(this);
	
	ArrayList listViews;
	List adapters;
	List dataLists;
	LoadingDialog loadingDialog;
	
	/**
	 * With firstLoad true and costTime null, the map holds only deviceNo and type. cartonId is
	 * added only once a "bookid" extra has cleared firstLoad.
	 */
	final Map buildParams(String type, String costTime) {
		Map params = new HashMap();  
		String deviceid = DeviceInfo.getDeviceUniqueId(this);  
		params.put("deviceNo", deviceid);  
		
		params.put("type", type);  
		if(costTime!=null)
			params.put("costTime", costTime);  
		if(firstLoad!=true) {
			params.put("cartonId", this.bookId);
		}
		return params;
	}

	
	/**
	 * Tab i gets a left margin of i * itemWidth, because the margin uses the count of images added
	 * so far. Each tab takes the next view id before its labels use that id as an anchor.
	 */
	private void addMonthViews() {
		for (int i = 0; i < this.monthList.size(); i++) {
			final int k = i;
			ImageView imageView = new ImageView(this);
			imageView.setId(nextViewId);
			RelativeLayout.LayoutParams relativeFrameLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			relativeFrameLayout.leftMargin = (monthImages.size() * itemWidth);
			relativeFrameLayout.addRule(RelativeLayout.CENTER_VERTICAL);
			imageView.setLayoutParams(relativeFrameLayout);						
			imageView.setPadding(5, 5, 5, 5);
			imageView.setImageResource(R.drawable.b2_1);			
			nextViewId++;
			imageView.setOnClickListener(new V2ConsumeMonthTabClickListener(this, k, imageView));
			monthImages.add(imageView);
			this.container.addView(imageView);
			
			
			SimpleDateFormat simpleDate = new SimpleDateFormat(
					"yyyy-MM");
			Calendar cal = Calendar.getInstance();
			try {

				// A string that fails to parse still keeps its tab image; only its labels are
				// skipped.
				cal.setTime(simpleDate.parse((String) this.monthList.get(i)));
				int monthIndex = cal.get(Calendar.MONTH) + 1;
				int yearIndex = cal.get(Calendar.YEAR);
				
				String displayMonth = monthIndex + "月";

				int imageId = ((View) this.monthImages.get(i)).getId();
				
				// month label below the tab image
				TextView textView = new TextView(this);
				RelativeLayout.LayoutParams spaceFrameLayout = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				spaceFrameLayout.topMargin = 15;
				
				spaceFrameLayout.addRule(RelativeLayout.ALIGN_LEFT, imageId);
				spaceFrameLayout.addRule(RelativeLayout.BELOW, imageId);
				textView.setLayoutParams(spaceFrameLayout);
				textView.setText(displayMonth);
				textView.setTextSize(12);
				this.container.addView(textView);
				
				// year label above the tab image, shown for December
				if(monthIndex>=12) {
					String displayYear = yearIndex+"年";
					imageId = ((View) this.monthImages.get(i)).getId();
					
					textView = new TextView(this);
					RelativeLayout.LayoutParams yearFrameLayout = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					yearFrameLayout.bottomMargin = 15;
					yearFrameLayout.addRule(RelativeLayout.ABOVE, imageId);
					yearFrameLayout.addRule(RelativeLayout.ALIGN_LEFT, imageId);
					textView.setLayoutParams(yearFrameLayout);
					textView.setText(displayYear);
					textView.setTextColor(Color.WHITE);
					textView.setTextSize(12);
					this.container.addView(textView);
				}

			} catch (ParseException e) {
				e.printStackTrace();

			}

			
		}
		
		// The indicator spans from the first tab's left edge to the last tab's left edge. With
		// five tabs and itemWidth 136, that is 4 * 136 = 544, centred in the container.
		RelativeLayout.LayoutParams relativeFrameLayout = new RelativeLayout.LayoutParams((this.monthImages.size() - 1) * itemWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
		relativeFrameLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.indicator.setLayoutParams(relativeFrameLayout);					
	}
	
	/**
	 * Reads currentIndex, so it must already point at the wanted page. A non-empty list counts as
	 * already fetched, so revisiting a tab sends no request.
	 */
	final void requestMonthData(String costTime) {
		if (((List) dataLists.get(currentIndex)).size() == 0) {
			loadingDialog.showMessage("请稍候...");
			if (firstLoad) {
				new Thread(new PayRecordsTask(this, 1201719, handler,
						"http://203.0.113.10:81/read/api/myCostapi.do", buildParams("1", costTime))).start();
			} else {
				new Thread(new PayRecordsTask(this, 1201719, handler,
						"http://203.0.113.10:81/read/api/myCostapi.do", buildParams("1", costTime))).start();
			}
		}
	}
	
	/**
	 * Resets every tab image to b2_1, the same drawable each tab receives when created.
	 */
	final void refreshImages() {
		Iterator iterator = this.monthImages.iterator();

		while (iterator.hasNext()) {
			((ImageView) iterator.next())
					.setImageResource(R.drawable.b2_1);
		}
	}
	
	/**
	 * Calendar.add rolls the year back as needed, so a March start gives March, February, January,
	 * then December and November of the year before.
	 */
	private void initMonths() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());

		for (int i = 1; i <= 5; i++) {

			SimpleDateFormat simpleDate = new SimpleDateFormat(
					"yyyy-MM");
			String strDate = simpleDate.format(cal.getTime());
			this.monthList.add(strDate);
			cal.add(Calendar.MONTH, -1);

		}
	}
	
	final void hideLoading() {
		loadingDialog.dismiss();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_consume_month);
		
						
		loadingDialog = new LoadingDialog(this);
		
		this.monthImages = new ArrayList();
		this.monthList = new ArrayList();

		this.indicator = (ImageView) this.findViewById(R.id.imageView12);
		
		this.container = (RelativeLayout) this.findViewById(R.id.rela3);
		this.container.setPadding(20, 0, 20, 0);

		listViews = new ArrayList();
		adapters = new ArrayList();
		dataLists = new ArrayList();
		
		for (int i = 0; i < 5; i++) {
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
			listView.setOnItemClickListener(new V2ConsumeMonthItemClickListener(this));
			listView.setAdapter(bookListAdapter);
			listViews.add(listView);
			adapters.add(bookListAdapter);
		}
		
		this.viewPager = (ViewPager) this.findViewById(R.id.viewpager3);
		this.pagerAdapter = new V2ConsumeMonthPagerAdapter(this);
		this.viewPager.setAdapter(this.pagerAdapter);
		
		DisplayMetrics displayMetrics = new DisplayMetrics();  

		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);  

		screenWidth = displayMetrics.widthPixels;  
		
		itemWidth = (screenWidth - 40) / 5;
		
		// Order matters: itemWidth and monthList must be set before addMonthViews reads them, and
		// the tab images must exist before performClick below.
		this.initMonths();
		this.addMonthViews();				
		this.refreshImages();
		this.viewPager.setOnPageChangeListener(new V2ConsumeMonthPageListener(this));		
		
		bookId = this.getIntent().getStringExtra("bookid");
		// Used as an index into monthImages, which has five entries, so only 0 to 4 are accepted
		// without an exception.
		initialMonth = this.getIntent().getIntExtra("monthIndex", 0);
		
		if(bookId!=null) {
			// firstLoad is cleared before the click, so the first request already carries
			// cartonId.
			firstLoad = false;
			((ImageView)this.monthImages.get(initialMonth)).performClick();
		}
		else {
			((ImageView)this.monthImages.get(0)).performClick();
		}

	}
	
	
	/**
	 * The filter button opens the record screen with FLAG_ACTIVITY_CLEAR_TOP, which clears any
	 * activities stacked above an existing instance of it.
	 */
	public void ConsumeMonthClick(View view) {
		switch (view.getId()) {
		case R.id.btn_navBack:
			this.finish();
			break;
		case R.id.btn_filter_toRecord:
			Intent local = new Intent(this, V2ConsumeRecordActivity.class);
			local.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(local);
			break;
		}
	}
	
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
