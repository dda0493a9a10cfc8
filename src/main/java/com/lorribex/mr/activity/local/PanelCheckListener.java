/*
 * Toggle for the font panel in the reading menu; the panel view passed in is handed to the
 * activity's setup helper.
 */
package com.lorribex.mr.activity.local;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

// 面板开关：勾选时收起其他面板、取消另一开关并显示字号面板，取消勾选时隐藏
final class PanelCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LocalTxtReadingActivity activity;
    private final CheckBox box;
    private final View panel;

    PanelCheckListener(LocalTxtReadingActivity activity, CheckBox box, View panel) {
        this.activity = activity;
        this.box = box;
        this.panel = panel;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Other panels are hidden first and the paired box is cleared, so only the font panel
            // stays open.
            this.activity.hidePanels();
            this.box.setChecked(false);
            this.activity.fontPanel.setVisibility(View.VISIBLE);
            // The static initDisplayOptions receives the stored panel view only after the font
            // panel has been made visible.
            LocalTxtReadingActivity.initDisplayOptions(this.activity, this.panel);
            return;
        }
        this.activity.fontPanel.setVisibility(View.GONE);
    }
}
