/*
 * Saves the checked state of a compound button as the "cm_auto_pay" boolean setting whenever it
 * changes.
 */
package com.lorribex.view;

import android.content.Context;
import android.widget.CompoundButton;

import com.lorribex.mr.model.SettingsStore;

final class AutoPayCheckedListener implements CompoundButton.OnCheckedChangeListener {
    AutoPayCheckedListener(Context context) {
        this.context = context;
    }

    private final Context context;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Initialises the store with the held context before each write.
        SettingsStore.init(this.context);
        SettingsStore.putBoolean("cm_auto_pay", isChecked);
    }
}
