/*
 * Keeps an EditText enabled exactly while the compound button it listens to is checked, so text
 * can be typed only while that option is selected; the activity reference plays no part in the
 * toggling.
 */
package com.lorribex.mr.activity.detail;

import android.widget.CompoundButton;
import android.widget.EditText;

final class ToggleInputListener implements CompoundButton.OnCheckedChangeListener {
    final V3DetailBookActivity activity;
    private final EditText input;

    ToggleInputListener(V3DetailBookActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if(isChecked) {
            this.input.setEnabled(true);
        } else {
            this.input.setEnabled(false);
        }

    }
}
