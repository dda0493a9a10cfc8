package com.lorribex.mr.activity;

import android.view.View;

import com.teltetra.util.ShareHelper;

/**
 * ZaZhiActivity内部监听器<br>
 * 以系统分享发送杂志名称和链接
 */
final class ShareClickListener implements View.OnClickListener {

	final ZaZhiActivity activity;

	ShareClickListener(ZaZhiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ShareHelper.sendTextToPackage(activity, "我正在用“" + activity.getString(R.string.app_name) + "”看“"
				+ activity.bookName + "”，你也一起来看吧！http://203.0.113.10/read/singleBook.jsp?id=" + activity.bookId,
				null);
	}
}
