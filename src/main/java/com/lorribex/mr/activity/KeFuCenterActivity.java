package com.lorribex.mr.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.lorribex.mr.kefufragment.FanKuiFragment;
import com.lorribex.mr.kefufragment.FindBookFragment;
import com.lorribex.mr.kefufragment.HotQAFragment;

/**
 * 客服中心: a pager over the hot questions, the book request and the feedback pages.
 */
public class KeFuCenterActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kefu_center);
		final Fragment[] pages = { new HotQAFragment(), new FindBookFragment(), new FanKuiFragment() };
		((ViewPager) findViewById(R.id.viewpager_kefu)).setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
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
}
