package com.lorribex.mr.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.kefufragment.FanKuiFragment;
import com.lorribex.mr.kefufragment.FindBookFragment;
import com.lorribex.mr.kefufragment.HotQAFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 客服中心: a pager over the hot questions, the book request and the feedback pages; the tabs
 * above it switch pages.
 */
public class KeFuCenterActivity extends BaseFragmentActivity implements View.OnClickListener {

	private ViewPager viewPager;
	private final Fragment[] pages = { new HotQAFragment(), new FindBookFragment(), new FanKuiFragment() };

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.kefu_back_btn:
			finish();
			break;
		case R.id.kefu_tab_qa:
			viewPager.setCurrentItem(0);
			break;
		case R.id.kefu_tab_find_book:
			viewPager.setCurrentItem(1);
			break;
		case R.id.kefu_tab_fankui:
			viewPager.setCurrentItem(2);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kefu_center);
		for (int id : new int[] { R.id.kefu_back_btn, R.id.kefu_tab_qa, R.id.kefu_tab_find_book, R.id.kefu_tab_fankui })
			findViewById(id).setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.viewpager_kefu);
		viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return pages[position];
			}

			@Override
			public int getCount() {
				return pages.length;
			}
		});
	}

	@Override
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
