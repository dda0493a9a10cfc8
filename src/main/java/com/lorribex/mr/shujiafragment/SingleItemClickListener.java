package com.lorribex.mr.shujiafragment;

import android.view.View;

/**
 * Opens the only shelf book. It is registered when exactly one book is loaded.
 */
final class SingleItemClickListener
	implements View.OnClickListener
{
	private final V2LocalShuJiaFragment fragment;

	SingleItemClickListener(V2LocalShuJiaFragment fragment)
	{
		this.fragment = fragment;
	}

	public final void onClick(View view)
	{
		V2LocalShuJiaFragment.openBook(fragment, 0);
	}
}
