package com.lorribex.mr.activity.bookdetail;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.adapter.ListItemAdapter;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.ChapterInfo;

import java.util.List;

/**
 * 章节下载结果处理类: what >= 0 is the downloaded row of the current page, -1 a failed download,
 * -2 a refresh of the current page's list.
 */
final class ChapDataHandler extends Handler {

	final ZBChapAndMarkActivity activity;

	ChapDataHandler(ZBChapAndMarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		List list = (List) activity.chapterData.get(activity.currentBookPage);
		if (msg.what == -1) {
			activity.dialogHelper.showToast(activity.getString(R.string.net_error));
		} else if (msg.what == -2) {
			if (list != null && activity.pageViews.size() >= activity.currentBookPage) {
				ListView view = (ListView) activity.pageViews.get(activity.currentBookPage - 1);
				view.setAdapter(new ListItemAdapter(list, activity.context, false));
				view.setOnItemClickListener(new ChapterItemClickListener(activity));
			}
		} else if (msg.what >= 0) {
			// The file name is the chapter's index in the whole book, as SaveMarkRunnable stored it.
			int chapid = msg.what + (activity.currentBookPage - 1) * activity.pageSize;
			ChapterInfo chapter = (ChapterInfo) list.get(msg.what);
			Intent intent = new Intent();
			intent.setClass(activity.context, ZBTxtReadingActivity.class);
			intent.putExtra("path", AppConfig.downloadDir + "/" + activity.bookId + "/" + chapid + ".t");
			intent.putExtra("name", activity.bookName);
			intent.putExtra("frm", activity.from);
			intent.putExtra("chapid", chapid);
			intent.putExtra("chapname", chapter.getBookChapName());
			intent.putExtra("bookid", activity.bookId);
			intent.putExtra("chapnum", activity.chapterNum);
			intent.putExtra("read_mode", 0);
			intent.putExtra("bookimgurl", activity.bookImgUrl);
			intent.putExtra("bookauthor", activity.bookAuthor);
			intent.putExtra("bookchapurl", chapter.getBookChapUrl());
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		}
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
			activity.loadingDialog.dismiss();
		super.handleMessage(msg);
	}
}
