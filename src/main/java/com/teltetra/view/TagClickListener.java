/*
 * Click listener bound to one tag position: on click it looks up that index in TagLayout's tag
 * list and passes the text to the layout's listener.
 */
package com.teltetra.view;

import android.view.View;

final class TagClickListener implements View.OnClickListener {

	private int index;
	final TagLayout tagLayout;

	public TagClickListener(TagLayout paramTagLayout,int index) {
		tagLayout=paramTagLayout;
		this.index=index;
	}

	@Override
	public final void onClick(View view) {
		String tagText = (String) tagLayout.tags.get(index);
		// setListener must have been called first, or this call throws.
		tagLayout.listener.onTagClick(tagText);

	}
}
