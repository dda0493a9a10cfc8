package com.lorribex.mr.activity;

import android.view.View;

import com.teltetra.view.ActivityLauncher;

/**
 * ZaZhiActivity内部监听器<br>
 * 目录: 以杂志模式(mode 2)打开本杂志的章节列表
 */
final class CatalogClickListener implements View.OnClickListener {

	final ZaZhiActivity activity;

	CatalogClickListener(ZaZhiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.hideMenu();
		ActivityLauncher.openChapterList(activity.context, activity.bookId, 2, activity.bookName,
				activity.bookImgUrl, activity.bookAuthor, activity.chapterTotal, activity.bookStatus,
				activity.price, activity.priceStr);
	}
}
