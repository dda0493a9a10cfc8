/*
 * On click, hides the fragment's help icon and stores true under the "shujia_help_is_show"
 * preference key.
 */
package com.lorribex.mr.mainfragment;

import android.view.View;

/**
 * 隐藏“帮助”图标的监听器
 */
final class HideHelpClickListener implements View.OnClickListener {
	final V2ShuJiaFragment fragment;

	HideHelpClickListener(V2ShuJiaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		this.fragment.helpIcon.setVisibility(View.GONE);
		fragment.preferences.putBoolean("shujia_help_is_show", true);
	}
}
