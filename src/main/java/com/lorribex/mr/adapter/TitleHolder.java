/*
 * Caches the name and author views of one TitleAdapter row for reuse.
 */
package com.lorribex.mr.adapter;

import android.widget.TextView;

final class TitleHolder {
    TextView nameView;
    TextView authorView;

    final TitleAdapter owner;
    TitleHolder(TitleAdapter owner) {
        this.owner = owner;
    }
}
