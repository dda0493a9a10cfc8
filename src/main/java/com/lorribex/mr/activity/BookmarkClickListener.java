package com.lorribex.mr.activity;

import android.view.View;

/**
 * ZaZhiActivity内部监听器<br>
 * 收藏: 把杂志和当前期次存入书架
 */
final class BookmarkClickListener implements View.OnClickListener {

	final ZaZhiActivity activity;

	BookmarkClickListener(ZaZhiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.saveReadingProgress();
		activity.messageHelper.showToast("加入收藏成功！");
	}
}
