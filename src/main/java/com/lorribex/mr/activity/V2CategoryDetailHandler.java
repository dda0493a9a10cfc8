/*
 * Applies a V2CategoryDetailActivity load result on the handler's thread unless the activity is
 * finishing. what 1 hides the loading view, installs a VideoListAdapter over books with a
 * V2CategoryItemClickListener and restores the scroll position. what 0 shows the rti toast and the
 * error state. tipDialog is dismissed in every case where the activity is not finishing.
 */
package com.lorribex.mr.activity;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.adapter.VideoListAdapter;

/**
 * V2CategoryDetailActivity内部Handler<br>
 * 默认处理首次加载及刷新的UI
 * 
 */
final class V2CategoryDetailHandler extends Handler {

    final V2CategoryDetailActivity activity;

    V2CategoryDetailHandler(V2CategoryDetailActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {

	if (!this.activity.isFinishing()) {
	    if (msg.what == 1) {
		this.activity.loadingView.hide();
		this.activity.listView.setAdapter(new VideoListAdapter(
			this.activity.context, this.activity.books,
			this.activity.listView));

		// The row at lastVisible minus one is then selected again. For example, 8 reselects row 7,
		// and 0 leaves the list at the top.
		this.activity.listView
			.setOnItemClickListener(new V2CategoryItemClickListener(
				this.activity));

		// 保持滚动位置
		if (this.activity.lastVisible != 0)
		    this.activity.listView
			    .setSelection(this.activity.lastVisible - 1);

	    } else if (msg.what == 0) {
		this.activity.toastDialog.showToast(this.activity
			.getString(R.string.rti));
		this.activity.loadingView.showError();
	    }

	    this.activity.tipDialog.dismiss();
	}

	super.handleMessage(msg);
    }

}
