/*
 * Handles a tap on a joke row's cai button. It shows the item's reader count plus one in the
 * TextView tagged "cai" followed by the row position, for example "cai5" for row 5.
 */
package com.lorribex.mr.adapter;

import android.view.View;
import android.widget.TextView;

import com.lorribex.mr.model.BookSummary;

final class CaiClickListener implements View.OnClickListener {
	final JokeListAdapter owner;
	private final BookSummary item;
	private final int position;

	CaiClickListener(JokeListAdapter owner, BookSummary item, int position) {
		this.owner = owner;
		this.item = item;
		this.position = position;
	}
	@Override
	public final void onClick(View v) {
		// The incremented value is only displayed. The BookSummary keeps its old count, so
		// rebinding the row shows getReaderCount again.
		int support = this.item.getReaderCount();
		support++;
		TextView caiText = (TextView) owner.listView.findViewWithTag("cai" + this.position);
		caiText.setText(support + "");
	}
}
