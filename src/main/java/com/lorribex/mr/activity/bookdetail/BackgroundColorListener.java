/*
 * Saves the chosen background from a radio group as an index from 1 to 5 under "ts_bg", and checks
 * the check box only for index 1. It then reloads the matching bitmap and re-lays out the reader.
 * Progress is read from the page loader before the new background is set and is passed back to
 * seekProgress, so the reader stays at the same point in the text. An id not listed in the switch
 * still reloads the bitmap from the stored index.
 */
package com.lorribex.mr.activity.bookdetail;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.lorribex.mr.model.SettingsStore;
import com.teltetra.util.BitmapLoader;

final class BackgroundColorListener
    implements android.widget.RadioGroup.OnCheckedChangeListener
{

    final ZBTxtReadingActivity activity;
    private final CheckBox checkBox;

    BackgroundColorListener(ZBTxtReadingActivity zbtxtreadingactivity, CheckBox checkbox)
    {
        activity = zbtxtreadingactivity;
        checkBox = checkbox;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        switch (i)
        {
        case 2131296536: 
            SettingsStore.putInt("ts_bg", 5);
            checkBox.setChecked(false);
            break;

        case 2131296535: 
            SettingsStore.putInt("ts_bg", 4);
            checkBox.setChecked(false);
            break;

        case 2131296534: 
            SettingsStore.putInt("ts_bg", 3);
            checkBox.setChecked(false);
            break;

        case 2131296533: 
            SettingsStore.putInt("ts_bg", 2);
            checkBox.setChecked(false);
            break;

        case 2131296532: 
            SettingsStore.putInt("ts_bg", 1);
            checkBox.setChecked(true);
            break;
        }
        ZBTxtReadingActivity zbtxtreadingactivity = activity;
        Context context = activity.context;
        int colors[] = activity.bgColors;
        // The stored index is used directly on bgColors, so indexes 1 to 5 need that array to hold
        // at least six entries.
        zbtxtreadingactivity.bgBitmap = BitmapLoader.decodeRawResource(context, colors[SettingsStore.getInt("ts_bg", 1)], 1);
        float f = activity.pageLoader.getProgress();
        activity.pageLoader.setBackground(activity.bgBitmap);
        activity.seekProgress(f, 2);
    }
}
