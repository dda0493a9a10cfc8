/*
 * Shows books imported from local text files, read from the reader_local table, as up to three
 * cards above a list, and launches the local reader for them. onCreateView binds the views,
 * dialogs, database helper and import popup; onResume then calls loadShelf, which rebuilds
 * shelfItems and rebinds every card and list listener. Those listeners index into shelfItems, so
 * they depend on the last load. Opening a book either starts the reader at once, when the chapter
 * file already exists, or starts a background parse task that is handed a LocalChapterHandler.
 * LocalShelfHandler can reload the shelf or show the popup, and always dismisses progressDialog.
 */
package com.lorribex.mr.shujiafragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.local.LocalSdcardDirActivity;
import com.lorribex.mr.activity.local.LocalTxtReadingActivity;
import com.lorribex.mr.chapter.ChapterLoader;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.ReaderDbHelper;
import com.lorribex.mr.model.ShelfBook;
import com.teltetra.util.ListViewUtils;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class V2LocalShuJiaFragment extends Fragment implements
		View.OnClickListener {
	private TextView thirdTitle;
	private TextView secondTitle;
	private TextView firstTitle;
	ListView listView;
	ReaderDbHelper dbHelper;
	/**
	 * Books in changetime-descending order as built by loadShelf. Positions 0 to 2 back the three
	 * cards, and the whole list backs the list view.
	 */
	List shelfItems;
	ToastDialog asyncLoader;
	/**
	 * Shown before a background parse starts; LocalShelfHandler dismisses it after handling any
	 * message.
	 */
	LoadingDialog progressDialog;
	private RelativeLayout firstCard;
	private RelativeLayout secondCard;
	private RelativeLayout thirdCard;
	private ImageButton popupCloseButton;
	private Button importButton;
	private PopupWindow popupWindow;
	private LayoutInflater inflater;
	private View popupView;
	ImageButton addButton;
	/**
	 * Created at field initialisation and bound to this fragment, so messages can arrive before
	 * onCreateView has run.
	 */
	Handler handler = new LocalShelfHandler(this);
	/**
	 * Holds the most recent dialog opened by showBookActions, replacing any earlier reference.
	 */
	Dialog actionDialog;

	/**
	 * Starts LocalTxtReadingActivity with the book path, name and chapter data as extras.
	 * read_mode is fixed at 1 and request code 3 routes the result back to this fragment.
	 * FLAG_ACTIVITY_CLEAR_TOP reuses an existing reader instance in the task instead of stacking
	 * another.
	 */
	final void openLocalReader(Context context, String path,
			String name, int chapterId, String chapterName,
			int chapterNum) {
		Intent intent = new Intent();
		intent.setClass(context, LocalTxtReadingActivity.class);
		intent.putExtra("path", path);
		intent.putExtra("name", name);
		intent.putExtra("chapid", chapterId);
		intent.putExtra("chapname", chapterName);
		intent.putExtra("read_mode", 1);
		intent.putExtra("chapnum", chapterNum);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent, 3);
	}

	/**
	 * Builds a centred dialog titled with the book name and three fixed entries: delete from
	 * shelf, clear shelf, cancel. Item clicks go to LocalActionItemClickListener with the dialog
	 * and name so it can act and close it. The position must be inside shelfItems or get throws.
	 */
	static void showBookActions(V2LocalShuJiaFragment fragment, int position) {
		ShelfBook book = (ShelfBook) fragment.shelfItems.get(position);
		ArrayList actions = new ArrayList();
		actions.add("　从书架中删除");
		actions.add("　清空书架");
		actions.add("　取消");
		String name = book.getName();
		Dialog dialog = new Dialog(fragment.getActivity(), 2131230721);
		View view = LayoutInflater.from(fragment.getActivity()).inflate(2130903063, null);
		ListView actionList = (ListView) view.findViewById(R.id.list);
		((TextView) view.findViewById(R.id.tips)).setText(name);
		actionList.setAdapter(new LocalNameAdapter(fragment, actions));
		actionList.setOnItemClickListener(new LocalActionItemClickListener(fragment, dialog, name));
		dialog.setContentView(view);
		dialog.getWindow().setGravity(Gravity.CENTER);
		fragment.actionDialog = dialog;
		fragment.actionDialog.show();
	}

	/**
	 * lastChapter must hold at least three "#"-separated fields with a numeric first one. For
	 * example, "5#a#Intro" gives chapterId 5 and chapterName "Intro". Every "local" substring is
	 * removed from the name, so "localNovel " becomes "Novel" and the path is downloadDir +
	 * "/localNovel/5.t".
	 */
	static void openBook(V2LocalShuJiaFragment fragment, int position) {
		ShelfBook book = (ShelfBook) fragment.shelfItems.get(position);
		String name = book.getName().replace("local", "").trim();
		String lastChapter = book.getLastChapter();
		String bookPath = book.getBookPath();
		int chapterNum = book.getChapterNum();
		String[] parts = lastChapter.split("#");
		int chapterId = Integer.valueOf(parts[0]);
		String chapterName = parts[2];
		String path = new StringBuilder(String.valueOf(AppConfig.downloadDir)).append("/local").append(name).append("/")
				.append(chapterId).append(".t").toString();
		// Built before the branch but only used when the parse thread is started.
		LocalChapterHandler chapterHandler = new LocalChapterHandler(fragment, book, path, name, chapterId, chapterNum);
		// If the chapter file is not present and the name is anything other than "未知", neither
		// branch runs and the tap does nothing.
		if (ChapterLoader.exists("local" + name, chapterId)) {
			fragment.openLocalReader(fragment.getActivity(), path, name, chapterId, chapterName, chapterNum);
		} else if (chapterName.equals("未知")) {
			// the chapter is not available yet, prepare it in the background
			fragment.progressDialog.show();
			new Thread(new LocalChapterParseTask(fragment, bookPath, name, chapterHandler, book)).start();
		}
	}

	/**
	 * Runs a fresh query each call and rebuilds shelfItems from scratch. Columns are read by
	 * index: 1 name, 2 file path, 3 last read, 4 last chapter, 5 chapter number as text. A
	 * non-numeric column 5 makes Integer.valueOf throw.
	 */
	final void loadShelf() {
		shelfItems = new ArrayList();
		Cursor cursor = dbHelper
				.query("select * from reader_local order by changetime desc",
						null);
		while (cursor.moveToNext()) {
			ShelfBook book = new ShelfBook();
			book.setName(cursor.getString(1));
			book.setBookPath(cursor.getString(2));
			book.setIconPath("local");
			book.setLastRead(cursor.getString(3));
			book.setLastChapter(cursor.getString(4));
			book
					.setChapterNum(Integer.valueOf(cursor.getString(5))
							.intValue());
			shelfItems.add(book);
		}
		cursor.close();
		// All cards are made visible again first because an earlier load with fewer books may have
		// hidden some.
		firstCard.setVisibility(View.VISIBLE);
		secondCard.setVisibility(View.VISIBLE);
		thirdCard.setVisibility(View.VISIBLE);
		// Zero books hides every card, one or two hide the unused ones, and three or more fill all
		// cards from positions 0 to 2. The remaining rows appear only in the list.
		switch (shelfItems.size()) {
		case 0:
			firstCard.setVisibility(View.INVISIBLE);
			secondCard.setVisibility(View.INVISIBLE);
			thirdCard.setVisibility(View.INVISIBLE);
			break;
		case 1:
			secondCard.setVisibility(View.INVISIBLE);
			thirdCard.setVisibility(View.INVISIBLE);
			firstTitle.setText(((ShelfBook) shelfItems.get(0)).getName());
			// Listeners are replaced on every load so each card maps to the books loaded this
			// time.
			firstCard.setOnClickListener(new SingleItemClickListener(this));
			firstCard.setOnLongClickListener(new SingleItemLongClickListener(
					this));
			break;
		case 2:
			thirdCard.setVisibility(View.INVISIBLE);
			firstTitle.setText(((ShelfBook) shelfItems.get(0)).getName());
			secondTitle.setText(((ShelfBook) shelfItems.get(1)).getName());
			firstCard.setOnClickListener(new PairFirstItemClickListener(this));
			secondCard.setOnClickListener(new PairSecondItemClickListener(this));
			firstCard.setOnLongClickListener(new PairFirstItemLongClickListener(
					this));
			secondCard
					.setOnLongClickListener(new PairSecondItemLongClickListener(
							this));
			break;
		default:
			firstTitle.setText(((ShelfBook) shelfItems.get(0)).getName());
			secondTitle.setText(((ShelfBook) shelfItems.get(1)).getName());
			thirdTitle.setText(((ShelfBook) shelfItems.get(2)).getName());
			firstCard.setOnClickListener(new TripleFirstItemClickListener(this));
			secondCard.setOnClickListener(new LocalModeClickListener(this));
			thirdCard.setOnClickListener(new LocalCleanClickListener(this));
			firstCard.setOnLongClickListener(new LocalLongClickListener(this));
			secondCard
					.setOnLongClickListener(new LocalEditLongClickListener(this));
			thirdCard
					.setOnLongClickListener(new LocalArchiveLongClickListener(
							this));
			break;
		}
		// The list gets a new adapter and item listeners bound to this fragment after every load.
		listView.setAdapter(new ShelfBookAdapter(this));
		ListViewUtils.fitListViewHeight(listView, 1);
		listView.setOnItemClickListener(new ShelfItemClickListener2(this));
		listView.setOnItemLongClickListener(new ShelfItemLongClickListener2(
				this));
	}

	/**
	 * Does nothing before onCreateView has set addButton. Otherwise it hides the add button and
	 * shows the popup at the bottom of the anchor's window.
	 */
	final void showPopup() {
		if (addButton != null) {
			addButton.setVisibility(View.INVISIBLE);
			View anchorView = addButton;
			popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * Null check covers calls before the popup has been built.
	 */
	private void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Each call starts a new thread running ShelfRefreshTask; nothing prevents several from
	 * running at once.
	 */
	public final void refreshAsync() {
		Thread thread = new Thread(new ShelfRefreshTask(this));
		thread.start();
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * The add button opens the popup, the popup's close button dismisses it, and the import button
	 * dismisses it before opening LocalSdcardDirActivity. Any other id is ignored.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.addBtn:
			showPopup();
			break;
		case R.id.closeBtn:
			dismissPopup();
			break;
		case R.id.importBtn:
			dismissPopup();
			Intent intent = new Intent(getActivity(),
					LocalSdcardDirActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Binds the layout views and the import popup and registers this fragment as their click
	 * handler.
	 */
	public View onCreateView(LayoutInflater layoutInflater,
			ViewGroup container, Bundle savedInstanceState) {
		View rootView = layoutInflater.inflate(
				2130903176, null);
		listView = (ListView) rootView.findViewById(R.id.shelfListView);
		firstCard = ((RelativeLayout) rootView.findViewById(R.id.first_card));
		secondCard = ((RelativeLayout) rootView.findViewById(R.id.second_card));
		thirdCard = ((RelativeLayout) rootView.findViewById(R.id.third_card));
		firstTitle = ((TextView) rootView.findViewById(2131296999));
		secondTitle = ((TextView) rootView.findViewById(2131297001));
		thirdTitle = ((TextView) rootView.findViewById(2131297003));
		addButton = ((ImageButton) rootView.findViewById(R.id.addBtn));
		addButton.setOnClickListener(this);
		asyncLoader = new ToastDialog(getActivity());
		progressDialog = new LoadingDialog(getActivity());
		// The helper is kept across view recreation and only closed in onDestroy.
		if (dbHelper == null) {
			dbHelper = new ReaderDbHelper(getActivity());
		}
		inflater = LayoutInflater.from(getActivity());
		popupView = inflater.inflate(2130903084, null);
		importButton = ((Button) popupView.findViewById(R.id.importBtn));
		popupCloseButton = ((ImageButton) popupView.findViewById(R.id.closeBtn));
		importButton.setOnClickListener(this);
		popupCloseButton.setOnClickListener(this);
		// A measure spec of size 0 and mode 0 (UNSPECIFIED) lets the popup view measure at its
		// natural size.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
		int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
		popupView.measure(widthSpec, heightSpec);
		popupView.getMeasuredHeight();
		popupView.getMeasuredWidth();
		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
		popupWindow = new PopupWindow(popupView, -1, -2);
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				2130837961));
		// A focusable popup takes touch and back-key input while shown.
		popupWindow.setFocusable(true);
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
		return rootView;
	}

	public static V2LocalShuJiaFragment newInstance() {
		return new V2LocalShuJiaFragment();
	}

	/**
	 * Closing and nulling the helper lets a later onCreateView create a new one.
	 */
	public void onDestroy() {
		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
		super.onDestroy();
	}

	/**
	 * Reloads on every resume so changes from the reader or import screens appear. It relies on
	 * onCreateView having bound the views and the helper.
	 */
	public void onResume() {
		loadShelf();
		super.onResume();
	}
}
