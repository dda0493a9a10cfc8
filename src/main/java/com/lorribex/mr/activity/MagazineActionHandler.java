package com.lorribex.mr.activity;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.model.ChapterInfo;
import com.teltetra.view.ActivityLauncher;

/**
 * DetailedZazhiActivity内部Handler<br>
 * MagazineDownloadRunnable的结果: 1 打开杂志阅读, 2 先购买, 负数为错误
 */
final class MagazineActionHandler extends Handler {

	final DetailedZazhiActivity activity;

	MagazineActionHandler(DetailedZazhiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.loadingDialog.dismiss();
		ChapterInfo chapter;
		switch (msg.what) {
		case 1:
			// The reader takes the path without ".t" and adds ".t" and ".p" itself.
			chapter = (ChapterInfo) msg.obj;
			String path = chapter.getVolumeName();
			ActivityLauncher.openMagazine(activity, path.substring(0, path.length() - 2), activity.magazineName,
					chapter.getChapIndex(), chapter.getBookChapName(), activity.magazineId,
					Integer.valueOf(activity.bookInfo.getSource()), 0, activity.bookInfo.getRanking(),
					activity.bookInfo.getGroup(), activity.bookInfo.getNote(), activity.bookInfo.getImageUrl(),
					activity.bookInfo.getSubtitle());
			break;
		case 2:
			chapter = (ChapterInfo) msg.obj;
			activity.recordHelper.startPay(chapter.getChapSize(), 2, activity.magazineId,
					String.valueOf(chapter.getChapIndex()), activity.magazineName, chapter.getBookChapName(),
					activity.bookInfo.getRanking(), 0, Integer.valueOf(activity.bookInfo.getSource()),
					activity.bookInfo.getGroup(), activity.bookInfo.getNote(), activity.bookInfo.getSubtitle(),
					activity.bookInfo.getImageUrl(), chapter.getChapOrder());
			break;
		case -2:
			activity.dialogHelper.showToast(activity.getString(R.string.msg_chapter_err2));
			break;
		default:
			activity.dialogHelper.showToast(activity.getString(R.string.msg_connectserver_err));
			break;
		}
	}
}
