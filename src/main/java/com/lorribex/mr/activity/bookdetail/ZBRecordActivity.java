/*
 * Shows the signed-in user's reading records from the local reader_zb table and reopens a chosen
 * book. Each onResume calls loadRecords, which rebuilds the records list from the database and
 * attaches the adapter and item listeners. showItemMenu, openDetail and continueReading are static
 * helpers that read a record by list position from that shared list and start the detail or
 * reading screen. onCreate must run first, because loadRecords needs dbHelper and recordList, and
 * continueReading needs loadingDialog; onDestroy closes dbHelper.
 */
package com.lorribex.mr.activity.bookdetail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lorribex.mr.activity.FlingFinishActivity;
import com.lorribex.mr.activity.R;
import com.lorribex.mr.chapter.ChapterLoader;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.ReaderDbHelper;
import com.lorribex.mr.model.ShelfBook;
import com.lorribex.mr.network.ImageLoader;
import com.teltetra.util.ToastDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ZBRecordActivity extends FlingFinishActivity implements
		OnClickListener {
	private Button backButton;

	Context context = this;

	ImageLoader loader;

	Dialog loadingDialog;

	Dialog optionsDialog;

	ToastDialog dialogHelper;

	ReaderDbHelper dbHelper;

	List records;

	ListView recordList;

	/**
	 * Builds a new list on every call, so repeated resumes replace the records instead of adding
	 * to them. Rows come newest changetime first, and the column indexes are fixed: 1 name, 2 book
	 * id, 3 icon, 4 kept in chapterCount and later parsed as the record type, 5 mark, 6 last
	 * chapter, 7 chapter number, 8 author, 12 source.
	 */
	final void loadRecords() {
		records = new ArrayList();

		// Appending "" turns the login state into a string bind argument for the second
		// placeholder.
		String[] Params = { "1", AppConfig.loginState + "" };
		Cursor localCursor = dbHelper.query(
				"select * from reader_zb where type = ? and operators = ? order by changetime desc",
				Params);

		while (localCursor.moveToNext()) {
			ShelfBook item = new ShelfBook();
			item.setName(localCursor.getString(1));
			item.setChapterCount(localCursor.getString(4));
			item.setBookId(localCursor.getString(2));
			item.setIconPath(localCursor.getString(3));
			item.setMark(localCursor.getString(5));
			item.setLastChapter(localCursor.getString(6));
			// A null or non-numeric value in column 7 throws NumberFormatException.
			item.setChapterNum(Integer.valueOf(localCursor.getString(7))
					.intValue());
			item.setAuthor(localCursor.getString(8));
			item.setFrom(localCursor.getString(12));
			records.add(item);
		}

		localCursor.close();

		recordList.setAdapter(new RecordListAdapter(this));
		recordList.setOnItemClickListener(new RecordItemClickListener(this));
		recordList
				.setOnItemLongClickListener(new RecordItemLongClickListener(this));
	}

	/**
	 * Opens a titled option dialog for one record. The chapterCount field is parsed as the record
	 * type and passed with the book id, source and the dialog itself to RecordOptionListener.
	 */
	static void showItemMenu(ZBRecordActivity activity, int position) {
		ShelfBook item = (ShelfBook) activity.records.get(position);
		int type = Integer.valueOf(item.getChapterCount());
		String from = item.getFrom();
		ArrayList list = new ArrayList();
		list.add("\u3000查看");
		list.add("\u3000从书架中删除");
		list.add("\u3000清空书架");
		list.add("\u3000取消");
		String title = item.getName();
		String bookId = item.getBookId();
		Dialog dialog = new Dialog(activity.context, R.style.dialog);
		View view = LayoutInflater.from(activity.context).inflate(
				R.layout.dialog_list, null);
		ListView listView = (ListView) view
				.findViewById(R.id.dialog_list_listview);
		((TextView) view.findViewById(R.id.dialog_list_title)).setText(title);
		listView.setAdapter(new StringListAdapter(activity, list));
		listView.setOnItemClickListener(new RecordOptionListener(activity,
				dialog, bookId, type, from));
		dialog.setContentView(view);
		dialog.getWindow().setGravity(Gravity.CENTER);
		activity.optionsDialog = dialog;
		activity.optionsDialog.show();
	}

	/**
	 * Only type 1 records open ZBDetailedBookActivity; any other type does nothing. CLEAR_TOP
	 * reuses an existing instance in the task and finishes the activities above it.
	 */
	static void openDetail(ZBRecordActivity activity, String id, int type,
			String from) {
		if (type == 1) {
			Intent intent = new Intent();
			intent.putExtra("id", id);
			intent.putExtra("frm", from);
			intent.setClass(activity, ZBDetailedBookActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		}
	}

	/**
	 * Resumes type 1 records from the chapter saved in the mark. The mark must split into at least
	 * four fields, with an integer first.
	 */
	static void continueReading(ZBRecordActivity activity, int position) {
		ShelfBook item = (ShelfBook) activity.records.get(position);
		int type = Integer.valueOf(item.getChapterCount());
		String bookId = item.getBookId();
		String name = item.getName();
		String mark = item.getLastChapter();
		int chapterCount = item.getChapterNum();
		String imageUrl = item.getIconPath();
		String author = item.getAuthor();
		String from = item.getFrom();
		if (type == 1) {
			// mark (the "last" column) holds chapter id, offset, chapter name and chapter url separated by '#'
			String[] parts = mark.split("#");
			int chapterId = Integer.valueOf(parts[0]);
			// For example, downloadDir "/b", bookId "42" and chapterId 7 give "/b/42/7.t".
			String path = AppConfig.downloadDir + "/" + bookId + "/" + chapterId
					+ ".t";
			String chapterName = parts[2];
			String chapterUrl = parts[3];
			ReadRecordHandler callback = new ReadRecordHandler(activity,
					path, name, chapterId, from, chapterName, bookId,
					chapterCount, imageUrl, author, chapterUrl);
			// A chapter already cached opens the reader at once in read_mode 1. Otherwise the
			// loading dialog shows while RecordCheckTask runs on a new thread, with the prepared
			// callback carrying the same values.
			if (ChapterLoader.exists(bookId, chapterId)) {
				Intent intent = new Intent();
				intent.setClass(activity.context, ZBTxtReadingActivity.class);
				intent.putExtra("path", path);
				intent.putExtra("name", name);
				intent.putExtra("chapid", chapterId);
				intent.putExtra("chapname", chapterName);
				intent.putExtra("frm", from);
				intent.putExtra("bookid", bookId);
				intent.putExtra("chapnum", chapterCount);
				intent.putExtra("read_mode", 1);
				intent.putExtra("bookimgurl", imageUrl);
				intent.putExtra("bookauthor", author);
				intent.putExtra("bookchapurl", chapterUrl);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
			} else {
				activity.loadingDialog.show();
				new Thread(new RecordCheckTask(activity, bookId,
						chapterId, chapterUrl, callback)).start();
			}
		}
	}

	public void onClick(View v) {
		// Only the back button is handled.
		switch (v.getId()) {
		case R.id.back:
			finish();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v2_zb_record);

		recordList = ((ListView) findViewById(R.id.listView_zb_record));

		loader = new ImageLoader();

		dialogHelper = new ToastDialog(context);

		loadingDialog = dialogHelper.createTipDialog();
		// Stops a tap outside from dismissing the loading dialog while a chapter check runs.
		loadingDialog.setCanceledOnTouchOutside(false);

		dbHelper = new ReaderDbHelper(context);

		backButton = ((Button) findViewById(R.id.back));
		backButton.setOnClickListener(this);
	}

	public void onDestroy() {
		// The null check and reset keep a second onDestroy from closing the helper twice.
		if (dbHelper != null) {
			dbHelper.close();

			dbHelper = null;
		}

		super.onDestroy();
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void onResume() {
		// Reloads before super.onResume, so the list is fresh each time the screen returns.
		loadRecords();

		super.onResume();
		// Pairs with MobclickAgent.onPause in onPause for analytics session tracking.
		MobclickAgent.onResume(this);
	}
}
