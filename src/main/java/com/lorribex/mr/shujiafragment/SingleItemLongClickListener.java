package com.lorribex.mr.shujiafragment;

import android.view.View;

/**
 * Shows actions for the only shelf book. Returning false leaves the long press unconsumed, so a
 * click can follow.
 */
final class SingleItemLongClickListener
	implements View.OnLongClickListener
{
	private final V2LocalShuJiaFragment fragment;

	SingleItemLongClickListener(V2LocalShuJiaFragment fragment)
	{
		this.fragment = fragment;
	}

	public final boolean onLongClick(View view)
	{
		V2LocalShuJiaFragment.showBookActions(fragment, 0);
		return true;
	}
}
