package com.lorribex.mr.shujiafragment;

import android.view.View;

/**
 * Opens the first shelf book. It is registered only when at least three books are loaded.
 */
final class TripleFirstItemClickListener
	implements View.OnClickListener
{
	private final V2LocalShuJiaFragment fragment;

	TripleFirstItemClickListener(V2LocalShuJiaFragment fragment)
	{
		this.fragment = fragment;
	}

	public final void onClick(View view)
	{
		V2LocalShuJiaFragment.openBook(fragment, 0);
	}
}
