/*
 * Keeps the given text field's enabled state equal to the checked state of the button it listens
 * to. Checking enables typing and unchecking disables it, and neither clears text already typed.
 */
package com.lorribex.mr.activity.bookdetail;

import android.widget.CompoundButton;
import android.widget.EditText;

final class InputToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final EditText inputText;
    final ZBTxtReadingActivity activity;

    InputToggleListener(ZBTxtReadingActivity activity, EditText inputText) {
        this.activity = activity;
        this.inputText = inputText;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.inputText.setEnabled(true);
        } else {
            this.inputText.setEnabled(false);
        }
    }
}
