/*
 * Click handler for the third cover slot. It opens the book at shelf index 2 through
 * V2TuShuShuJiaFragment.openBook, so the shelf needs at least three entries.
 */
package com.lorribex.mr.shujiafragment;

import android.view.View;

final class TripleThirdCoverClickListener
	implements View.OnClickListener
{
	private final V2TuShuShuJiaFragment fragment;

	TripleThirdCoverClickListener(V2TuShuShuJiaFragment fragment)
	{
		this.fragment = fragment;
	}

	public final void onClick(View view)
	{
		V2TuShuShuJiaFragment.openBook(fragment, 2);
	}
}
