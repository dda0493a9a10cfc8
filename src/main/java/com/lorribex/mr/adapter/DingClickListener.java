/*
 * Handles a tap on a joke row's ding button. It shows the item's page count plus one in the
 * TextView tagged "ding" followed by the row position, for example "ding2" for row 2.
 */
package com.lorribex.mr.adapter;

import android.view.View;
import android.widget.TextView;

import com.lorribex.mr.model.BookSummary;

final class DingClickListener implements View.OnClickListener {
	final JokeListAdapter owner;
	private final BookSummary item;
	private final int position;

	DingClickListener(JokeListAdapter owner, BookSummary item, int position) {
		this.owner = owner;
		this.item = item;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// Only the displayed text changes. The BookSummary keeps its value, so rebinding the row
		// shows getPages again.
		int support = this.item.getPages();
		support++;
		TextView dingText = (TextView) owner.listView.findViewWithTag("ding" + this.position);
		dingText.setText(support + "");
	}
}
