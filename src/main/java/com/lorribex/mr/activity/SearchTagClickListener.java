/*
 * Panel click listener created by SearchMessageHandler for code 5. It opens the book detail screen
 * in mode 1, passing the stored index from secondLoadList as a string.
 */
package com.lorribex.mr.activity;

import android.view.View;

import com.teltetra.view.ActivityLauncher;

final class SearchTagClickListener implements View.OnClickListener {
	private final int position;
	final SearchMessageHandler owner;

	SearchTagClickListener(final SearchMessageHandler owner, final int position) {
		super();
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(final View v) {
		ActivityLauncher.openBookDetail(owner.activity, 1,
				String.valueOf(position));
	}

}
