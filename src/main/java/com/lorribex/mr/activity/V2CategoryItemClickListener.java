/*
 * Handles taps in a V2CategoryDetailActivity list according to the activity's mode. Mode 1 opens
 * book detail, mode 2 opens CateZaZhiActivity for the tapped row's category, and any other mode
 * ignores the tap.
 */
package com.lorribex.mr.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorribex.mr.model.BookDetail;
import com.teltetra.view.ActivityLauncher;

/**
 * V2CategoryDetailActivity内部监听器<br>
 * 监听分类详细列表的点击<br>
 * 
 * 
 */
final class V2CategoryItemClickListener implements AdapterView.OnItemClickListener {

    final V2CategoryDetailActivity activity;

    V2CategoryItemClickListener(V2CategoryDetailActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
	    int position, long id) {
	if (this.activity.mode == 1) {
	    // Concatenating with an empty string turns a null source URL into the text "null" instead
	    // of passing null.
	    String bookIndex = ((BookDetail) this.activity.books.get(position))
		    .getSourceUrl() + "";
	    ActivityLauncher.openBookDetail(this.activity.context, 1, bookIndex);
	} else if (this.activity.mode == 2) {
	    String cateName = ((BookDetail) this.activity.books.get(position))
		    .getCategory();
	    Intent intent = new Intent();
	    intent.putExtra("name", cateName);
	    // Mode 3 is the only mode in which CateZaZhiItemClickListener opens book detail.
	    intent.putExtra("mode", 3);
	    intent.setClass(this.activity.context, CateZaZhiActivity.class);
	    // CLEAR_TOP reuses an existing CateZaZhiActivity in the task and finishes the activities
	    // above it.
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    this.activity.startActivity(intent);
	}
    }

}
