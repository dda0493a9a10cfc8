/*
 * Keeps the adapter's checked positions in step with a row checkbox, reading the row position from
 * the box's tag.
 */
package com.lorribex.mr.activity.local;

import android.widget.CheckBox;
import android.widget.CompoundButton;

// 复选框勾选：同步选择集合并刷新底部选择栏
final class SdcardCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LocalSdcardDirActivity activity;

    SdcardCheckListener(LocalSdcardDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CheckBox checkBox = (CheckBox) buttonView;
        // The tag must hold the row's position as an Integer; a missing tag fails here when it is
        // unboxed.
        int position = (Integer) checkBox.getTag();
        if (checkBox != null) {
            // Setting the same state again does not re-fire this listener, because CompoundButton
            // notifies only when the state actually changes.
            checkBox.setChecked(isChecked);
            this.activity.fileAdapter.setChecked(position, checkBox.isChecked());
            this.activity.updateSelectionBar();
        }
    }
}
