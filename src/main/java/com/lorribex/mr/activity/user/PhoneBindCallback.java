/*
 * Starts phone binding when the second item of a list dialog is chosen. It shows a loading message
 * and hands the main activity and its handler to PhoneBinder.bind.
 */
package com.lorribex.mr.activity.user;

import com.lorribex.mr.callback.OnItemSelectListener;
import com.bind.phone.PhoneBinder;

final class PhoneBindCallback implements OnItemSelectListener {
    final V2UserMainActivity activity;

    PhoneBindCallback(V2UserMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int position) {
        // Only position 1 acts; any other position is ignored.
        switch (position) {
            case 1:
                this.activity.loadingDialog.showMessage("手机绑定中...");
                PhoneBinder.bind(this.activity, this.activity.handler, false);
                break;
        }
    }
}
