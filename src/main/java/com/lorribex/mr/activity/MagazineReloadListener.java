package com.lorribex.mr.activity;

import com.lorribex.mr.task.BookDetailThread;
import com.teltetra.view.ActionListener;

/**
 * DetailedZazhiActivity内部监听器<br>
 * 加载失败后点击重试, 重新请求杂志详情
 */
final class MagazineReloadListener implements ActionListener {

	final DetailedZazhiActivity activity;

	MagazineReloadListener(DetailedZazhiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		activity.loadingView.showLoading(null);
		activity.chapterItems.clear();
		activity.relatedMagazines.clear();
		new Thread(new BookDetailThread(activity.magazineId, activity.bookInfo, activity.refreshHandler,
				activity.chapterItems, 2, activity.relatedMagazines, activity.extraItems, activity.context)).start();
	}
}
