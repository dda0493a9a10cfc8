/*
 * Toggles between night and day rendering of the page. A 'ts_bg' value of 0 marks night, and any
 * other value is the chosen day background. Each click clears both check boxes and hides the menu
 * layouts, then draws the new background onto frontCanvas. It also switches the theme icon and the
 * title and time text colours, and invalidates pageView.
 */
package com.lorribex.mr.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

final class ThemeClickListener implements android.view.View.OnClickListener {

	final TxtReadingActivity activity;
	private final CheckBox firstCheck;
	private final CheckBox secondCheck;
	private final ImageView themeIcon;

	ThemeClickListener(TxtReadingActivity _activity, CheckBox _checkbox1,
			CheckBox _checkbox2, ImageView _imageview) {
		super();
		this.activity = _activity;
		firstCheck = _checkbox1;
		secondCheck = _checkbox2;
		themeIcon = _imageview;
	}

	public final void onClick(View view) {
		firstCheck.setChecked(false);
		secondCheck.setChecked(false);
		activity.hideMenuLayouts();
		int bg = activity.settings.get("ts_bg", 1);
		// Leaving night: the background choice kept in activity.fontScale is written back to
		// 'ts_bg', so a reader who was on background 3 returns to 3.
		if (bg == 0) {
			activity.settings.put("ts_bg", activity.fontScale);
			activity.pageRenderer.setBackground(activity.dayBackground);
			activity.pageRenderer.draw(activity.frontCanvas);
			themeIcon.setImageResource(2130838137);
			activity.chapterTitleView.setTextColor(activity
					.getResources().getColor(
							2131034172));
			activity.pageView.postInvalidate();
			activity.timeView.setTextColor(activity.getResources()
					.getColor(2131034172));
		} else {
			// Entering night: the current non-zero value is saved in fontScale before 'ts_bg' is
			// overwritten with 0, because the branch above reads it back to restore the choice.
			activity.fontScale = bg;
			activity.settings.put("ts_bg", 0);
			activity.pageRenderer.setBackground(activity.nightBackground);
			activity.pageRenderer.draw(activity.frontCanvas);
			themeIcon.setImageResource(2130838138);
			activity.timeView.setTextColor(activity.getResources()
					.getColor(2131034128));
			activity.chapterTitleView.setTextColor(activity
					.getResources().getColor(
							2131034128));
			activity.pageView.postInvalidate();
		}
	}
}
