/*
 * Long-press handler for the second of three cover slots in V2TuShuShuJiaFragment. It opens the
 * action dialog for shelf entry 1 and returns true so the press is consumed.
 */
package com.lorribex.mr.shujiafragment;

import android.view.View;

final class TripleSecondCoverLongClickListener
	implements View.OnLongClickListener
{
	private final V2TuShuShuJiaFragment fragment;

	TripleSecondCoverLongClickListener(V2TuShuShuJiaFragment fragment)
	{
		this.fragment = fragment;
	}

	public final boolean onLongClick(View view)
	{
		V2TuShuShuJiaFragment.showBookActions(fragment, 1);
		return true;
	}
}
