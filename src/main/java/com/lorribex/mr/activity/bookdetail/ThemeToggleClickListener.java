/*
 * Switches the reader between background value 0 and the previously chosen background on each tap.
 * Switching to 0 saves the old "ts_bg" in activity.lastPage and draws with iconBitmap and white
 * text. Switching back restores lastPage and draws with bgBitmap and black text. The theme image
 * shows the opposite mode's icon each time.
 */
package com.lorribex.mr.activity.bookdetail;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.SettingsStore;

final class ThemeToggleClickListener implements View.OnClickListener {
    private final ImageView themeImage;
    private final CheckBox nightBox;
    private final CheckBox dayBox;
    final ZBTxtReadingActivity activity;

    ThemeToggleClickListener(ZBTxtReadingActivity activity, CheckBox dayBox, CheckBox nightBox, ImageView themeImage) {
        this.activity = activity;
        this.dayBox = dayBox;
        this.nightBox = nightBox;
        this.themeImage = themeImage;
    }

    @Override
    public final void onClick(View v) {
        // Both boxes are unchecked and the overlays hidden first, so no panel is left open over
        // the redrawn page.
        this.dayBox.setChecked(false);
        this.nightBox.setChecked(false);
        this.activity.hideOverlays();
        SettingsStore settingsStore = this.activity.prefs;
        int mode = SettingsStore.get("ts_bg", 1);
        if (mode == 0) {
            settingsStore = this.activity.prefs;
            // Restores the value saved by the other branch, so a 3 saved when switching to 0
            // becomes "ts_bg" 3 again.
            SettingsStore.put("ts_bg", this.activity.lastPage);
            this.activity.pageLoader.setBackground(this.activity.bgBitmap);
            // The page is drawn onto frontCanvas first, and the view is invalidated afterwards so
            // the new background appears on the next frame.
            this.activity.pageLoader.draw(this.activity.frontCanvas);
            themeImage.setImageResource(R.drawable.read_night);
            this.activity.titleView.setTextColor(this.activity.getResources().getColor(R.color.black));
            this.activity.pageView.postInvalidate();
            this.activity.timeView.setTextColor(this.activity.getResources().getColor(R.color.black));
            return;
        }
        this.activity.lastPage = mode;
        settingsStore = this.activity.prefs;
        SettingsStore.put("ts_bg", 0);
        this.activity.pageLoader.setBackground(this.activity.iconBitmap);
        this.activity.pageLoader.draw(this.activity.frontCanvas);
        themeImage.setImageResource(R.drawable.read_day);
        this.activity.timeView.setTextColor(this.activity.getResources().getColor(R.color.white));
        this.activity.titleView.setTextColor(this.activity.getResources().getColor(R.color.white));
        this.activity.pageView.postInvalidate();
    }
}
