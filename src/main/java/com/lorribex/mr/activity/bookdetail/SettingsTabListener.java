/*
 * Switches the reader's settings panel among three tabs by showing one of three layouts and hiding
 * the other two. On each switch it also sets the shared check box from that tab's stored setting,
 * so the box reads as "at default" for the visible tab. The defaults are the level-2 font size, no
 * stored brightness, or background index 1. Any other checked id changes nothing.
 */
package com.lorribex.mr.activity.bookdetail;

import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.teltetra.util.DimenUtil;
import com.lorribex.mr.activity.R;
import com.lorribex.mr.display.BrightnessController;
import com.lorribex.mr.model.SettingsStore;

final class SettingsTabListener
    implements android.widget.RadioGroup.OnCheckedChangeListener
{

    final ZBTxtReadingActivity activity;
    private final LinearLayout textLayout;
    private final LinearLayout brightnessLayout;
    private final HorizontalScrollView backgroundScroll;
    private final CheckBox checkBox;
    private final BrightnessController brightnessBar;
    private final RadioGroup backgroundGroup;

    SettingsTabListener(ZBTxtReadingActivity zbtxtreadingactivity, LinearLayout linearlayout, LinearLayout linearlayout1, HorizontalScrollView horizontalscrollview, CheckBox checkbox, BrightnessController brightnesscontroller, RadioGroup radiogroup)
    {
        activity = zbtxtreadingactivity;
        textLayout = linearlayout;
        brightnessLayout = linearlayout1;
        backgroundScroll = horizontalscrollview;
        checkBox = checkbox;
        brightnessBar = brightnesscontroller;
        backgroundGroup = radiogroup;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        switch (i)
        {
        case 2131296538: 
            textLayout.setVisibility(View.VISIBLE);
            brightnessLayout.setVisibility(View.GONE);
            backgroundScroll.setVisibility(View.GONE);
            // The level-2 size depends on screen density and is also the fallback when nothing is
            // stored, so an unset font size counts as the default.
            if (SettingsStore.getInt("fond_size", DimenUtil.getFontSize(activity.context, 2)) == DimenUtil.getFontSize(activity.context, 2))
                checkBox.setChecked(true);
            else
                checkBox.setChecked(false);
            break;

        case 2131296539: 
            textLayout.setVisibility(View.GONE);
            brightnessLayout.setVisibility(View.VISIBLE);
            backgroundScroll.setVisibility(View.GONE);
            int j = SettingsStore.getInt("bright", -1);
            // -1 means no brightness is stored. In that case the box is checked only when the
            // controller's mode is 1; otherwise it keeps whatever state the previous tab left.
            if (j == -1)
            {
                if (brightnessBar.getBrightnessMode() == 1)
                    checkBox.setChecked(true);
            } else
            {
                checkBox.setChecked(false);
                // A stored value clears the box and is applied to the controller again, so it
                // takes effect each time this tab is shown.
                brightnessBar.setBrightness(j);
            }
            break;

        case 2131296540: 
            textLayout.setVisibility(View.GONE);
            brightnessLayout.setVisibility(View.GONE);
            backgroundScroll.setVisibility(View.VISIBLE);
            int k = SettingsStore.getInt("ts_bg", 1);
            if (k == 1)
            {
                checkBox.setChecked(true);
            } else
            {
                checkBox.setChecked(false);
                // Indexes 2 to 5 check the matching button; any other value, index 1 included,
                // leaves the group's selection unchanged.
                switch (k)
                {
                default:
                    break;

                case 2:
                    backgroundGroup.check(R.id.bg2);
                    break;

                case 3:
                    backgroundGroup.check(R.id.bg3);
                    break;

                case 4:
                    backgroundGroup.check(R.id.bg4);
                    break;

                case 5:
                    backgroundGroup.check(R.id.bg5);
                    break;
                }
            }
            break;
        }
    }
}
