/*
 * Adapts the activity's bookmark strings into list rows. Each entry is an "="-separated record:
 * getView splits it, reuses or inflates a row with a view holder, and shows fields 4, 1 and 0 as
 * title, extra info and percentage. getItem and getItemId return fixed placeholders, so clicks are
 * resolved by position against the same marks list.
 */
package com.lorribex.mr.activity.local;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorribex.mr.activity.R;

import java.text.DecimalFormat;

// 书签列表适配器：展示章节名、附加信息与进度百分比
final class ChapterListAdapter extends BaseAdapter {
    final LocalChapAndMarkActivity activity;
    private LayoutInflater inflater;

    public ChapterListAdapter(LocalChapAndMarkActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity.context);
    }

    @Override
    public final int getCount() {
        return this.activity.marks.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        // Each record must split into at least five fields, because field 4 is read below.
        String[] split = ((String) this.activity.marks.get(position)).split("=");
        ChapterItemViewHolder holder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.read_chapter_list_item, (ViewGroup) null);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so rows span the list width and size to
            // their content.
            view.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
            holder = new ChapterItemViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.item_readchap_name);
            holder.countView = (TextView) view.findViewById(R.id.item_readchap_count);
            holder.percentView = (TextView) view.findViewById(R.id.item_readchap_percent);
            view.setTag(holder);
        } else {
            // A recycled row already carries its holder, which skips the three view lookups.
            holder = (ChapterItemViewHolder) view.getTag();
        }
        String chapName = split[4];
        String info = split[1];
        String progress = split[0];
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        // Field 0 is a progress fraction, scaled to a percentage with two decimals: "0.1234"
        // becomes "12.34%".
        String percent = new StringBuilder(String.valueOf(decimalFormat.format(Float.valueOf(progress).floatValue() * 100.0f))).append("%").toString();
        holder.titleView.setText(chapName);
        holder.countView.setText(info);
        holder.percentView.setText(percent);
        return view;
    }
}
