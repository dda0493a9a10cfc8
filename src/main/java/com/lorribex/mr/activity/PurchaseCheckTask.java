/*
 * Loads the current chapter's record and fetches its content on a background thread. It posts 1 to
 * the result handler only when fetchChapterPart returns 1, and 0 otherwise. A missing chapter
 * record also posts 0, so BookOpenHandler shows its error toast in every non-success case.
 */
package com.lorribex.mr.activity;

import android.os.Handler;

import com.lorribex.mr.model.ChapterInfo;
import com.lorribex.mr.chapter.ChapterLoader;

final class PurchaseCheckTask implements Runnable{
			private final Handler resultHandler;
			PurchaseCheckTask(CheckClickListener parent, Handler resultHandler) {
				this.parent = parent;
				this.resultHandler=resultHandler;
			}

			final CheckClickListener parent;

			@Override
			public final void run() {
				ChapterInfo chapter = ChapterLoader.getChapter(
						parent.parent.activity.bookId, parent.parent.activity.chapterId, parent.parent.activity);
				if (chapter == null) {
					resultHandler.sendEmptyMessage(0);
					return;
				}
				if (ChapterLoader.fetchChapterPart(parent.parent.activity.bookId,
						Integer.valueOf(parent.parent.activity.chapterId),
						chapter.getChapDate()) == 1) {
					resultHandler.sendEmptyMessage(1);
				} else {
					resultHandler.sendEmptyMessage(0);
				}
			}

		}
