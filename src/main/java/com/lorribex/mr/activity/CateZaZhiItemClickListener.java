/*
 * Opens the book detail screen for the tapped row of a CateZaZhiActivity list, passing that row's
 * source URL. It does this only when the activity's mode is 3; any other mode ignores the tap.
 */
package com.lorribex.mr.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lorribex.mr.model.BookDetail;
import com.teltetra.view.ActivityLauncher;

/**
 * CateZaZhiActivity内部监听器<br>
 * 用于点击某一列表项进入详细介绍页面<br>
 * 
 */
final class CateZaZhiItemClickListener implements AdapterView.OnItemClickListener {

    final CateZaZhiActivity activity;

    CateZaZhiItemClickListener(CateZaZhiActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
	    int position, long id) {
	// position indexes items directly, so items must be the same list the adapter displays.
	String bookUrl = ((BookDetail) this.activity.items.get(position)).getSourceUrl();
	if (this.activity.mode == 3)
	    ActivityLauncher.openBookDetail(this.activity.context, 2, bookUrl);
    }

}
