/*
 * Shows a full-screen guide of swipeable images, with a row of dots marking the current page and a
 * go button. onCreate builds the page views into pageViews, hands the activity to a pager adapter
 * and a page-change listener, and draws the dots for page 0; updateIndicator rebuilds the dots for
 * a given page. leaveGuide closes the guide and, when the launching intent's mode is 1 or absent,
 * opens V2MainActivity.
 */
package com.lorribex.mr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class PointActivity extends BaseActivity {
	private ViewPager pager;
	/** 本程序中的图片全部放到数组中管理 */
	private int[] pageImages = { R.drawable.point_one, R.drawable.point_two,
			R.drawable.point_three, R.drawable.point_one};
	/** 页面总数 */
	private int pageCount = 3;
	/** 页面集合 */
	ArrayList pageViews;
	private LinearLayout indicatorLayout;
	Button goButton;
	/**
	 * Read from the intent's "mode" extra, 1 when absent; only 1 makes leaveGuide open the main
	 * screen.
	 */
	int mode;
	/**
	 * Starts true and is set false only in leaveGuide, just before the activity finishes.
	 */
	boolean finished = true;

	/** 更新小圆点布局 */
	final void updateIndicator(int page) {
		// 如果子控件的数量大于0
		if (indicatorLayout.getChildCount() > 0)
			indicatorLayout.removeAllViews(); // 清除所有小圆点
		// Creates pageCount new dots on each call, so the row always has one dot per page; for
		// example, page 1 gives plain, highlighted, plain.
		for (int i = 0; i < pageCount; i++) { // 重新设置小圆点数量
			ImageView imageView = new ImageView(this); // 创建存放小圆点的ImageView组件
			imageView.setPadding(3, 3, 3, 3);
			if (i == page) // 当前页的小圆点与其他小圆点的图案不同
				imageView.setImageResource(R.drawable.yema_lan);
			else
				imageView.setImageResource(R.drawable.yema);
			indicatorLayout.addView(imageView, i); // 将小圆点添加到布局中
		}
	}

	/** 关闭引导页，模式为1时进入主界面 */
	static void leaveGuide(PointActivity activity) {
		activity.finished = false;
		// finish() only schedules closing, so the next activity can still be started from this
		// context afterwards.
		activity.finish();
		switch (activity.mode) {
		case 1:
			Intent intent = new Intent();
			intent.setClass(activity, V2MainActivity.class);
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置窗口显示属性
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.point);
		mode = getIntent().getIntExtra("mode", 1);
		goButton = (Button)findViewById(R.id.point_button_go);
		goButton.setOnClickListener(new PointClickListener(this));
		/** 获取小圆点导航容器指针 */
		indicatorLayout = (LinearLayout) findViewById(R.id.selectview_point);
		/** 获取ViewPager指针 */
		pager = (ViewPager) findViewById(R.id.welcome_scroll);
		pageViews = new ArrayList();
		// Only the first pageCount images of pageImages are used, so the array needs at least
		// pageCount entries.
		for (int i = 0; i < pageCount; i++) {
			// 创建存储图片的ImageView组件
			ImageView imageView = new ImageView(this);
			// 设置组件大小为填满父布局
			imageView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			// FIT_XY stretches each image to fill the page, ignoring its aspect ratio.
			imageView.setScaleType(ScaleType.FIT_XY);
			// 设置图片
			imageView.setImageResource(pageImages[i]);
			// 将图片添加到页面集合中
			pageViews.add(imageView);
		}
		// 设置pager的adapter
		pager.setAdapter(new PointPagerAdapter(this));
		pager.setOnPageChangeListener(new PointPageChangeListener(this));
		// Draws the dots for the first page, because the pager starts there before any page-change
		// event.
		updateIndicator(0);
	}
	
	public void onPause() {
		super.onPause();
		com.umeng.a.a_2.a(this);
	}
	
	protected void onResume() {
		super.onResume();
		com.umeng.a.a_2.b(this);
	}
}
