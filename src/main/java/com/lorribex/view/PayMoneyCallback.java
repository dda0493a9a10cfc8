/*
 * Handles an item selection by opening the pay-money activity with the user profile attached as
 * the "userInfo" extra.
 */
package com.lorribex.view;

import android.content.Context;
import android.content.Intent;

import com.lorribex.mr.activity.user.V2UserPayMoneyActivity;
import com.lorribex.mr.callback.OnItemSelectListener;
import com.lorribex.mr.model.UserProfile;

final class PayMoneyCallback implements OnItemSelectListener {
    PayMoneyCallback(RechargeClickListener host, Context context, UserProfile userInfo) {
        this.host = host;
        this.context = context;
        this.userInfo = userInfo;
    }

    private final Context context;
    private final UserProfile userInfo;
    final RechargeClickListener host;

    @Override
    public final void onItemSelected(int pos) {
        // Only position 1 acts, and every other position, including 0, is ignored. The intent is
        // started from the stored context, not from the host listener.
        switch (pos) {
            case 1:
                Intent intent = new Intent();
                intent.setClass(context, V2UserPayMoneyActivity.class);
                intent.putExtra("userInfo", this.userInfo);
                context.startActivity(intent);
                break;
        }
    }
}
