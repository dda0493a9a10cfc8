/*
 * Turns a tap on a chapter row into a background load: it works out the chapter's absolute index
 * and stores it on the chapter. It then shows the loading dialog and starts a worker thread, using
 * ChapterLoadRunnable when displayMode is 1 and ChapterDownloadRunnable otherwise.
 */
package com.lorribex.mr.activity;

import android.view.View;
import android.widget.AdapterView;

final class ChapterItemClickListener implements AdapterView.OnItemClickListener {
	final ChapAndMarkActivity activity;

	ChapterItemClickListener(ChapAndMarkActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View v, int posi, long id) {

		// Rows are numbered within pages of 50, so with pageNum 3 and posi 4 the index is 2 * 50 +
		// 4 = 104.
		int chapIndex = (activity.pageNum - 1) * 50 + posi;

		com.lorribex.mr.model.ChapterInfo chapter = (com.lorribex.mr.model.ChapterInfo) activity.chapters.get(chapIndex);
		chapter.setChapIndex(chapIndex);

		// Work runs off the main thread, and its results come back through handler.
		if (activity.displayMode == 1) {
			activity.loadingDialog.show();
			new Thread(new ChapterLoadRunnable(this, chapter)).start();
		} else {
			activity.loadingDialog.show();
			new Thread(new ChapterDownloadRunnable(this, chapter)).start();
		}
	}
}
