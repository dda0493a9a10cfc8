/*
 * Handles the add-to-shelf click on the reading screen. If the shelf has no row for the book id,
 * it logs the cover URL and author, then inserts one row built from the activity's book fields. In
 * every case it then adds a bookmark through the activity.
 */
package com.lorribex.mr.activity;

import android.view.View;

import com.lorribex.mr.model.AppConfig;
import com.teltetra.util.LogUtil;
import com.teltetra.util.TimeUtil;

final class AddShelfClickListener implements android.view.View.OnClickListener {

	final TxtReadingActivity activity;

	AddShelfClickListener(TxtReadingActivity _activity) {
		super();
		activity = _activity;
	}

	public final void onClick(View view) {
		if (!activity.bookshelfDb.existsOnShelf(activity.bookId)) {
			LogUtil.printLog(
					com.lorribex.mr.activity.TxtReadingActivity.class.getSimpleName(),
					activity.bookImageUrl);
			LogUtil.printLog(
					com.lorribex.mr.activity.TxtReadingActivity.class.getSimpleName(),
					activity.bookAuthor);
			String date = TimeUtil.getCurrentTime();
			// The fifteen placeholders are filled in column order. The 'last' column joins
			// chapterId, the fixed marker '#0.00f#' and chapterName, so chapter 12 named Intro
			// gives '12#0.00f#Intro'. chapternum and operators are stored as strings, and havesc
			// starts at 0.
			activity.bookshelfDb
					.executeSql(
							"insert into reader_shujia(name,bookid,iconpath,type,mark,last,chapternum,author,state,lastchap,price,operators,pricestr,changetime,havesc) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
							new Object[] {
									activity.bookName,
									activity.bookId,
									activity.bookImageUrl,
									"1",
									"{'markNum':'0'}",
									new StringBuilder(
											String
													.valueOf(activity.chapterId))
											.append("#0.00f#")
											.append(activity.chapterName)
											.toString(),
									new StringBuilder(
											String
													.valueOf(activity.chapterCount))
											.toString(),
									activity.bookAuthor,
									activity.bookStatus,
									"\u672a\u77e5",
									activity.price,
									new StringBuilder(
											String
													.valueOf(AppConfig.loginState))
											.toString(),
									activity.priceString, date, Integer.valueOf(0) });
		}
		// This runs whether or not the insert happened, so a click on a book already on the shelf
		// still adds a bookmark.
		TxtReadingActivity.addBookmark(activity);
	}
}
