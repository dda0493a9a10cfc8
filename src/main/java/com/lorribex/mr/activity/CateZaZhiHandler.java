/*
 * Applies the result of a book-list load to a CateZaZhiActivity on the handler's thread. what 1
 * installs a fresh BookListAdapter and item-click listener, and what 0 shows the rti toast. Every
 * message then closes the loading dialog if one is showing.
 */
package com.lorribex.mr.activity;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.adapter.BookListAdapter;

/**
 * CateZaZhiActivity内部Handler<br>
 * 用于分类书籍加载成功的响应和失败的响应<br>
 * 
 * 
 */
final class CateZaZhiHandler extends Handler {

    final CateZaZhiActivity activity;

    CateZaZhiHandler(CateZaZhiActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
	if (msg.what == 1) {
	    this.activity.listView.setAdapter(new BookListAdapter(
		    this.activity.context, this.activity.items,
		    this.activity.listView));
	    // After the adapter is replaced, the row at lastVisiblePosition minus one is selected
	    // again. For example, 5 selects row 4, and 0 leaves the list at the top.
	    this.activity.listView
		    .setOnItemClickListener(new CateZaZhiItemClickListener(
			    this.activity));
	    // 保持滚动位置
	    if (this.activity.lastVisiblePosition != 0)
		this.activity.listView
			.setSelection(this.activity.lastVisiblePosition - 1);
	} else if (msg.what == 0)
	    this.activity.dialogHelper.showToast(this.activity
		    .getString(R.string.rti));

	super.handleMessage(msg);

	// The null and isShowing checks let messages arrive when no dialog exists or it is already
	// closed.
	if ((this.activity.loadingDialog != null)
		&& (this.activity.loadingDialog.isShowing()))
	    this.activity.loadingDialog.dismiss();
    }

}
