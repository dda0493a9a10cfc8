/*
 * Handles taps on a category list shown by CateFragment. For mode 1 or 2 it reads the tapped
 * CategoryItem from the host V2MainActivity's pageListF or pageListG and opens
 * CategoryDetailActivity with that item's cate and name plus the mode. The fragment must be
 * attached to a V2MainActivity.
 */
package com.lorribex.mr.bookcityfragmet;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorribex.mr.activity.CategoryDetailActivity;
import com.lorribex.mr.activity.V2MainActivity;
import com.lorribex.mr.model.CategoryItem;

final class CategoryClickListener implements AdapterView.OnItemClickListener {
	final CateFragment fragment;
	/**
	 * Picks which host list a click indexes; any value other than 1 or 2 makes clicks do nothing.
	 */
	private int mode;

	public CategoryClickListener(CateFragment fragment, int mode) {
		this.fragment = fragment;
		this.mode = mode;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent;
		String name;
		String cate;
		// The position is used directly as the list index, so the adapter rows must follow
		// pageListF's order.
		if (mode == 1) {
			cate = ((CategoryItem) ((V2MainActivity) (fragment.getActivity()))
					.pageListF.get(position)).getCate();
			name = ((CategoryItem) ((V2MainActivity) (fragment.getActivity()))
					.pageListF.get(position)).getName();
			intent = new Intent();
			intent.putExtra("cate", cate);
			intent.putExtra("name", name);
			intent.putExtra("mode", 1);
			intent.setClass(fragment.getActivity(),
					CategoryDetailActivity.class);
			// If CategoryDetailActivity is already in the task, the activities above it are
			// closed.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			fragment.startActivity(intent);

		} else if (mode == 2) {
			cate = ((CategoryItem) ((V2MainActivity) (fragment.getActivity()))
					.pageListG.get(position)).getCate();
			name = ((CategoryItem) ((V2MainActivity) (fragment.getActivity()))
					.pageListG.get(position)).getName();
			intent = new Intent();
			intent.putExtra("cate", cate);
			intent.putExtra("name", name);
			intent.putExtra("mode", 2);
			intent.setClass(fragment.getActivity(),
					CategoryDetailActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			fragment.startActivity(intent);

		}
	}
}
