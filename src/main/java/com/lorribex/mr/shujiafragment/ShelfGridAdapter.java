package com.lorribex.mr.shujiafragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorribex.mr.model.ShelfBook;

/**
 * Grid adapter that renders fragment.shelfItems from the fourth entry onward, reusing rows through
 * ShelfViewHolder. Each row starts an async cover load keyed by the cover path, which
 * TagImageCallback later matches by tag in the fragment's list view. Title and author are always
 * filled. Books whose chapter-count field is "1" also get a last-chapter line and a state badge,
 * and "2" hides both.
 */
final class ShelfGridAdapter extends BaseAdapter {
    final V2TuShuShuJiaFragment fragment;
    private LayoutInflater inflater;
    
    public ShelfGridAdapter(V2TuShuShuJiaFragment fragment) {
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(fragment.getActivity());
    }
    
    // the first three shelf items are not part of this list
    @Override
    public int getCount() {
        // For example, 10 shelf items give 7 grid rows.
        return this.fragment.shelfItems.size()-3;
    }
    
    @Override
    public Object getItem(int position) {
        return null;
    }
    
    @Override
    public long getItemId(int position) {
        return 0L;
    }
    
    @Override
    public View getView(int position, View view, ViewGroup pr) {
        // Grid position 0 reads shelfItems[3], the same offset ShelfItemClickListener applies.
        position+=3;
        ShelfBook book = (ShelfBook) fragment.shelfItems.get(position);
        // The type is compared as a string below, "1" or "2".
        String type = book.getChapterCount();
        ShelfViewHolder holder;
        // A new row is inflated only when there is no view to reuse; otherwise the stored holder
        // is taken from its tag.
        if (view == null) {
            view = this.inflater.inflate(2130903175, (ViewGroup)null);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full cell width, height fitted to
            // content.
            view.setLayoutParams((ViewGroup.LayoutParams)new AbsListView.LayoutParams(-1, -2));
            holder = new ShelfViewHolder();
            holder.titleView = (TextView)view.findViewById(2131296994);
            holder.authorView = (TextView)view.findViewById(2131296995);
            holder.lastChapterView = (TextView)view.findViewById(2131296996);
            holder.coverView = (ImageView)view.findViewById(2131296993);
            holder.badgeView = (ImageView)view.findViewById(2131296997);
            view.setTag(holder);
        }
        else {
            holder = (ShelfViewHolder) view.getTag();
        }
        String coverUrl = book.getIconPath();
        // The cover path is the tag TagImageCallback searches for, so a reused row is retagged
        // before its load starts.
        holder.coverView.setTag(coverUrl);
        ImageView imageView = holder.coverView;
        fragment.imageLoader.display(coverUrl, imageView, fragment.getActivity(), new TagImageCallback(this), 100);
        holder.titleView.setText((CharSequence)book.getName());
        holder.authorView.setText((CharSequence)book.getAuthor());
        if (type.equals("1")) {
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.lastChapterView.setVisibility(View.VISIBLE);
            // The last chapter must hold at least three "#"-separated fields; the third one is
            // shown, e.g. "a#b#c" shows "c".
            String[] ary = book.getLastChapter().split("#");
            holder.lastChapterView.setText((CharSequence)("\u4e0a\u56de: " + ary[2]));
            String bookState = book.getBookState();
            // "0" is tested before "1", so a state containing both takes this branch.
            if (bookState.contains("0")) {
                holder.badgeView.setImageResource(2130837733);
                // The badge gets a placeholder first, then loadCoverAsync is started for it with
                // the book id and chapter number.
                fragment.loadCoverAsync(holder.badgeView, book.getBookId(), book.getChapterNum());
            }
            else if (bookState.contains("1")) {
                holder.badgeView.setImageResource(2130838233);
            }
        }
        else if (type.equals("2")) {
            holder.badgeView.setVisibility(View.GONE);
            holder.lastChapterView.setVisibility(View.GONE);
        }
        return view;
    }
}
