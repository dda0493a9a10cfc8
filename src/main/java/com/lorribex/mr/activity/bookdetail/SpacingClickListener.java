/*
 * The checked button of the radio group picks which key moves. The step size, floor and default
 * differ for each key, and the box is checked only when the new value equals that key's default.
 * Every step that is taken re-lays out the reader at its current progress.
 */
package com.lorribex.mr.activity.bookdetail;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.lorribex.mr.model.SettingsStore;

// Steps the spacing setting of the selected tab down one notch and re-lays out the page.
final class SpacingClickListener implements View.OnClickListener
{

    final ZBTxtReadingActivity activity;
    private final RadioGroup group;
    private final CheckBox box;


    SpacingClickListener(ZBTxtReadingActivity zbtxtreadingactivity, RadioGroup radiogroup, CheckBox checkbox)
    {
        activity = zbtxtreadingactivity;
        group = radiogroup;
        box = checkbox;
    }

    @Override
    public final void onClick(View view)
    {
        switch (group.getCheckedRadioButtonId())
        {
          
        case 2131296547:
            // "ts_zj" steps by 2 and defaults to 2, so a stored 6 becomes 4, then 2 (box checked),
            // then 0, where clicks stop.
            int i = SettingsStore.getInt("ts_zj", 2);
            int j = i - 2;
            if (i == 0)
                break;
            if (j != 2)
                box.setChecked(false);
            else
                box.setChecked(true);
            SettingsStore.putInt("ts_zj", j);
            float f = activity.pageLoader.getProgress();
            activity.seekProgress(f, 2);
            break;

        case 2131296546:
            // "ts_hj" steps by 5 and defaults to 20, so 30 becomes 25, then 20 (box checked), and
            // nothing changes once it is 5.
            int k = SettingsStore.getInt("ts_hj", 20);
            int l = k - 5;
            if (k == 5)
                break;
            if (l != 20)
                box.setChecked(false);
            else
                box.setChecked(true);
            SettingsStore.putInt("ts_hj", l);
            float f1 = activity.pageLoader.getProgress();
            activity.seekProgress(f1, 2);
            break;

        case 2131296548:
            // "ts_H_BJ" steps by 1, defaults to 3 and stops at 1.
            int i1 = SettingsStore.getInt("ts_H_BJ", 3);
            int j1 = i1 - 1;
            if (i1 == 1)
                break;
            if (j1 != 3)
                box.setChecked(false);
            else
                box.setChecked(true);
            SettingsStore.putInt("ts_H_BJ", j1);
            float f2 = activity.pageLoader.getProgress();
            activity.seekProgress(f2, 2);
            break;

        case 2131296549:
            // "ts_V_BJ" defaults to 1 and stops at 0, so one click from the default leaves 0 and
            // clears the box.
            int k1 = SettingsStore.getInt("ts_V_BJ", 1);
            int l1 = k1 - 1;
            if (k1 == 0)
                break;
            if (l1 != 1)
                box.setChecked(false);
            else
                box.setChecked(true);
            SettingsStore.putInt("ts_V_BJ", l1);
            float f3 = activity.pageLoader.getProgress();
            activity.seekProgress(f3, 2);
            break;

        default:
            break;
        }
    }
}
