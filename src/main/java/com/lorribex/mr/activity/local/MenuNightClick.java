/*
 * Click handler for the reader's day/night toggle. It unchecks two menu check boxes, hides the
 * panels, then flips the stored "ts_bg" setting and repaints the page with the matching
 * background, icon and text colours. The activity's tickCount field holds the pre-night value
 * between clicks.
 */
package com.lorribex.mr.activity.local;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.SettingsStore;

final class MenuNightClick implements View.OnClickListener {
	private final ImageView themeImage;
	private final CheckBox dayBox;
	private final CheckBox nightBox;
	final LocalTxtReadingActivity activity;
	
	MenuNightClick(LocalTxtReadingActivity activity, CheckBox dibox, CheckBox yeCheckBox, ImageView dayNightView) {
		this.activity = activity;
		dayBox = dibox;
		nightBox = yeCheckBox;
		themeImage = dayNightView;
	}
	
	

	// Switches between night mode (ts_bg == 0) and the background that was active before it
	public void onClick(View view) {
		dayBox.setChecked(false);
		nightBox.setChecked(false);
		activity.hidePanels();
		// The fallback of 1 means a missing setting counts as a non-night background, so the first
		// click goes to night.
		int day = SettingsStore.getInt("ts_bg", 1);
		if (day == 0) {
			SettingsStore settingsStore2 = activity.settings;
			// Restores the value saved on the way into night mode. For example, ts_bg 3 becomes 0
			// on one click and 3 again on the next.
			int fontRes = activity.tickCount;
			SettingsStore.putInt("ts_bg", fontRes);
			activity.pageRenderer.setBackground(activity.dayBackground);
			activity.pageRenderer.draw(activity.pageCanvas);
			themeImage.setImageResource(R.drawable.a1_1);
			
			
			activity.chapterTitleView.setTextColor(activity.getResources().getColor(R.color.beijing));
			activity.pageView.postInvalidate();
			
			activity.timeView.setTextColor(activity.getResources().getColor(R.color.beijing));
			return;
		}
		activity.tickCount = day;
		SettingsStore settingsStore2 = activity.settings;
		SettingsStore.putInt("ts_bg", 0);
		activity.pageRenderer.setBackground(activity.nightBackground);
		activity.pageRenderer.draw(activity.pageCanvas);
		themeImage.setImageResource(R.drawable.b1_1);
		activity.timeView.setTextColor(activity.getResources().getColor(R.color.beijing_ye));
		activity.chapterTitleView.setTextColor(activity.getResources().getColor(R.color.beijing_ye));
		activity.pageView.postInvalidate();
	}
}
