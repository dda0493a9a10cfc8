/*
 * Keeps the chapter tab strip and pager in step when a page is selected. It records the page as a
 * 1-based index, colours the matching tab, scrolls the strip to that tab and fills the page's
 * ListView with its slice of chapterList. The tabs are the first pageCount children of
 * chapContainer, and pageViews holds one ListView per page, so both must line up with the pager's
 * pages.
 */
package com.lorribex.mr.activity;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

final class ChapterPageChangeListener implements ViewPager.OnPageChangeListener {
	ChapterPageChangeListener(ChapAndMarkActivity activity) {
		this.activity = activity;
	}

	final ChapAndMarkActivity activity;

	public final void onPageScrollStateChanged(int arg0) {
	}

	public final void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	public final void onPageSelected(int selectedPage) {

		// The pager position is 0-based while currentPageIndex is 1-based, so page 0 is stored as
		// 1.
		activity.currentPageIndex = (selectedPage + 1);
		int tabX = 0;

		for (int i = 0; i < activity.pageCount; i++) {
			TextView tabView = (TextView) activity.chapContainer.getChildAt(i);
			if (i == selectedPage) {
				tabView.setTextColor(activity.getResources().getColor(
						R.color.font_yellow));
			} else {
				tabView.setTextColor(Color.BLACK);
			}
			// The x offset of the selected tab is the sum of the widths of the tabs before it; for
			// page 2 with tabs 80 and 90 wide, the strip scrolls to 170.
			if (i < selectedPage) {
				tabX += tabView.getMeasuredWidth();
			}
		}

		activity.chapScrollView.scrollTo(tabX, 0);

		// 为选中的页填充对应区间的章节
		if (this.activity.chapterList.size() > (selectedPage + 1 - 1)
				* this.activity.chapsPerTab) {

			List items = null;
			// A page whose first index is at or past the list size is left unfilled. Only the last
			// page may be short: with 120 chapters and chapsPerTab 50, page 2 gets items 100 to
			// 120, while full pages take exactly chapsPerTab items.
			if (this.activity.chapterList.size() < (selectedPage + 1)
					* this.activity.chapsPerTab) {

				// Each selection sets a new adapter and a new item click listener on the page,
				// replacing the ones set before.
				items = this.activity.chapterList.subList((selectedPage + 1 - 1)
						* this.activity.chapsPerTab, this.activity.chapterList
						.size());
				((ListView) this.activity.pageViews.get(selectedPage))
						.setAdapter(new com.lorribex.mr.adapter.ChapterListAdapter(items, activity.context, false));
				((ListView) this.activity.pageViews.get(selectedPage))
						.setOnItemClickListener(new ChapterItemClickListener(activity));
			} else {

				items = this.activity.chapterList.subList((selectedPage + 1 - 1)
						* this.activity.chapsPerTab, (selectedPage + 1)
						* this.activity.chapsPerTab);
				((ListView) this.activity.pageViews.get(selectedPage))
						.setAdapter(new com.lorribex.mr.adapter.ChapterListAdapter(items, activity.context, false));
				((ListView) this.activity.pageViews.get(selectedPage))
						.setOnItemClickListener(new ChapterItemClickListener(activity));
			}
		}
	}
}
