package com.lorribex.mr.shujiafragment;

import android.view.View;

/**
 * Shows actions for the second of two shelf books. Returning false leaves the long press
 * unconsumed, so a click can follow.
 */
final class PairSecondItemLongClickListener
	implements View.OnLongClickListener
{
	private final V2LocalShuJiaFragment fragment;

	PairSecondItemLongClickListener(V2LocalShuJiaFragment fragment)
	{
		this.fragment = fragment;
	}

	public final boolean onLongClick(View view)
	{
		V2LocalShuJiaFragment.showBookActions(fragment, 1);
		return true;
	}
}
