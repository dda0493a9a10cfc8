/*
 * Keeps the V2ShuJiaFragment tab header in step with its ViewPager. On each page selection it
 * enables the activity's menu only on page 0 and records the selected tab's offset in currentPage.
 * It colours the selected tab red and the others with the menu font colour. On page 2 it may also
 * refresh the local shelf fragment.
 */
package com.lorribex.mr.mainfragment;

import android.support.v4.view.ViewPager;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.V2MainActivity;
import com.lorribex.mr.model.SettingsStore;
import com.lorribex.mr.shujiafragment.V2LocalShuJiaFragment;

/**
 * 书架的页面切换的监听器
 */
final class ShuJiaPageChangeListener implements ViewPager.OnPageChangeListener {
	final V2ShuJiaFragment fragment;

	ShuJiaPageChangeListener(V2ShuJiaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPageScrollStateChanged(int position) {
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public final void onPageSelected(int position) {
		// This reads the pager's current item rather than position. The activity is cast to
		// V2MainActivity, so the fragment must be hosted there.
		if (this.fragment.viewPager.getCurrentItem() == 0) {
			((V2MainActivity)fragment.getActivity()).setMenuEnabled(true);
		}else{
			((V2MainActivity)fragment.getActivity()).setMenuEnabled(false);
		}
		switch (position) {
		case 0:
			// currentPage holds a multiple of tabWidth: page 2 with tabWidth 120 stores 240.
			this.fragment.currentPage = 0;
			this.fragment.tabFirst.setTextColor(this.fragment.getResources().getColor(R.color.Text_Red_Color));
			this.fragment.tabSecond.setTextColor(this.fragment.getResources().getColor(R.color.Menu_FontColor));
			this.fragment.tabFourth.setTextColor(this.fragment.getResources().getColor(R.color.Menu_FontColor));
			this.fragment.tabThird.setTextColor(this.fragment.getResources().getColor(R.color.Menu_FontColor));
		
			break;
		case 1:
			this.fragment.currentPage = this.fragment.tabWidth;
			this.fragment.tabFirst.setTextColor(this.fragment.getResources().getColor(R.color.Menu_FontColor));
			this.fragment.tabSecond.setTextColor(this.fragment.getResources().getColor(R.color.Text_Red_Color));
			this.fragment.tabFourth.setTextColor(this.fragment.getResources().getColor(R.color.Menu_FontColor));
			this.fragment.tabThird.setTextColor(this.fragment.getResources().getColor(R.color.Menu_FontColor));
			break;
		// Page 2 maps to tabThird and page 3 to tabFourth.
		case 2:
			this.fragment.currentPage = this.fragment.tabWidth * 2;
			this.fragment.tabFirst.setTextColor(this.fragment.getResources().getColor(R.color.Menu_FontColor));
			this.fragment.tabSecond.setTextColor(this.fragment.getResources().getColor(R.color.Menu_FontColor));
			this.fragment.tabFourth.setTextColor(this.fragment.getResources().getColor(R.color.Menu_FontColor));
			this.fragment.tabThird.setTextColor(this.fragment.getResources().getColor(R.color.Text_Red_Color));			
			SettingsStore mSetting = new SettingsStore(fragment.getActivity());
			// A missing "localpopshow" setting defaults to 1, so the refresh runs unless 0 or
			// another value was stored.
			int isshow = mSetting.getInt("localpopshow",1);
			if (isshow==1){
				// Assumes the fragments list holds a V2LocalShuJiaFragment at index 2; any other
				// type throws ClassCastException.
				V2LocalShuJiaFragment f = (V2LocalShuJiaFragment) this.fragment.fragments.get(2);//本地书
				f.refreshAsync();
			}
			break;
		case 3:
			this.fragment.currentPage = this.fragment.tabWidth * 3;
			this.fragment.tabFirst.setTextColor(this.fragment.getResources().getColor(R.color.Menu_FontColor));
			this.fragment.tabSecond.setTextColor(this.fragment.getResources().getColor(R.color.Menu_FontColor));
			this.fragment.tabFourth.setTextColor(this.fragment.getResources().getColor(R.color.Text_Red_Color));
			this.fragment.tabThird.setTextColor(this.fragment.getResources().getColor(R.color.Menu_FontColor));
		// Page 3 falls through to default, which only breaks. Positions above 3 change nothing but
		// the menu state.
		default:
			break;
		}
	}
}
