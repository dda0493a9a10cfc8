/*
 * Builds rows of the reading-record list from activity.records, each a ShelfBook. Recycled rows
 * are reused through a RecordViewHolder kept in the view tag. Every bind tags the cover view with
 * its icon url and asks activity.loader to load it, and RecordCoverCallback matches the result
 * back by that tag.
 */
package com.lorribex.mr.activity.bookdetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.ShelfBook;

/**
 * 阅读记录列表适配器
 *
 */
final class RecordListAdapter extends BaseAdapter {

    final ZBRecordActivity activity;
    private LayoutInflater inflater = null;

    public RecordListAdapter(final ZBRecordActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity.context);
    }

    @Override
    public final int getCount() {
        return activity.records.size();
    }

    /**
     * No item or id comes from this adapter, so the record listeners work from the row position
     * instead.
     */
    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RecordViewHolder holder = null;
        ShelfBook shelfBook = (ShelfBook) activity.records.get(position);
        // A null chapter count would throw at the equals checks below.
        String yesno = shelfBook.getChapterCount();

        if (convertView == null) {
            // The row is inflated with a null parent, so explicit AbsListView params give it full
            // width and wrapped height.
            convertView = inflater.inflate(R.layout.item_new_record, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            holder = new RecordViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.subTitle);
            holder.lastReadView = (TextView) convertView.findViewById(R.id.lastRead);
            holder.coverView = (ImageView) convertView.findViewById(R.id.cover);
            holder.statusView = (ImageView) convertView.findViewById(R.id.subscribe);
            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }

        String imgUrl = shelfBook.getIconPath();
        // Tagging before the load starts lets RecordCoverCallback find this view by url and skip
        // it once it has been rebound to another book.
        holder.coverView.setTag(imgUrl);

        activity.loader.display(imgUrl, holder.coverView, activity.context,
                new RecordCoverCallback(this), 100);

        holder.titleView.setText(shelfBook.getName());
        holder.subtitleView.setText(shelfBook.getAuthor());

        // 类型 "1" 显示上回阅读章节，类型 "2" 隐藏
        if (yesno.equals("1")) {
            holder.statusView.setVisibility(View.GONE);
            holder.lastReadView.setVisibility(View.VISIBLE);
            // The third '#'-separated field is shown, so "a#b#Ch 5" displays "上回: Ch 5". Fewer
            // than three fields throws ArrayIndexOutOfBoundsException.
            String[] lastChapters = shelfBook.getLastChapter().split("#");
            holder.lastReadView.setText("上回: " + lastChapters[2]);
        } else if (yesno.equals("2")) {
            holder.statusView.setVisibility(View.GONE);
            holder.lastReadView.setVisibility(View.GONE);
        }
        return convertView;
    }

}
