/*
 * Opens the pay-money screen for the tapped payment method. It passes the row position as the type
 * extra and the pay-type activity's userInfo.
 */
package com.lorribex.mr.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class PayTypeItemClickListener implements AdapterView.OnItemClickListener {
    final V2UserPayTypeActivity activity;

    PayTypeItemClickListener(V2UserPayTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(this.activity, V2UserPayMoneyActivity.class);
        // setFlags replaces any flags set earlier.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The position, 0 to 3, follows PayTypeAdapter's row order: SMS, Alipay, phone card,
        // credit card.
        intent.putExtra("type", position);
        intent.putExtra("userInfo", this.activity.userInfo);
        this.activity.startActivity(intent);
    }
}
