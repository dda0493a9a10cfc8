package com.lorribex.mr.activity.bookdetail;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

final class SettingPanelToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final View panel;
    private final CheckBox checkBox;
    final ZBTxtReadingActivity activity;

    SettingPanelToggleListener(ZBTxtReadingActivity activity, CheckBox checkBox, View panel) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.panel = panel;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Overlays are cleared before the settings panel is shown, so the panel ends up visible.
        // The given box is unchecked first.
        if (isChecked) {
            this.activity.hideOverlays();
            this.checkBox.setChecked(false);
            this.activity.settingsPanel.setVisibility(View.VISIBLE);
            ZBTxtReadingActivity.setupReadSettings(this.activity, this.panel);
            return;
        }
        // Unchecking hides only the settings panel.
        this.activity.settingsPanel.setVisibility(View.GONE);
    }
}
