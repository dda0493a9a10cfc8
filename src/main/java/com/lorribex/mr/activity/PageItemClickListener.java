/*
 * Handles a tap on a chapter row: turns the row position into an index into activity.chapters,
 * records that index on the chapter, shows the loading dialog and loads the chapter on a new
 * thread.
 */
package com.lorribex.mr.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lorribex.mr.model.ChapterInfo;

final class PageItemClickListener implements AdapterView.OnItemClickListener
{
	final ChapAndMarkActivity activity ;
	PageItemClickListener(ChapAndMarkActivity activity)
	{
		this.activity = activity ;
	}
	
	@Override
	public final void onItemClick(AdapterView arg0, View arg1, int position, long index)
	{
		// Pages hold 50 rows here, so row 4 on page 3 gives offset 100 and chapter 104.
		int offset = (-1 + activity.pageNum) * 50;
		final ChapterInfo chapter = (ChapterInfo)activity.chapters.get(position + offset);
		chapter.setChapIndex(position + offset);
		if(activity.displayMode==1)
		{
			activity.loadingDialog.show();
			new Thread(new ChapterLoadRunnable(this, chapter)).start();
			
		}
		else
		{
			activity.loadingDialog.show();
			new Thread(new ChapterSaveRunnable(this, chapter)).start();
		}
	}
}
