/*
 * Supplies the four payment methods on the pay-type screen: SMS, Alipay, phone card and credit
 * card quick pay. Each row is an icon and a title. The row position is what
 * PayTypeItemClickListener passes on as the type extra.
 */
package com.lorribex.mr.activity.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorribex.mr.activity.R;

final class PayTypeAdapter extends BaseAdapter {
    final V2UserPayTypeActivity activity;

    PayTypeAdapter(V2UserPayTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // The count is fixed at four to match the four cases in getView. A larger count would give
        // rows with no icon or title set.
        return 4;
    }

    @Override
    public final Object getItem(int position) {
        // Items and ids carry nothing, so rows are told apart only by position.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused.
        View view = LayoutInflater.from(this.activity).inflate(2130903089, null);
        ImageView icon = (ImageView) view.findViewById(R.id.ico);
        TextView title = (TextView) view.findViewById(R.id.title);
        switch (position) {
            case 0:
                icon.setImageResource(2130837688);
                title.setText("短信充值");
                break;
            case 1:
                icon.setImageResource(2130837687);
                title.setText("支付宝充值");
                break;
            case 2:
                icon.setImageResource(2130837689);
                title.setText("手机卡充值");
                break;
            case 3:
                icon.setImageResource(2130837690);
                title.setText("信用卡快捷充值");
                break;
        }
        return view;
    }
}
