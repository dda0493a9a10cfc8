package com.lorribex.mr.shujiafragment;

import android.view.View;

/**
 * Opens the second of two shelf books.
 */
final class PairSecondItemClickListener
	implements View.OnClickListener
{
	private final V2LocalShuJiaFragment fragment;

	PairSecondItemClickListener(V2LocalShuJiaFragment fragment)
	{
		this.fragment = fragment;
	}

	public final void onClick(View view)
	{
		V2LocalShuJiaFragment.openBook(fragment, 1);
	}
}
