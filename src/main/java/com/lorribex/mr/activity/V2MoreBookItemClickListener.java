/*
 * Handles taps in a V2_SY_MoreBookActivity list by mode. Mode 1 opens book detail with the row's
 * source URL, mode 2 starts CateZaZhiActivity in mode 3, and any other mode ignores the tap.
 */
package com.lorribex.mr.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorribex.mr.model.BookDetail;
import com.teltetra.view.ActivityLauncher;

/**
 * V2_SY_MoreBookActivity内部监听器<br>
 * 用于点击某一列表项数据跳转到详细信息
 * 
 */
final class V2MoreBookItemClickListener implements AdapterView.OnItemClickListener {

    final V2_SY_MoreBookActivity activity;

    V2MoreBookItemClickListener(V2_SY_MoreBookActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
	    int position, long id) {
	if (this.activity.mode == 1) {
	    String bookUrl = ((BookDetail) this.activity.books.get(position)).getSourceUrl();
	    ActivityLauncher.openBookDetail(this.activity, 1, bookUrl);
	} else if (this.activity.mode == 2) {
	    // The name extra sent to CateZaZhiActivity is taken from the row's getAuthor value.
	    String cateName = ((BookDetail) this.activity.books.get(position)).getAuthor();
	    Intent intent = new Intent();
	    intent.putExtra("name", cateName);
	    intent.putExtra("mode", 3);
	    intent.setClass(this.activity, CateZaZhiActivity.class);
	    // CLEAR_TOP reuses an existing CateZaZhiActivity in the task and finishes the activities
	    // above it.
	    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    this.activity.startActivity(intent);
	}
    }

}
