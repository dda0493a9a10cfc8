package com.lorribex.mr.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lorribex.mr.model.ChapterInfo;

/**
 * DetailedZazhiActivity内部监听器<br>
 * 点击期次: 下载(必要时)并打开该期
 */
final class MagazineItemClickListener implements AdapterView.OnItemClickListener {

	final DetailedZazhiActivity activity;

	MagazineItemClickListener(DetailedZazhiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ChapterInfo chapter = (ChapterInfo) activity.chapterItems.get(position);
		activity.loadingDialog.show();
		new Thread(new MagazineDownloadRunnable(activity, chapter)).start();
	}
}
