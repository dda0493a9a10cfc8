/*
 * Pages through the activity's image views in a ViewPager, pairing each position with a URL from
 * the list given to the constructor. The page count comes from activity.imageViews, so pageViews
 * needs a String URL at every position of that list.
 */
package com.lorribex.mr.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

final class ImagePagerAdapter extends PagerAdapter {

		public ImagePagerAdapter(AppDetailActivity activity, ArrayList views) {
			this.activity = activity;
			pageViews = views;
		}

		final AppDetailActivity activity;
		private ArrayList pageViews;

		@Override
		public final void destroyItem(View view, int position, Object obj) {
			((ViewPager) view).removeView((View) activity.imageViews
					.get(position));
		}

		@Override
		public final int getCount() {
			return activity.imageViews.size();
		}

		@Override
		public final Object instantiateItem(View view, int position) {
			((ViewPager) view).addView((View) activity.imageViews
					.get(position));
			// The URL is set as the view's tag before loadImage starts, so the view carries the
			// address requested for it.
			String url = (String) pageViews.get(position);
			((View) activity.imageViews.get(position)).setTag(url);
			activity.loadImage((ImageView) activity.imageViews
					.get(position), url);
			return activity.imageViews.get(position);
		}

		@Override
		public final boolean isViewFromObject(View view, Object obj) {
			// instantiateItem returns the view itself as the page key, so identity comparison is
			// enough here.
			return view == obj;
		}

	}
