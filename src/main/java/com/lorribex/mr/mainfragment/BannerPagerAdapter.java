/*
 * Hands the fragment's prebuilt banner image views to the pager by index. A view is added to the
 * container when its page is created and removed when the page is destroyed, and the view itself
 * serves as the page key.
 */
package com.lorribex.mr.mainfragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class BannerPagerAdapter extends PagerAdapter
{
  final V2ZbMainFragment fragment;

  BannerPagerAdapter(V2ZbMainFragment paramV2ZbMainFragment)
  {
    this.fragment = paramV2ZbMainFragment;
  }

  @Override
  public final void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
    paramViewGroup.removeView((View)this.fragment.bannerViews.get(paramInt));
  }

  @Override
  public final int getCount()
  {
    // The page count comes from bannerImages, so bannerViews must hold one view per image, or
    // get() would fail for the missing positions.
    return this.fragment.bannerImages.length;
  }

  @Override
  public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
  {
    paramViewGroup.addView((View)this.fragment.bannerViews.get(paramInt));
    return this.fragment.bannerViews.get(paramInt);
  }

  @Override
  public final boolean isViewFromObject(View paramView, Object paramObject)
  {
    return paramView == paramObject;
  }
}
