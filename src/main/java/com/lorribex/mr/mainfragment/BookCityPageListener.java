/*
 * Keeps the book-city screen in step with its pager. On each page selection it calls
 * BackgroundStarter.start2, enables the activity's side menu only on the first page, and colours
 * the matching one of five tab labels. For pages 1 to 4 it also asks that page's fragment to load
 * or refresh its data. The casts require the fragments list to hold RankFragment at 1,
 * SubjFragment at 2, FreeFragment at 3 and CateFragment at 4; any other order throws
 * ClassCastException.
 */
package com.lorribex.mr.mainfragment;

import android.support.v4.view.ViewPager;

import com.lorribex.mr.activity.V2MainActivity;
import com.lorribex.mr.bookcityfragmet.CateFragment;
import com.lorribex.mr.bookcityfragmet.FreeFragment;
import com.lorribex.mr.bookcityfragmet.RankFragment;
import com.lorribex.mr.bookcityfragmet.SubjFragment;
import com.teltetra.util.BackgroundStarter;

final class BookCityPageListener
  implements ViewPager.OnPageChangeListener
{
  final V2BookCityFragment bookCity;

  BookCityPageListener(V2BookCityFragment paramView2BookCityFragment)
  {
    this.bookCity = paramView2BookCityFragment;
  }

  @Override
  public final void onPageScrollStateChanged(int paramInt)
  {
  }

  @Override
  public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
  }

  @Override
  public final void onPageSelected(int paramInt)
  {
    BackgroundStarter.start2(this.bookCity.getActivity());
    // Reads the pager's current item rather than the argument. The menu is enabled only while the
    // first page shows.
    if (this.bookCity.pager.getCurrentItem() == 0)
      ((V2MainActivity)this.bookCity.getActivity()).setMenuEnabled(true);
    else
      ((V2MainActivity)this.bookCity.getActivity()).setMenuEnabled(false);
    // highlight the selected tab
    switch (paramInt)
    {
    // In each case the selected tab's label takes colour resource 2131034140 and the other four
    // take 2131034130. Page 0 triggers no load.
    case 0:
      this.bookCity.tabRecommend.setTextColor(this.bookCity.getResources().getColor(2131034140));
      this.bookCity.tabRank.setTextColor(this.bookCity.getResources().getColor(2131034130));
      this.bookCity.tabSubject.setTextColor(this.bookCity.getResources().getColor(2131034130));
      this.bookCity.tabFree.setTextColor(this.bookCity.getResources().getColor(2131034130));
      this.bookCity.tabCate.setTextColor(this.bookCity.getResources().getColor(2131034130));
      break;
    // loadIfNotLoaded runs on every visit to this page; whether it fetches again is decided inside
    // RankFragment.
    case 1:
      this.bookCity.tabRecommend.setTextColor(this.bookCity.getResources().getColor(2131034130));
      this.bookCity.tabRank.setTextColor(this.bookCity.getResources().getColor(2131034140));
      this.bookCity.tabSubject.setTextColor(this.bookCity.getResources().getColor(2131034130));
      this.bookCity.tabFree.setTextColor(this.bookCity.getResources().getColor(2131034130));
      this.bookCity.tabCate.setTextColor(this.bookCity.getResources().getColor(2131034130));
      ((RankFragment)this.bookCity.fragments.get(paramInt)).loadIfNotLoaded();
      break;
    // Unlike the other pages, refreshTab is called each time the page is selected, with no
    // emptiness check at this level.
    case 2:
      this.bookCity.tabRecommend.setTextColor(this.bookCity.getResources().getColor(2131034130));
      this.bookCity.tabRank.setTextColor(this.bookCity.getResources().getColor(2131034130));
      this.bookCity.tabSubject.setTextColor(this.bookCity.getResources().getColor(2131034140));
      this.bookCity.tabFree.setTextColor(this.bookCity.getResources().getColor(2131034130));
      this.bookCity.tabCate.setTextColor(this.bookCity.getResources().getColor(2131034130));
      ((SubjFragment)this.bookCity.fragments.get(paramInt)).refreshTab();
      break;
    // loadIfEmpty leaves existing free-list data in place, so coming back to the page does not
    // refetch it.
    case 3:
      this.bookCity.tabRecommend.setTextColor(this.bookCity.getResources().getColor(2131034130));
      this.bookCity.tabRank.setTextColor(this.bookCity.getResources().getColor(2131034130));
      this.bookCity.tabSubject.setTextColor(this.bookCity.getResources().getColor(2131034130));
      this.bookCity.tabFree.setTextColor(this.bookCity.getResources().getColor(2131034140));
      this.bookCity.tabCate.setTextColor(this.bookCity.getResources().getColor(2131034130));
      ((FreeFragment)this.bookCity.fragments.get(paramInt)).loadIfEmpty();
      break;
    // The same load-if-empty rule applies to the CateFragment page at index 4.
    case 4:
      this.bookCity.tabRecommend.setTextColor(this.bookCity.getResources().getColor(2131034130));
      this.bookCity.tabRank.setTextColor(this.bookCity.getResources().getColor(2131034130));
      this.bookCity.tabSubject.setTextColor(this.bookCity.getResources().getColor(2131034130));
      this.bookCity.tabFree.setTextColor(this.bookCity.getResources().getColor(2131034130));
      this.bookCity.tabCate.setTextColor(this.bookCity.getResources().getColor(2131034140));
      ((CateFragment)this.bookCity.fragments.get(paramInt)).loadIfEmpty();
      break;
    // Positions beyond 4 leave every tab colour unchanged.
    default:
      break;
    }
  }
}
