/*
 * Handles banner page changes. A user drag stops auto-scrolling, and each page selection enables
 * the activity's side menu only on the first page and moves the dot indicator to the new position.
 */
package com.lorribex.mr.mainfragment;

import android.support.v4.view.ViewPager;

import com.lorribex.mr.activity.V2MainActivity;

final class BannerPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final V2ZbMainFragment fragment;
  /**
   * Used as the modulus for the dot index. It is built from bannerImages.length, the same count
   * the adapter reports, so positions 0 to 3 map straight to dots 0 to 3.
   */
  private int pageCount;

  public BannerPageChangeListener(V2ZbMainFragment paramV2ZbMainFragment, int paramInt)
  {
    this.fragment = paramV2ZbMainFragment;
    this.pageCount = paramInt;
  }

  @Override
  public final void onPageScrollStateChanged(int paramInt)
  {
    // A user drag clears autoScrolling, which ends the loop in AutoScrollRunnable.
    if (paramInt == ViewPager.SCROLL_STATE_DRAGGING)
      this.fragment.autoScrolling = false;
  }

  @Override
  public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
  }

  @Override
  public final void onPageSelected(int paramInt)
  {
    if (this.fragment.bannerPager.getCurrentItem() == 0)
      ((V2MainActivity)this.fragment.getActivity()).setMenuEnabled(true);
    else
      ((V2MainActivity)this.fragment.getActivity()).setMenuEnabled(false);
    this.fragment.dotIndicator.setCurrentDot(paramInt % this.pageCount);
  }
}
