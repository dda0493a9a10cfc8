/*
 * Shows consume records on two pages, books and magazines, switched either by a RadioGroup tab or
 * by swiping the ViewPager. onCreate builds one ListView per page over lists kept in dataLists,
 * wires both listeners, and checks a radio button to start. loadBookRecords and
 * loadMagazineRecords request the page at selectedIndex only while its list is empty, sending
 * results to handler.
 */
package com.lorribex.mr.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorribex.mr.adapter.ConsumeRecordAdapter;
import com.lorribex.mr.network.PayRecordsTask;
import com.teltetra.util.DeviceInfo;
import com.teltetra.book.TaskExecutor;
import com.teltetra.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* 消费记录，图书和杂志ViewPager
*/
public class ConsumeRecordActivity extends BaseActivity implements View.OnClickListener {
	/** tab页面：图书，杂志*/
	private RadioGroup tabGroup;
	/**
	 * Index 0 is the book button and 1 the magazine button, matching the page order in listViews.
	 */
	List tabButtons = new ArrayList();
	ViewPager pager;
	private ConsumeRecordPagerAdapter pagerAdapter;
	/** 每页显示的ListView*/
	ArrayList listViews;
	private ListView listView;
	List dataLists;
	List adapters;
	/** 返回按钮*/
	private Button backButton;
	/**
	 * 当前选中的页：0，图书；1，杂志
	 */
	int selectedIndex = 0;
	/** 是否查询全部消费记录（否则只查询某本书的）*/
    boolean isGlobal = true;
    LoadingDialog progressDialog;
    Handler handler = new ConsumeRecordHandler(this);
    private String bookId;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consume_record);
		
		tabGroup = (RadioGroup) findViewById(R.id.consume_record_radiogroup);
		
		progressDialog = new com.teltetra.view.LoadingDialog(this);
		RadioButton tuShuButton = (RadioButton) findViewById(R.id.consume_record_tushu);
		tabButtons.add(tuShuButton);
		RadioButton zaZhiButton = (RadioButton) findViewById(R.id.consume_record_zazhi);
		tabButtons.add(zaZhiButton);
		pager = (ViewPager) findViewById(R.id.viewpager_consume);
		
		backButton = (Button) findViewById(R.id.consume_back);
		backButton.setOnClickListener(this);
		listViews = new ArrayList();
		adapters = new ArrayList();
		dataLists = new ArrayList();
		for(int i=0; i<2; i++) {
			listView = new ListView(this);
			listView.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			listView.setCacheColorHint(0);
			listView.setFadingEdgeLength(0);
			//分割线的高度
			listView.setDividerHeight(0);
			// One list object backs both the adapter and the dataLists entry, so the load methods'
			// emptiness check sees what the page shows.
			ArrayList li = new ArrayList();
			ConsumeRecordAdapter tempAdapter = new ConsumeRecordAdapter(this, li);

			dataLists.add(li);
			listView.setOnItemClickListener(new RecordItemClickListener(this));
			listView.setAdapter(tempAdapter);
			listViews.add(listView);
			adapters.add(tempAdapter);
		}
		pagerAdapter = new ConsumeRecordPagerAdapter(this, (byte) 0);
		pager.setAdapter(pagerAdapter);
		tabGroup.setOnCheckedChangeListener(new RecordCheckedListener(this));
		//监听pager页面进行切换
		pager.setOnPageChangeListener(new RecordPageListener(this));
	
		bookId = getIntent().getStringExtra("bookid");
		// The value must be 0 or 1, or tabButtons.get throws; it is only used when bookId is
		// present.
		selectedIndex = getIntent().getIntExtra("monthIndex", 0);
		// Checking a button fires RecordCheckedListener when the checked state changes, which
		// starts the first page.
		if(bookId != null) {
			isGlobal = false;
			((RadioButton) tabButtons.get(selectedIndex)).setChecked(true);
		} else {
			((RadioButton) tabButtons.get(0)).setChecked(true);
		}
	}
	
	/**
     * 返回Map<String, String />数据集合
     */
	final Map buildParams(String consumeCommand) {
		// Same fields as the month screen's request minus costTime: deviceNo, type, and cartonId
		// only for a per-book query.
		Map d = new HashMap();
		d.put("deviceNo", DeviceInfo.getDeviceNo(this));
		d.put("type", consumeCommand);
		//下面查询书本所对应的查询
		if(!isGlobal) {
			d.put("cartonId", bookId);
		}
		return d;
	}
    
	/**
	 * 显示加载信息
	 */
	final void showMessage(String message) {
		progressDialog.showMessage(message);
	}

	/**
	 * 关闭加载提示
	 */
	final void dismissProgress() {
		// The null check lets this run before the dialog exists without throwing.
		if(progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 图书列表为空时加载图书消费记录
	 */
	final void loadBookRecords() {
		// Looks at the list at selectedIndex, so selectedIndex should point at the book page when
		// this runs; a filled list skips the request.
		if(((List) dataLists.get(selectedIndex)).size() == 0) {
			showMessage("请稍候...");
			// The request uses type 1; the task posts its result to handler.
			TaskExecutor.execute(new PayRecordsTask(this, 1611621, handler,
					"http://203.0.113.10/read/api/myCostapi.do", buildParams("1")));
		}
	}

	/**
	 * 杂志列表为空时加载杂志消费记录
	 */
	final void loadMagazineRecords() {
		if(((List) dataLists.get(selectedIndex)).size() == 0) {
			showMessage("请稍候...");
			// The magazine request differs only in type 2 and its request code.
			TaskExecutor.execute(new PayRecordsTask(this, 1611622, handler,
					"http://203.0.113.10/read/api/myCostapi.do", buildParams("2")));
		}
	}

	@Override
	public void onClick(final View view) {
		// Only the back button is routed here; it closes the screen.
		if (view.getId() == R.id.consume_back) {
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
