package com.lorribex.mr.shujiafragment;

import android.view.View;
import android.widget.PopupWindow;

/**
 * showPopup hides the add button while the import popup is up; this shows it again.
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {
	final V2LocalShuJiaFragment fragment;

	PopupDismissListener(V2LocalShuJiaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		fragment.addButton.setVisibility(View.VISIBLE);
	}
}
