/*
 * Opens the book detail screen when a row in a recommend list is tapped. Only tab type 1 is
 * handled. fragment.category picks which of the fragment's four book lists (1, 2, 4 or 5) the
 * position indexes. That row's source URL goes to ActivityLauncher.openBookDetail as the id, with
 * 1 as the second argument. Any other tab type or category does nothing.
 */
package com.lorribex.mr.bookcityfragmet;

import android.view.View;
import android.widget.AdapterView;
import com.lorribex.mr.model.BookDetail;
import com.teltetra.view.ActivityLauncher;

/**
 *  推荐－书籍点击
 *
 */
final class RecommendItemClickListener2 implements AdapterView.OnItemClickListener {
	final RecommendFragment fragment;
	private int tabType;

	public RecommendItemClickListener2(RecommendFragment recommendFragment,
			int tabType) {
		this.fragment = recommendFragment;
		this.tabType = tabType;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long rowId) {
		// 跳到详情界面

		if (tabType == 1) {
			// position indexes the chosen list directly, so that list must hold the rows in the
			// same order the adapter shows them.
			if (fragment.category == 1) {
				String id = ((BookDetail) fragment.originalBooks.get(position)).getSourceUrl();
				ActivityLauncher.openBookDetail(fragment.getActivity(),
						1, id);
			} else if (fragment.category == 2) {
				String id = ((BookDetail) fragment.publishedBooks.get(position)).getSourceUrl();
				ActivityLauncher.openBookDetail(fragment.getActivity(),
						1, id);
			} else if (fragment.category == 4) {

				String id = ((BookDetail) fragment.maleBooks.get(position)).getSourceUrl();
				ActivityLauncher.openBookDetail(fragment.getActivity(),
						1, id);
			} else if (fragment.category == 5) {
				String bookId = ((BookDetail) fragment.femaleBooks.get(position)).getSourceUrl();
				ActivityLauncher.openBookDetail(fragment.getActivity(),
						1, bookId);
			}
		}
	}
}
