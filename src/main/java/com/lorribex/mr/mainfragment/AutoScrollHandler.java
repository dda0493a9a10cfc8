/*
 * Each message moves the fragment's banner pager forward one page, but only while the fragment is
 * resumed.
 */
package com.lorribex.mr.mainfragment;

import android.os.Handler;
import android.os.Message;

final class AutoScrollHandler extends Handler
{
  final V2ZbMainFragment fragment;

  AutoScrollHandler(V2ZbMainFragment paramV2ZbMainFragment)
  {
    this.fragment = paramV2ZbMainFragment;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    if (this.fragment.isResumed())
    {
      int i = this.fragment.bannerPager.getCurrentItem();
      // The last page wraps back to the first. With four images, items 0 to 2 step to the next
      // item and item 3 goes back to 0.
      if (i < -1 + this.fragment.bannerImages.length)
        this.fragment.bannerPager.setCurrentItem(i + 1);
      else if (i == -1 + this.fragment.bannerImages.length)
        this.fragment.bannerPager.setCurrentItem(0);
    }
    super.handleMessage(paramMessage);
  }
}
