/*
 * Long-press handler for the third of three cover slots in V2TuShuShuJiaFragment. It opens the
 * action dialog for shelf entry 2 and returns true so the press is consumed.
 */
package com.lorribex.mr.shujiafragment;

import android.view.View;

final class TripleThirdCoverLongClickListener
	implements View.OnLongClickListener
{
	private final V2TuShuShuJiaFragment fragment;

	TripleThirdCoverLongClickListener(V2TuShuShuJiaFragment fragment)
	{
		this.fragment = fragment;
	}

	public final boolean onLongClick(View view)
	{
		V2TuShuShuJiaFragment.showBookActions(fragment, 2);
		return true;
	}
}
