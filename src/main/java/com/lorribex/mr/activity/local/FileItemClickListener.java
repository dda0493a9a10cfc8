/*
 * Handles taps on rows of the SD-card file browser, looking up the tapped entry by position in the
 * activity's files list.
 */
package com.lorribex.mr.activity.local;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.lorribex.mr.activity.R;

import java.io.File;

// 文件列表项点击：目录则进入，文件则切换选中状态
final class FileItemClickListener implements AdapterView.OnItemClickListener {
    final LocalSdcardDirActivity activity;

    FileItemClickListener(LocalSdcardDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = (File) this.activity.files.get(position);
        if (file.isDirectory()) {
            // currentDir is updated before scanDirectory, so the activity's current folder matches
            // the listing being built.
            this.activity.currentDir = file;
            this.activity.scanDirectory(this.activity.currentDir);
            return;
        }
        // The checkbox is looked up inside the tapped row, and rows without one are ignored. The
        // toggled state is copied into the adapter, and then the selection bar is refreshed.
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.sdcard_item_checkbox);
        if (checkBox != null) {
            checkBox.toggle();
            this.activity.fileAdapter.setChecked(position, checkBox.isChecked());
            this.activity.updateSelectionBar();
        }
    }
}
