package com.lorribex.mr.activity;

import android.view.View;

/**
 * DetailedZazhiActivity内部监听器<br>
 * 简介展开/收起: 超过85字时收起为前75字加"..."
 */
final class MagazineDescriptionToggleListener implements View.OnClickListener {

	final DetailedZazhiActivity activity;
	private boolean expanded;

	MagazineDescriptionToggleListener(DetailedZazhiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		expanded = !expanded;
		showDescription(activity, expanded);
	}

	static void showDescription(DetailedZazhiActivity activity, boolean expanded) {
		String text = activity.bookInfo.getTagline();
		if (text == null) {
			text = "";
		}
		boolean folded = !expanded && text.length() > 85;
		activity.descriptionView.setText(folded ? text.substring(0, 75) + "..." : text);
		activity.introImage.setImageResource(folded ? R.drawable.image47_thumb : R.drawable.image49_thumb);
	}
}
