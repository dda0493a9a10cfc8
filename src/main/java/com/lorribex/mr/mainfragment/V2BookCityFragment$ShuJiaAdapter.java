package com.lorribex.mr.mainfragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Pages come from the owner's fragments list, and that list's order is the page order.
 */
public class V2BookCityFragment$ShuJiaAdapter extends FragmentStatePagerAdapter {
	final V2BookCityFragment fragment;

	public V2BookCityFragment$ShuJiaAdapter(
			V2BookCityFragment owner, FragmentManager fm) {
		super(fm);
		fragment = owner;
	}

	@Override
	public Fragment getItem(int position) {
		// Returns the pre-built instance. position must lie in 0..size-1.
		return (Fragment) fragment.fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragment.fragments.size();
	}
}
