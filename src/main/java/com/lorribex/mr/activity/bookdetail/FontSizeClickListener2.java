package com.lorribex.mr.activity.bookdetail;

import android.view.View;
import android.widget.CheckBox;

import com.teltetra.util.DimenUtil;
import com.lorribex.mr.model.SettingsStore;

final class FontSizeClickListener2
    implements android.view.View.OnClickListener
{

    final ZBTxtReadingActivity activity;
    private final CheckBox checkBox;

    FontSizeClickListener2(ZBTxtReadingActivity zbtxtreadingactivity, CheckBox checkbox)
    {
        activity = zbtxtreadingactivity;
        checkBox = checkbox;
    }

    @Override
    public final void onClick(View view)
    {
        // Sizes are the pixel sizes of the font levels, so the default and the limit depend on screen density.
        int i = SettingsStore.getInt("fond_size", DimenUtil.getFontSize(activity.context, 2));
        int j = i + 2;
        // Each click adds 2 px. Nothing changes once the stored size reaches or passes level 3.
        if (i >= DimenUtil.getFontSize(activity.context, 3))
            return;
        // The box is checked only when the new size is the level-2 default.
        if (j != DimenUtil.getFontSize(activity.context, 2))
            checkBox.setChecked(false);
        else
            checkBox.setChecked(true);
        SettingsStore.putInt("fond_size", j);
        float f = activity.pageLoader.getProgress();
        activity.seekProgress(f, 2);
    }
}
