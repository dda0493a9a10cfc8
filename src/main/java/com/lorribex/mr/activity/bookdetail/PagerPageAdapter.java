/*
 * Backs the ViewPager with the activity's pageViews list. Each position's page is the list entry
 * itself, which is added to the pager when instantiated and removed when destroyed. That same view
 * is returned as the key, so isViewFromObject can match pages by identity.
 */
package com.lorribex.mr.activity.bookdetail;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class PagerPageAdapter extends PagerAdapter
{
  final ZBChapAndMarkActivity activity;
  PagerPageAdapter(ZBChapAndMarkActivity paramZBChapAndMarkActivity)
  {
    activity = paramZBChapAndMarkActivity;
  }

  @Override
  public void destroyItem(View paramView, int paramInt, Object paramObject)
  {
    ((ViewPager)paramView).removeView((View)activity.pageViews.get(paramInt));
    
  }

  @Override
  public int getCount()
  {
    return activity.pageViews.size();
  }

  @Override
  public Object instantiateItem(View paramView, int paramInt)
  {
    ((ViewPager)paramView).addView((View)activity.pageViews.get(paramInt));
    return activity.pageViews.get(paramInt);
  }

  @Override
  public boolean isViewFromObject(View paramView, Object paramObject)
  {
    return paramView == paramObject;
  }

  
}
