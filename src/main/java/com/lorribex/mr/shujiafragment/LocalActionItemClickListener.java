package com.lorribex.mr.shujiafragment;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.lorribex.mr.chapter.ChapterLoader;

import java.util.ArrayList;

/**
 * Handles the local book menu: 0 removes this book, 1 removes every local book, 2 cancels. A
 * removed book's split chapters (downloadDir/local<name>) go with it; the text file stays.
 */
final class LocalActionItemClickListener implements AdapterView.OnItemClickListener {
	final V2LocalShuJiaFragment fragment;
	private final Dialog dialog;
	private final String name;

	LocalActionItemClickListener(V2LocalShuJiaFragment fragment, Dialog dialog, String name) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.name = name;
	}

	@Override
	public void onItemClick(final AdapterView parent, final View view, final int which, final long id) {
		// Dismissed before the switch, so any other index closes the dialog and does nothing else.
		dialog.dismiss();
		ArrayList bookIds = new ArrayList();
		switch (which) {
			case 0: {
				fragment.dbHelper.executeSql("delete from reader_local where name = ?", new Object[] { name });
				bookIds.add("local" + name);
				break;
			}
			case 1: {
				Cursor cursor = fragment.dbHelper.query("select name from reader_local", null);
				while (cursor.moveToNext()) {
					bookIds.add("local" + cursor.getString(0));
				}
				cursor.close();
				fragment.dbHelper.executeSql("delete from reader_local", new Object[0]);
				break;
			}
			default:
				return;
		}
		ChapterLoader.deleteChapters(bookIds);
		fragment.loadShelf();
	}
}
