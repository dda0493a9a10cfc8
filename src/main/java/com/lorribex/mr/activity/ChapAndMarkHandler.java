/*
 * Acts on results for ChapAndMarkActivity on the main thread by msg.what: negative codes show an
 * error toast, code 1 opens a downloaded chapter, code 2 starts payment for a chapter, and code 3
 * fills the first chapter page and wires up the pager. Codes 1 and 2 expect a ChapterInfo in
 * msg.obj and take the chapter index from it.
 */
package com.lorribex.mr.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.adapter.ListItemAdapter;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.ChapterInfo;
import com.teltetra.view.ActivityLauncher;

import java.util.List;

final class ChapAndMarkHandler extends Handler
{
	final ChapAndMarkActivity activity1;

	ChapAndMarkHandler(ChapAndMarkActivity activity)
	{
		this.activity1 = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case -1:
			activity1.dialogFactory.showToast(activity1.getString(R.string.msg_connectserver_err));
			break;
		case -2:
			activity1.dialogFactory.showToast(activity1.getString(R.string.msg_chapter_err2));
			break;
		case -3:
			activity1.dialogFactory.showToast(activity1.getString(R.string.msg_chapter_err3));
			break;
		case 1:
			ChapterInfo info = (ChapterInfo)msg.obj;
			int chapid = info.getChapIndex();
			// Display mode 1 opens the text reader on the chapter file with a .t suffix:
			// downloadDir "/sd/dl", book 42 and chapter 7 give "/sd/dl/42/7.t". Mode 2 opens the
			// magazine view on the same path without the suffix, and other modes open nothing.
			if(activity1.displayMode==1)
			{
				String path = new StringBuilder(String.valueOf(AppConfig.downloadDir)).append("/").append(activity1.bookId).append("/").append(chapid).append(".t").toString();
				String chapname=info.getBookChapName();
				ActivityLauncher.openReader(activity1.context, path, activity1.bookName, chapid, chapname, activity1.bookId, activity1.chapterCount, activity1.readMode, activity1.price, activity1.priceText, activity1.bookStatus, activity1.bookImageUrl, activity1.bookAuthor);
			}
			else if(activity1.displayMode==2)
			{
				String path = new StringBuilder(String.valueOf(AppConfig.downloadDir)).append("/").append(activity1.bookId).append("/").append(chapid).toString();
				ActivityLauncher.openMagazine(activity1.context, path, activity1.bookName, chapid, info.getBookChapName(), activity1.bookId, activity1.chapterCount, activity1.readMode, activity1.price, activity1.priceText, activity1.bookStatus, activity1.bookImageUrl, activity1.bookAuthor);
			}
			break;
		case 2:
			ChapterInfo data = (ChapterInfo)msg.obj;
			int chapid2 = data.getChapIndex();
			String chapname ;
			chapname =data.getBookChapName();
			// Gives the payment step the chapter's size, its index as a string and its order,
			// together with the same book fields that the reader launch uses.
			activity1.readerHelper.startPay(data.getChapSize(), activity1.displayMode, activity1.bookId, chapid2 + "", activity1.bookName, chapname,
		          activity1.price, activity1.readMode, activity1.chapterCount, activity1.priceText, activity1.bookStatus, 
		          activity1.bookAuthor, activity1.bookImageUrl, data.getChapOrder());
			break;
		case 3:
			List currentCList = null;
			if(activity1.chapters != null)
			{
				// Fills the first page with indexes 0 up to pageSize, or with the whole list when
				// it is shorter; when no chapters are loaded, the adapter gets a null list.
				if(activity1.chapters.size()>=activity1.pageSize)
					currentCList = activity1.chapters.subList(0*activity1.pageSize, activity1.pageSize);
				else
					currentCList = activity1.chapters.subList(0*activity1.pageSize, activity1.chapters.size());
			}
			ListItemAdapter adapter = new ListItemAdapter(currentCList, activity1.context, false);
			((ListView)activity1.pageViews.get(0)).setAdapter(adapter);
			((ListView)activity1.pageViews.get(0)).setOnItemClickListener(new PageItemClickListener(activity1));
			// Only page 0 is filled directly here; the PageChangeListener fills the other pages as
			// they are selected.
			activity1.chapterPager.setAdapter(new ChapterPagerAdapter(activity1));
			activity1.chapterPager.setOnPageChangeListener(new PageChangeListener(activity1));
			ChapAndMarkActivity.showCurrentPage(activity1);
			break;			
		}
		// The loading dialog is dismissed after every message, including codes not listed, so one
		// posted message per request closes it.
		activity1.loadingDialog.dismiss();
	}
}
