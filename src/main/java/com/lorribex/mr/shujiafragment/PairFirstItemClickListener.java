package com.lorribex.mr.shujiafragment;

import android.view.View;

/**
 * Opens the first of two shelf books.
 */
final class PairFirstItemClickListener
	implements View.OnClickListener
{
	private final V2LocalShuJiaFragment fragment;

	PairFirstItemClickListener(V2LocalShuJiaFragment fragment)
	{
		this.fragment = fragment;
	}

	public final void onClick(View view)
	{
		V2LocalShuJiaFragment.openBook(fragment, 0);
	}
}
