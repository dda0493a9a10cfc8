/*
 * Shows consume records split into the five most recent calendar months, each month being one page
 * of a ViewPager and one tappable icon on a month strip. onCreate builds five ListViews whose
 * adapters wrap lists kept in dataLists, computes the month keys, draws the tabs, and then clicks
 * one tab to start. loadMonthRecords fetches a month only while its list is empty and sends the
 * result to handler. buildParams shapes that request, adding the book id when the screen was
 * opened for one book.
 */
package com.lorribex.mr.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorribex.mr.adapter.ConsumeRecordAdapter;
import com.lorribex.mr.network.PayRecordsTask;
import com.teltetra.util.DeviceInfo;
import com.teltetra.book.TaskExecutor;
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

/**
* 显示消费记录中各个页面的月份tab
*/
public class ConsumeMonthActivity extends BaseActivity {
	
	private RelativeLayout monthLayout;
	private ListView listView;
	private ImageView bgLine;
	private LinearLayout monthContainer;
	
	ViewPager pager;
	private ConsumeMonthPagerAdapter pagerAdapter;
	
	/**
	 * listViews, dataLists and adapters are parallel lists with one entry per month page; index i
	 * in each belongs to monthKeys.get(i).
	 */
	ArrayList listViews;
	List dataLists;
	List monthViews;
	/** 月份key为yyyy-MM格式*/
	List monthKeys;
	List adapters;
	/** 动态创建控件的id*/
	private int nextViewId = 291;
	/** 每个Item所占的宽度，除以5*/
	private int itemWidth;
	/** 当前选中的月份索引*/
	int currentIndex = 0;
	/** 手机屏幕的宽度*/
	private int screenWidth = 0;
    LoadingDialog progressDialog;
    /** 是否查询全部消费记录（否则只查询某本书的）*/
    boolean isGlobal = true;
    /** 初始化的时候要打开的月份索引*/
    private int initialMonth = 0;
    Handler handler = new ConsumeMonthHandler(this);
    private String bookId;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consume_record_month);
		
		progressDialog = new com.teltetra.view.LoadingDialog(this);
		 
		monthViews = new ArrayList();
		monthKeys = new ArrayList();
		bgLine = (ImageView) findViewById(R.id.months_bg_line);
		monthLayout = (RelativeLayout) findViewById(R.id.months_relative);
		// The 20 pixels on each side are the 40 subtracted when itemWidth is computed.
		monthLayout.setPadding(20, 0, 20, 0);
		monthContainer = (LinearLayout) findViewById(R.id.consume_month_linear);
		listViews = new ArrayList();
		adapters = new ArrayList();
		dataLists = new ArrayList();
		for(int i=0; i<5; i++) {
			listView = new ListView(this);
			listView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			listView.setCacheColorHint(0);
			listView.setFadingEdgeLength(0);
			//分割线的高度
			listView.setDividerHeight(0);
			ArrayList li = new ArrayList();
			ConsumeRecordAdapter tempAdapter = new ConsumeRecordAdapter(this, li);

			// The same list object backs the adapter and sits in dataLists, so the emptiness check
			// in loadMonthRecords sees exactly what the page shows.
			dataLists.add(li);
			listView.setOnItemClickListener(new ConsumeMonthItemClickListener(this));
			listView.setAdapter(tempAdapter);
			listViews.add(listView);
			adapters.add(tempAdapter);
		}
		//view pager动态切换
		pager = (ViewPager) findViewById(R.id.viewpager_consume_month);
		pagerAdapter = new ConsumeMonthPagerAdapter(this, (byte) 0);
		pager.setAdapter(pagerAdapter);
		DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels; // 屏幕宽度（像素）
        
        // The padded strip is split into five slots; for a 1080-pixel screen, itemWidth is
        // (1080-40)/5 = 208.
        itemWidth = (screenWidth-40)/5;
        System.out.println("每个宽度是:" + itemWidth);
    	// initMonths must run first, since buildMonthTabs makes one tab per entry in monthKeys.
    	initMonths();
    	buildMonthTabs();
    	
    	//首次初始加载所有按钮都不选中
    	resetIcons();
    	//设置viewpaer滑动的监听
		pager.setOnPageChangeListener(new ConsumeMonthPageListener(this));
		
		bookId = getIntent().getStringExtra("bookid");
		// monthIndex must be 0 to 4, as monthViews holds five tabs; a larger value makes the get
		// below throw.
		initialMonth = getIntent().getIntExtra("monthIndex", 0);

		// Only a per-book launch honors the requested month; a global launch always starts on tab
		// 0, the current month.
		if(bookId != null) {
			isGlobal = false;
			((ImageView) monthViews.get(initialMonth)).performClick();
		} else {
			((ImageView) monthViews.get(0)).performClick();
		}
	}
	
	/**
	 * 根据月数创建相应的月份的ImageView和TextView
	 */
    private void buildMonthTabs() {
    	for(int i=0; i<monthKeys.size(); i++) {
    		ImageView imageView = new ImageView(this);
			// Ids start at 291 and rise by one per tab, giving the labels a distinct anchor for
			// BELOW, ABOVE and ALIGN_LEFT.
			imageView.setId(nextViewId);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The tab is not yet added, so size() equals i: with itemWidth 208 the fourth tab sits
			// 624 pixels in.
			params.leftMargin = monthViews.size() * itemWidth;
			params.addRule(RelativeLayout.CENTER_VERTICAL);
			imageView.setLayoutParams(params);
			imageView.setPadding(5, 5, 5, 5);
			imageView.setImageResource(R.drawable.consume_month_unchecked);
			nextViewId ++;
			imageView.setOnClickListener(new MonthTabClickListener(this, i, imageView));
			monthViews.add(imageView);
			monthLayout.addView(imageView);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
			String stringKey = (String) monthKeys.get(i);
			try {
				Date date = format.parse(stringKey);
				//这个是真的月份
				int month = date.getMonth() + 1;
				int year = date.getYear() + 1900;
				String monthName = month + "月";
				TextView textView = new TextView(this);
				//宽度适应字体
				RelativeLayout.LayoutParams requestParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				requestParams.topMargin = 15;
				int imViewId = ((ImageView) monthViews.get(i)).getId();
				requestParams.addRule(RelativeLayout.BELOW, imViewId);
				requestParams.addRule(RelativeLayout.ALIGN_LEFT, imViewId);
				textView.setLayoutParams(requestParams);
				textView.setText(monthName);
				//此处可以设置字号
				textView.setTextSize(12);
				monthLayout.addView(textView);
				
				//判断"年"是否显示，12月显示
				if(month >= 12) {
					monthName = year + "年";
					textView = new TextView(this);
					//宽度适应字体
					requestParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					requestParams.bottomMargin = 15;
					imViewId = ((ImageView) monthViews.get(i)).getId();
					requestParams.addRule(RelativeLayout.ABOVE, imViewId);
					requestParams.addRule(RelativeLayout.ALIGN_LEFT, imViewId);
					textView.setLayoutParams(requestParams);
					textView.setText(monthName);
					textView.setTextColor(Color.WHITE);
					//此处可以设置字号
					textView.setTextSize(12);
					monthLayout.addView(textView);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
    	//设置背景长线
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((monthViews.size()-1)*itemWidth, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		bgLine.setLayoutParams(params);	
    }
    
    /**
     * 当前月份的列表为空时，加载该月的消费记录
     */
    final void loadMonthRecords(String costTime) {
    	// A month already filled is shown from memory with no request, so callers must set
    	// currentIndex to the wanted month first.
    	if(((List) dataLists.get(currentIndex)).size() == 0) {
    		progressDialog.showMessage("请稍候...");
    		if(isGlobal) {
    			// The task posts its result to handler; the request type is 1 and costTime carries
    			// the month's yyyy-MM key.
    			TaskExecutor.execute(new PayRecordsTask(this, 1201719, handler,
    					"http://203.0.113.10/read/api/myCostapi.do", buildParams("1", costTime)));
    		} else {
    			TaskExecutor.execute(new PayRecordsTask(this, 1201719, handler,
    					"http://203.0.113.10/read/api/myCostapi.do", buildParams("1", costTime)));
    		}
    	}
    }
    
    /**
     * 关闭加载提示
     */
    final void dismissProgress() {
    	progressDialog.dismiss();
    }
    
    /**
     * 首次初始加载所有按钮都不选中
     */
    void resetIcons() {
    	Iterator iterator = monthViews.iterator();
    	while(iterator.hasNext()) {
    		ImageView imageView = (ImageView) iterator.next();
    		imageView.setImageResource(R.drawable.consume_month_unchecked);
    	}
    }
    
    /**
     * Fills monthKeys with the current month and the four before it, newest first; Calendar
     * carries the year, so a January start yields January, then December through September of the
     * year before.
     */
    private void initMonths() {
    	Calendar c = Calendar.getInstance();
    	c.setTime(new Date()); //获取包括当前月在内的最近5个月
		for(int i=1; i<=5; i++) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
			String str = sdf.format(c.getTime());
			monthKeys.add(str);
			
			//往前推一个月
			c.add(Calendar.MONTH, -1);
		}
    }
    
    /**
     * 返回Map<String, String />数据集合
     */
    final Map buildParams(String consumeCommand, String date) {
		// Builds request fields: deviceNo and type always, costTime when date is non-null, and
		// cartonId only for a per-book query.
		Map d = new HashMap();
		d.put("deviceNo", DeviceInfo.getDeviceNo(this));
		d.put("type", consumeCommand);
		if(date != null) {
			d.put("costTime", date);
		}
		//下面查询书本所对应的查询
		if(!isGlobal) {
			d.put("cartonId", bookId);
		}
		return d;
	}
    
    /**
     * 按钮点击事件
     */
	public void ConsumeMonthClick(final View view) {
		// Dispatches by view id: the back id closes the screen and the category id opens
		// ConsumeRecordActivity; other ids do nothing.
		int id = view.getId();
		if (id == R.id.consume_back) { //返回按钮
			finish();
		} else if (id == R.id.consume_fenlei) { //跳入消费记录分类页面
			final Intent intent = new Intent(this, ConsumeRecordActivity.class);
			// FLAG_ACTIVITY_CLEAR_TOP makes Android reuse a ConsumeRecordActivity already in the
			// task, closing the activities above it instead of stacking a copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}
	
    @Override
	protected void onResume() {
		super.onResume();
		// Analytics session timing; each onResume call here is paired with the onPause call below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
