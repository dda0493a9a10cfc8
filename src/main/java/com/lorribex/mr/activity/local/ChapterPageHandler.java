/*
 * Fills the chapter pager of LocalChapAndMarkActivity on the thread whose looper built this
 * handler, so work started on other threads can reach the views through messages. Message 1
 * rebuilds the page tabs and page views from a fresh chapter list and then closes the loading
 * dialog. Message 2 reuses the views onCreate built and then selects the start chapter's page.
 * Both put an adapter only on the first page's ListView, then give the pager a new adapter and
 * page-change listener.
 */
package com.lorribex.mr.activity.local;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.lorribex.mr.adapter.ListItemAdapter;

import java.util.List;

final class ChapterPageHandler extends Handler {
	final LocalChapAndMarkActivity activity;

	ChapterPageHandler(LocalChapAndMarkActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Skips every view change, dismissing the dialog included, once the activity is
			// finishing.
			if (!activity.isFinishing()) {
				activity.buildPageTabs();
				activity.createPageViews();
				List currentPageChapterList = null;
				// The first page holds indices 0 to pageSize-1, or the whole list when it is
				// shorter. For example, 120 chapters with pageSize 50 give 0-49, and 30 chapters
				// give 0-29.
				if (activity.chapters.size() >= activity.pageSize) {
					currentPageChapterList = activity.chapters.subList(
							activity.pageSize * 0,
							activity.pageSize);
				} else {
					currentPageChapterList = activity.chapters
							.subList(activity.pageSize * 0,
									activity.chapters.size());
				}
				// pageViews is empty when no chapters loaded, and then no list adapter is set.
				if (currentPageChapterList != null
						&& activity.pageViews.size() != 0) {
					((ListView) activity.pageViews.get(0))
							.setAdapter(new ListItemAdapter(
									currentPageChapterList, activity.context, false));
					((ListView) activity.pageViews.get(0))
							.setOnItemClickListener(new ChapterItemClickListener(
									activity));
				}
				activity.chapterPager.setAdapter(new ChapterPagerAdapter(activity));
				activity.chapterPager.setOnPageChangeListener(new PageChangeListener(
						activity));
				activity.loadingDialog.dismiss();
			}
			break;
		case 2: {
			List currentPageChapterList;
			if (activity.chapters.size() >= activity.pageSize) {
				currentPageChapterList = activity.chapters.subList(
						activity.pageSize * 0,
						activity.pageSize);
			} else {
				currentPageChapterList = activity.chapters
						.subList(activity.pageSize * 0,
								activity.chapters.size());
			}
			if (currentPageChapterList != null
					&& activity.pageViews.size() != 0) {
				((ListView) activity.pageViews.get(0))
						.setAdapter(new ListItemAdapter(
								currentPageChapterList, activity.context, false));
				((ListView) activity.pageViews.get(0))
						.setOnItemClickListener(new ChapterItemClickListener(
								activity));
			}
			activity.chapterPager.setAdapter(new ChapterPagerAdapter(activity));
			activity.chapterPager.setOnPageChangeListener(new PageChangeListener(
					activity));
			// Runs after the pager has its adapter, so the chosen item exists.
			activity.selectPageOfChapter();
			break;
		}
		}
		super.handleMessage(msg);
	}
}
