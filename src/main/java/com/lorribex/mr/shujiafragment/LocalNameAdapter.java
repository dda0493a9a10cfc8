/*
 * List adapter that shows each string in names as one row, using a fixed layout whose icon is
 * hidden so only the text remains. Every getView call inflates a fresh row without reusing
 * convertView. getItem returns null and getItemId returns 0 for each position, so click handlers
 * must use the position to index names.
 */
package com.lorribex.mr.shujiafragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

final class LocalNameAdapter extends BaseAdapter {
    final V2LocalShuJiaFragment fragment;
    private final ArrayList names;

    LocalNameAdapter(final V2LocalShuJiaFragment fragment, final ArrayList names) {
        this.fragment = fragment;
        this.names = names;
    }
    
    @Override
    public int getCount() {
        return this.names.size();
    }

    @Override
    public Object getItem(final int position) {
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return 0L;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // names is a raw list; an element that is not a String throws ClassCastException here.
        final String name = (String) this.names.get(position);
        final View inflate = LayoutInflater.from(this.fragment.getActivity()).inflate(2130903044, (ViewGroup)null);
        final ImageView imageView = (ImageView)inflate.findViewById(2131296303);
        final TextView textView = (TextView)inflate.findViewById(2131296304);
        // Hiding the icon with GONE also frees its space, so the text takes the full row.
        imageView.setVisibility(View.GONE);
        textView.setText((CharSequence)name);
        return inflate;
    }
}
