/*
 * Writes 1, 3, 20 and 2 for the four spacing keys, the same values SpacingClickListener treats as
 * default. After writing, it re-lays out the reader at its current progress. Unchecking the box,
 * or a selected id not listed, changes nothing.
 */
package com.lorribex.mr.activity.bookdetail;

import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.lorribex.mr.model.SettingsStore;

// Restores the default value of the selected spacing setting when the box gets checked.
final class SpacingCheckListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final ZBTxtReadingActivity activity;
    private final RadioGroup group;

    SpacingCheckListener(ZBTxtReadingActivity zbtxtreadingactivity, RadioGroup radiogroup)
    {
        activity = zbtxtreadingactivity;
        group = radiogroup;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        if (flag)
        {
            // Progress is read before any setting changes, so seekProgress can return to the same
            // point after the layout shifts.
            float f = activity.pageLoader.getProgress();
            switch (group.getCheckedRadioButtonId())
            {
            case 2131296549:
                SettingsStore.putInt("ts_V_BJ", 1);
                activity.seekProgress(f, 2);
                break;

            case 2131296548:
                SettingsStore.putInt("ts_H_BJ", 3);
                activity.seekProgress(f, 2);
                break;

            case 2131296546:
                SettingsStore.putInt("ts_hj", 20);
                activity.seekProgress(f, 2);
                break;

            case 2131296547:
                SettingsStore.putInt("ts_zj", 2);
                activity.seekProgress(f, 2);
                break;

            default:
                return;
            }
        }
    }
}
