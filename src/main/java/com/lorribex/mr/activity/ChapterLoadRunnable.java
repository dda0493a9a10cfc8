/*
 * Runs on a background thread started by PageItemClickListener to load one chapter through
 * ChapterLoader, which gets the activity's handler to report back to.
 */
package com.lorribex.mr.activity;

import com.lorribex.mr.chapter.ChapterLoader;
import com.lorribex.mr.model.ChapterInfo;

final class ChapterLoadRunnable implements Runnable
{
	private final ChapterInfo chapter;
	final PageItemClickListener parent;
	ChapterLoadRunnable(PageItemClickListener parent,ChapterInfo chapter)
	{
		this.parent = parent ;
		this.chapter = chapter ;
	}
	public void run()
	{
		ChapterLoader.loadChapter(chapter, parent.activity.bookId, parent.activity.context, parent.activity.handler);
	}
}
