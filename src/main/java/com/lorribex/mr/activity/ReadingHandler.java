/*
 * Turns chapter results into UI actions for the reading activity. Message 2 carries a ChapterInfo
 * and starts payment through readerHelper. Message 1 carries a ChapterInfo and reopens
 * TxtReadingActivity on that chapter. Messages -1, -2 and -3 each show a toast built from a string
 * resource; ChapterLoader sends -1 when the server answers "NO". Whatever the code, unknown ones
 * included, the loading dialog is dismissed at the end.
 */
package com.lorribex.mr.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.model.ChapterInfo;

final class ReadingHandler extends Handler {

	final TxtReadingActivity activity;

	ReadingHandler(TxtReadingActivity _activity) {
		super();
		activity = _activity;
	}

	public final void handleMessage(Message message) {
		ChapterInfo chapter;
		int mode;
		switch (message.what) {
		// Case 2: the chapter is not paid for yet, so the pay dialogs start.
		case 2: 
			chapter = (ChapterInfo) message.obj;
			int chaindex = ((ChapterInfo) chapter).getChapIndex();
			String name = ((ChapterInfo) chapter).getBookChapName();
			// Read mode 1 is passed to startPay as 3, and other modes pass unchanged. The chapter
			// index goes as a decimal string.
			int read_mode = activity.readMode;
			if (read_mode == 1) {
				read_mode = 3;
			}
			activity.readerHelper.startPay(((ChapterInfo) chapter)
					.getChapSize(), 1, activity.bookId, new StringBuilder(
					String.valueOf(chaindex)).toString(), activity.bookName,
					name, activity.price, read_mode, activity.chapterCount,
					activity.priceString, activity.bookStatus,
					activity.bookAuthor, activity.bookImageUrl, chapter
							.getChapOrder());
			break;
		case -1:
			activity.messageHelper.showToast(activity
					.getString(2131165251));
			break;

		case -3: 
			activity.messageHelper.showToast(activity
					.getString(2131165255));
			break;

		case -2:
			activity.messageHelper.showToast(activity
					.getString(2131165254));
			break;

		case 1: 
			chapter = (ChapterInfo) message.obj;

			if (activity.readMode != 1)
				mode = activity.readMode;
			// The mode sent on depends on direction. A chapter before chapterId gives 4, otherwise
			// 5; for example, with current chapter 7, loaded 6 gives 4, while loaded 7 or 8 gives
			// 5.
			if (((ChapterInfo) chapter).getChapIndex() < activity.chapterId)
				mode = 4;
			else
				mode = 5;
			// A null or empty name is replaced by one built from the one-based index between two
			// fixed strings, so index 0 yields the number 1.
			if (((ChapterInfo) chapter).getBookChapName() == null
					|| ((ChapterInfo) chapter).getBookChapName().equals("")) {
				((ChapterInfo) chapter).setBookChapName("\u7b2c"
						+ (((ChapterInfo) chapter).getChapIndex() + 1) + "\u7ae0");
			}
			// The current screen is finished before the new instance starts, so the chapter opens
			// in a fresh TxtReadingActivity. The chapter's volume name travels as the 'path'
			// extra.
			activity.finish();
			Intent intent = new Intent();
			intent.setClass(activity.context, TxtReadingActivity.class);
			intent.putExtra("path", ((ChapterInfo) chapter)
					.getVolumeName());
			intent.putExtra("name", activity.bookName);
			intent
					.putExtra("chapid", ((ChapterInfo) chapter)
							.getChapIndex());
			intent.putExtra("chapname", ((ChapterInfo) chapter)
					.getBookChapName());
			intent.putExtra("bookid", activity.bookId);
			intent
					.putExtra("chapnum",
							activity.chapterCount);
			intent.putExtra("price", activity.price);
			intent.putExtra("read_mode", mode);
			intent.putExtra("pricestr",
					activity.priceString);
			intent.putExtra("bookstatus",
					activity.bookStatus);
			intent.putExtra("bookimgurl",
					activity.bookImageUrl);
			intent.putExtra("bookauthor",
					activity.bookAuthor);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			// The stored word-count value picks the animation pair. 2 and 1 get different enter
			// and exit animations; any other value keeps the default transition.
			if (((ChapterInfo) chapter).getChapWordCount() == 2)
				activity.overridePendingTransition(2130968578,
						2130968577);
			else if (((ChapterInfo) chapter).getChapWordCount() == 1)
				activity.overridePendingTransition(2130968576,
						2130968579);
			break;
		}
		// Runs after every case, including unknown codes, so the loading dialog never stays open
		// after a message arrives.
		activity.loadingDialog.dismiss();
	}
}
