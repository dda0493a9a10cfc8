/*
 * Switches the pay-money activity to another payment method. It stores the new type, shows its
 * name from payTypeNames and resets the amount to the first entry of that method's array. It then
 * updates the coin count at ten coins per yuan. The amount logic matches PayAmountSelectCallback
 * except that index zero is always used.
 */
package com.lorribex.mr.activity.user;

import com.lorribex.mr.callback.OnItemSelectListener;

final class PayTypeSelectCallback implements OnItemSelectListener {
    final V2UserPayMoneyActivity activity;

    PayTypeSelectCallback(V2UserPayMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int index) {
        this.activity.payType = index;
        // index must be a valid position in payTypeNames, or the lookup throws before any amount
        // changes.
        this.activity.payTypeView.setText(V2UserPayMoneyActivity.payTypeNames[this.activity.payType]);
        switch (this.activity.payType) {
            case 0:
                // Each case reads element zero, so every amount array must have at least one
                // entry.
                this.activity.amountView.setText(new StringBuilder(String.valueOf(this.activity.smsAmounts[0])).append("元").toString());
                this.activity.selectedAmount = this.activity.smsAmounts[0];
                break;
            case 1:
                this.activity.amountView.setText(new StringBuilder(String.valueOf(this.activity.yuanAmounts[0])).append("元").toString());
                this.activity.selectedAmount = this.activity.yuanAmounts[0];
                break;
            case 2:
                this.activity.amountView.setText(new StringBuilder(String.valueOf(this.activity.cardAmounts[0])).append("元").toString());
                this.activity.selectedAmount = this.activity.cardAmounts[0];
                break;
            case 3:
                this.activity.amountView.setText(new StringBuilder(String.valueOf(this.activity.yuanAmounts[0])).append("元").toString());
                this.activity.selectedAmount = this.activity.yuanAmounts[0];
                break;
        }
        // A first amount of 10, for example, displays 100 followed by the coin label. productIndex
        // is not reset by this method.
        this.activity.coinView.setText(new StringBuilder(String.valueOf(this.activity.selectedAmount * 10)).append("多币").toString());
    }
}
