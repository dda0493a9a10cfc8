package com.lorribex.mr.shujiafragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.ShelfBook;

/**
 * The list below the three cards shows shelfItems from index 3 onward, like ShelfGridAdapter for
 * online books. Local books have no cover, author or update badge: each row shows the txt icon,
 * the name and the chapter last read.
 */
final class ShelfBookAdapter extends BaseAdapter {
	final V2LocalShuJiaFragment fragment;
	private LayoutInflater inflater;

	ShelfBookAdapter(V2LocalShuJiaFragment fragment) {
		this.fragment = fragment;
		this.inflater = LayoutInflater.from(fragment.getActivity());
	}

	// the first three shelf items are shown on the cards
	@Override
	public int getCount() {
		return Math.max(0, fragment.shelfItems.size() - 3);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0L;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Row 0 maps to shelfItems[3], as in ShelfItemClickListener2 and ShelfItemLongClickListener2.
		ShelfBook book = (ShelfBook) fragment.shelfItems.get(position + 3);
		ShelfViewHolder holder;
		if (view == null) {
			view = inflater.inflate(2130903175, (ViewGroup) null);
			view.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
			holder = new ShelfViewHolder();
			holder.titleView = (TextView) view.findViewById(2131296994);
			holder.authorView = (TextView) view.findViewById(2131296995);
			holder.lastChapterView = (TextView) view.findViewById(2131296996);
			holder.coverView = (ImageView) view.findViewById(2131296993);
			holder.badgeView = (ImageView) view.findViewById(2131296997);
			holder.coverView.setImageResource(R.drawable.icon_txt_big);
			holder.authorView.setVisibility(View.GONE);
			holder.badgeView.setVisibility(View.GONE);
			view.setTag(holder);
		} else {
			holder = (ShelfViewHolder) view.getTag();
		}
		holder.titleView.setText(book.getName());
		// last is "chapterIndex#offset#chapterName#local"; the third field is shown.
		holder.lastChapterView.setText("\u4e0a\u56de: " + book.getLastChapter().split("#")[2]);
		return view;
	}
}
