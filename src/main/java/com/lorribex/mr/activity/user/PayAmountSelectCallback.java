/*
 * Applies the amount picked from the list to the pay-money activity. It stores the index, looks
 * the amount up in the array for the current pay type, shows it with the yuan suffix and shows the
 * matching coin count. Pay types 1 and 3 both read yuanAmounts.
 */
package com.lorribex.mr.activity.user;

import com.lorribex.mr.callback.OnItemSelectListener;

final class PayAmountSelectCallback implements OnItemSelectListener {
    final V2UserPayMoneyActivity activity;

    PayAmountSelectCallback(V2UserPayMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(int index) {
        // index must be within the array of the current pay type. For a payType outside 0 to 3,
        // productIndex still changes but selectedAmount keeps its previous value.
        this.activity.productIndex = index;
        switch (this.activity.payType) {
            case 0:
                this.activity.amountView.setText(new StringBuilder(String.valueOf(this.activity.smsAmounts[index])).append("元").toString());
                this.activity.selectedAmount = this.activity.smsAmounts[index];
                break;
            case 1:
                this.activity.amountView.setText(new StringBuilder(String.valueOf(this.activity.yuanAmounts[index])).append("元").toString());
                this.activity.selectedAmount = this.activity.yuanAmounts[index];
                break;
            case 2:
                this.activity.amountView.setText(new StringBuilder(String.valueOf(this.activity.cardAmounts[index])).append("元").toString());
                this.activity.selectedAmount = this.activity.cardAmounts[index];
                break;
            case 3:
                this.activity.amountView.setText(new StringBuilder(String.valueOf(this.activity.yuanAmounts[index])).append("元").toString());
                this.activity.selectedAmount = this.activity.yuanAmounts[index];
                break;
        }
        // The coin count is ten times the amount: an amount of 30 displays 300 followed by the
        // coin label.
        this.activity.coinView.setText(new StringBuilder(String.valueOf(this.activity.selectedAmount * 10)).append("多币").toString());
    }
}
