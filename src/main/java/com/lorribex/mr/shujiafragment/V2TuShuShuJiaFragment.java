/*
 * Shows one category of the shelf, chosen by the "mode" argument. Mode 3 lists reader_shujia rows
 * with havesc 1 or 3, and mode 4 lists reader_local rows. Any other mode lists reader_shujia rows
 * whose type equals the mode with havesc 0 or 3. Both reader_shujia queries match operators
 * against AppConfig.loginState. newInstance stores the mode, onCreate reads it, onCreateView binds
 * views and opens the database, and onResume calls loadShelf. loadShelf fills shelfItems, shows up
 * to three covers with status badges and binds listeners that index into shelfItems. Opening a
 * book and checking a badge run on background threads that report back through Handler subclasses.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.TxtReadingActivity;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.ReaderDbHelper;
import com.lorribex.mr.model.ShelfBook;
import com.lorribex.mr.network.ImageLoader;
import com.teltetra.util.BindController;
import com.teltetra.util.ListViewUtils;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class V2TuShuShuJiaFragment extends Fragment {
	ListView listView;
	ReaderDbHelper dbHelper;
	List shelfItems;
	/**
	 * Read from the arguments in onCreate; it selects both the query and the column layout in
	 * loadShelf.
	 */
	private int mode;
	ToastDialog asyncLoader;
	LoadingDialog progressDialog;
	ImageLoader imageLoader;
	private RelativeLayout firstCard;
	BindController taskRunner;

	private RelativeLayout secondCard;
	private RelativeLayout thirdCard;
	private ImageView firstCover;
	private ImageView secondCover;
	private ImageView thirdCover;
	private ImageView firstBadge;
	private ImageView secondBadge;
	private ImageView thirdBadge;
	/**
	 * Created at field initialisation and bound to this fragment.
	 */
	Handler handler = new TuShuShelfHandler(this);
	/**
	 * Holds the last dialog opened by showBookActions.
	 */
	Dialog actionDialog;

	/**
	 * Rebuilds shelfItems from a fresh query each call, then resets and rebinds the covers, badges
	 * and list.
	 */
	final void loadShelf() {
		shelfItems = new ArrayList();
		Cursor cursor=null;
		// Query arguments are strings, so the login state is appended to "" to convert it.
		if (mode == 3) {
			cursor = dbHelper
					.query("select * from reader_shujia where (havesc = ? or havesc =?) and operators = ? order by changetime desc",
							new String[] { "1", "3",
									AppConfig.loginState + "",
									});
		} else if (mode == 4)// 本地数据读取
		{
			cursor = dbHelper
					.query("select * from reader_local order by changetime desc",
							null);
		} else {
			// Example: mode 2 matches rows with type "2", the current login state, and havesc "0"
			// or "3".
			cursor = dbHelper
					.query("select * from reader_shujia where type = ? and operators = ? and (havesc =? or havesc =?) order by changetime desc",
							new String[] { mode + "", AppConfig.loginState + "",
									"0", "3" });
		}
		// reader_local rows have a different layout. Only name, last read, last chapter and
		// chapter number are read, and the icon path is set to "local".
		if (mode == 4) {
			while (cursor.moveToNext()) {
				ShelfBook book = new ShelfBook();
				book.setName(cursor.getString(1));
				book.setIconPath("local");
				book.setLastRead(cursor.getString(3));
				book.setLastChapter(cursor.getString(4));
				book
						.setChapterNum(Integer.valueOf(
								cursor.getString(5)).intValue());
				shelfItems.add(book);
			}
		} else {
			// reader_shujia columns by index: 1 name, 2 book id, 3 icon, 4 chapter count, 5 last
			// read, 6 last chapter, 7 chapter number, 8 author, 9 state, 11 price, 15 price text.
			while (cursor.moveToNext()) {
				ShelfBook book = new ShelfBook();
				book.setName(cursor.getString(1));
				book.setChapterCount(cursor.getString(4));
				book.setBookId(cursor.getString(2));
				book.setIconPath(cursor.getString(3));
				book.setLastRead(cursor.getString(5));
				book.setLastChapter(cursor.getString(6));
				book
						.setChapterNum(Integer.valueOf(
								cursor.getString(7)).intValue());
				book.setBookState(cursor.getString(9));
				book.setAuthor(cursor.getString(8));

				book.setPrice(cursor.getString(11));
				book.setPriceStr(cursor.getString(15));
				shelfItems.add(book);
			}
		}
		cursor.close();
		// Cards and badges are reset to visible because an earlier load may have hidden them or
		// set badges to GONE.
		firstCard.setVisibility(View.VISIBLE);
		secondCard.setVisibility(View.VISIBLE);
		thirdCard.setVisibility(View.VISIBLE);
		firstBadge.setVisibility(View.VISIBLE);
		secondBadge.setVisibility(View.VISIBLE);
		thirdBadge.setVisibility(View.VISIBLE);
		// The book count decides how many covers are filled. Three or more fill all covers from
		// positions 0 to 2, and the rest appear only in the list.
		switch (shelfItems.size()) {
		case 0:
			firstCard.setVisibility(View.INVISIBLE);
			secondCard.setVisibility(View.INVISIBLE);
			thirdCard.setVisibility(View.INVISIBLE);
			break;
		case 1:
			secondCard.setVisibility(View.INVISIBLE);
			thirdCard.setVisibility(View.INVISIBLE);
			loadCover(firstCover, ((ShelfBook) shelfItems.get(0))
					.getIconPath());
			// Cover listeners are replaced on each load so they match this load's shelfItems.
			firstCover.setOnClickListener(new ModeSwitchClickListener(this));
			firstCover.setOnLongClickListener(new ModeLongClickListener(this));
			// A badge shows only when the chapter count text is exactly "1". If the state contains
			// "0", a badge image is set and an update check starts; otherwise, if it contains "1",
			// another image is set; if neither, the image is left as it was. The "0" test comes
			// first, so a state of "10" takes the update-check branch.
			if (((ShelfBook) shelfItems.get(0)).getChapterCount().equals("1")) {
				if (((ShelfBook) shelfItems.get(0)).getBookState().contains(
						"0")) {
					firstBadge.setImageResource(2130837733);
					loadCoverAsync(firstBadge,
							((ShelfBook) shelfItems.get(0)).getBookId(),
							((ShelfBook) shelfItems.get(0)).getChapterNum());
				} else if (((ShelfBook) shelfItems.get(0)).getBookState()
						.contains("1")) {
					firstBadge.setImageResource(2130838233);
				}
			} else {
				// GONE rather than INVISIBLE, so the badge takes no layout space until the next
				// load resets it.
				firstBadge.setVisibility(View.GONE);
			}
			break;
		case 2:
			thirdCard.setVisibility(View.INVISIBLE);
			loadCover(firstCover, ((ShelfBook) shelfItems.get(0))
					.getIconPath());
			loadCover(secondCover, ((ShelfBook) shelfItems.get(1))
					.getIconPath());
			firstCover.setOnClickListener(new SortClickListener(this));
			secondCover.setOnClickListener(new EditClickListener(this));
			firstCover.setOnLongClickListener(new TabLongClickListener(this));
			secondCover
					.setOnLongClickListener(new EditLongClickListener(this));

			if (((ShelfBook) shelfItems.get(0)).getChapterCount().equals("1")) {
				if (((ShelfBook) shelfItems.get(0)).getBookState().contains(
						"0")) {
					firstBadge.setImageResource(2130837733);
					loadCoverAsync(firstBadge,
							((ShelfBook) shelfItems.get(0)).getBookId(),
							((ShelfBook) shelfItems.get(0)).getChapterNum());
				} else if (((ShelfBook) shelfItems.get(0)).getBookState()
						.contains("1")) {
					firstBadge.setImageResource(2130838233);
				}
			} else
				firstBadge.setVisibility(View.GONE);
			if (((ShelfBook) shelfItems.get(1)).getChapterCount().equals("1")) {
				if (((ShelfBook) shelfItems.get(1)).getBookState().contains(
						"0")) {
					secondBadge.setImageResource(2130837733);
					loadCoverAsync(secondBadge,
							((ShelfBook) shelfItems.get(1)).getBookId(),
							((ShelfBook) shelfItems.get(1)).getChapterNum());
				} else if (((ShelfBook) shelfItems.get(1)).getBookState()
						.contains("1")) {
					secondBadge.setImageResource(2130838233);
				}
			} else
				secondBadge.setVisibility(View.GONE);
			break;
		default:
			loadCover(firstCover, ((ShelfBook) shelfItems.get(0))
					.getIconPath());
			loadCover(secondCover, ((ShelfBook) shelfItems.get(1))
					.getIconPath());
			loadCover(thirdCover, ((ShelfBook) shelfItems.get(2))
					.getIconPath());
			// With three or more books, the third cover and all three long presses use the Triple
			// listeners, which pass the fixed indexes 0 to 2.
			firstCover.setOnClickListener(new RefreshClickListener(this));
			secondCover.setOnClickListener(new ArchiveClickListener(this));
			thirdCover
					.setOnClickListener(new TripleThirdCoverClickListener(this));
			firstCover
					.setOnLongClickListener(new TripleFirstCoverLongClickListener(
							this));
			secondCover
					.setOnLongClickListener(new TripleSecondCoverLongClickListener(
							this));
			thirdCover
					.setOnLongClickListener(new TripleThirdCoverLongClickListener(
							this));

			if (((ShelfBook) shelfItems.get(0)).getChapterCount().equals("1")) {
				if (((ShelfBook) shelfItems.get(0)).getBookState().contains(
						"0")) {
					firstBadge.setImageResource(2130837733);
					loadCoverAsync(firstBadge,
							((ShelfBook) shelfItems.get(0)).getBookId(),
							((ShelfBook) shelfItems.get(0)).getChapterNum());
				} else if (((ShelfBook) shelfItems.get(0)).getBookState()
						.contains("1")) {
					firstBadge.setImageResource(2130838233);
				}
			} else
				firstBadge.setVisibility(View.GONE);

			if (((ShelfBook) shelfItems.get(1)).getChapterCount().equals("1")) {
				if (((ShelfBook) shelfItems.get(1)).getBookState().contains(
						"0")) {
					secondBadge.setImageResource(2130837733);
					loadCoverAsync(secondBadge,
							((ShelfBook) shelfItems.get(1)).getBookId(),
							((ShelfBook) shelfItems.get(1)).getChapterNum());
				} else if (((ShelfBook) shelfItems.get(1)).getBookState()
						.contains("1")) {
					secondBadge.setImageResource(2130838233);
				}
			} else
				secondBadge.setVisibility(View.GONE);

			if (((ShelfBook) shelfItems.get(2)).getChapterCount().equals("1")) {
				if (((ShelfBook) shelfItems.get(2)).getBookState().contains(
						"0")) {
					thirdBadge.setImageResource(2130837733);
					loadCoverAsync(thirdBadge,
							((ShelfBook) shelfItems.get(2)).getBookId(),
							((ShelfBook) shelfItems.get(2)).getChapterNum());
				} else if (((ShelfBook) shelfItems.get(2)).getBookState()
						.contains("1")) {
					thirdBadge.setImageResource(2130838233);
				}
			} else
				thirdBadge.setVisibility(View.GONE);
			break;
		}
		// The list gets a new adapter and item listeners bound to this fragment after every load.
		listView.setAdapter(new ShelfGridAdapter(this));
		ListViewUtils.fitListViewHeight(listView, 1);
		listView.setOnItemClickListener(new ShelfItemClickListener(this));
		listView.setOnItemLongClickListener(new ShelfItemLongClickListener(
				this));
	}

	/**
	 * Hands the URL and view to ImageLoader with a CoverImageCallback bound to the same view.
	 */
	private void loadCover(ImageView imageView, String url) {
		imageLoader.display(url, imageView,
				getActivity(), new CoverImageCallback(this, imageView),
				100);
	}

	/**
	 * The chapter count is parsed before the dialog is built, so a non-numeric value throws. The
	 * dialog offers view, delete from shelf, clear shelf and cancel. ShelfDeleteClickListener
	 * receives the dialog, the parsed count and the book id to act on the chosen entry.
	 */
	static void showBookActions(V2TuShuShuJiaFragment fragment, int position) {
		ShelfBook book = (ShelfBook) fragment.shelfItems.get(position);
		int chapterCount = Integer.valueOf(book.getChapterCount()).intValue();
		ArrayList actions = new ArrayList();
		actions.add("　查看");
		actions.add("　从书架中删除");
		actions.add("　清空书架");
		actions.add("　取消");
		String name = book.getName();
		String bookId = book.getBookId();
		Dialog dialog = new Dialog(fragment.getActivity(), 2131230721);
		View view = LayoutInflater.from(fragment.getActivity()).inflate(2130903063, null);
		ListView actionList = (ListView) view.findViewById(R.id.list);
		TextView titleView = (TextView) view.findViewById(R.id.tips);
		titleView.setText(name);
		actionList.setAdapter(new ShelfNameAdapter(fragment, actions));
		actionList.setOnItemClickListener(new ShelfDeleteClickListener(fragment, dialog, chapterCount, bookId));
		dialog.setContentView(view);
		dialog.getWindow().setGravity(Gravity.CENTER);
		fragment.actionDialog = dialog;
		fragment.actionDialog.show();
	}

	/**
	 * Starts TxtReadingActivity with twelve extras describing the book and the chapter to open.
	 * read_mode is fixed at 1, and request code 3 returns the result to the given fragment.
	 */
	static void openReader(V2TuShuShuJiaFragment fragment, Context context, String path, String name, int chapterId,
			String chapterName, String bookId, int chapterNum, String price, String priceStr, String bookStatus,
			String bookImgUrl, String bookAuthor) {
		Intent intent = new Intent();
		intent.setClass(context, TxtReadingActivity.class);
		intent.putExtra("path", path);
		intent.putExtra("name", name);
		intent.putExtra("chapid", chapterId);
		intent.putExtra("chapname", chapterName);
		intent.putExtra("bookid", bookId);
		intent.putExtra("chapnum", chapterNum);
		intent.putExtra("price", price);
		intent.putExtra("read_mode", 1);
		intent.putExtra("pricestr", priceStr);
		intent.putExtra("bookstatus", bookStatus);
		intent.putExtra("bookimgurl", bookImgUrl);
		intent.putExtra("bookauthor", bookAuthor);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		fragment.startActivityForResult(intent, 3);
	}

	/**
	 * Only chapter counts 1 and 2 do anything. Both take the chapter id from the first "#" field
	 * of lastChapter, show progressDialog, and start a background thread with a handler that
	 * carries all the data needed to open the reader.
	 */
	static void openBook(V2TuShuShuJiaFragment fragment, int position) {
		ShelfBook book = (ShelfBook) fragment.shelfItems.get(position);
		int chapterCount = Integer.valueOf(book.getChapterCount()).intValue();
		String bookId = book.getBookId();
		String name = book.getName();
		String priceStr = book.getPriceStr();
		String lastChapter = book.getLastChapter();
		int chapterNum = book.getChapterNum();
		String bookState = book.getBookState();
		String iconPath = book.getIconPath();
		String author = book.getAuthor();
		String price = book.getPrice();
		// Count 1 also needs a third field for the chapter name. With bookId "88" and lastChapter
		// "7#x#Intro", the path is downloadDir + "/88/7.t".
		if (chapterCount == 1) {
			String[] parts = lastChapter.split("#");
			int chapterId = Integer.valueOf(parts[0]).intValue();
			String path = new StringBuilder(String.valueOf(AppConfig.downloadDir)).append("/").append(bookId).append("/")
					.append(chapterId).append(".t").toString();
			String chapterName = parts[2];
			ChapterOpenHandler openHandler = new ChapterOpenHandler(fragment, path, name, chapterId, chapterName,
					bookId, chapterNum, price, priceStr, bookState, iconPath, author, chapterCount);
			fragment.progressDialog.show();
			new Thread(new ChapterLoadRunnable(fragment, bookId, chapterId, openHandler)).start();
		} else if (chapterCount == 2) {
			int chapterId = Integer.valueOf(lastChapter.split("#")[0]).intValue();
			String path = new StringBuilder(String.valueOf(AppConfig.downloadDir)).append("/").append(bookId).append("/")
					.append(chapterId).toString();
			ChapterLoadHandler loadHandler = new ChapterLoadHandler(fragment, path, name, chapterId, bookId,
					chapterNum, price, priceStr, bookState, iconPath, author, chapterCount);
			fragment.progressDialog.show();
			new Thread(new ChapterDownloadRunnable(fragment, bookId, chapterId, loadHandler)).start();
		}
	}

	/**
	 * Starts one thread per call running UpdateCheckRunnable for the book and chapter number; its
	 * result goes to a CoverFallbackHandler bound to the given view. A single loadShelf can start
	 * up to three of these.
	 */
	public final void loadCoverAsync(ImageView imgView, String bookId, int chapterNum) {
		CoverFallbackHandler task = new CoverFallbackHandler(this, imgView);
		Thread t1 = new Thread(new UpdateCheckRunnable(this, bookId,
				chapterNum, task));
		t1.start();
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	/**
	 * getArguments is non-null only when a Bundle was set, as newInstance does; other construction
	 * fails here.
	 */
	public void onCreate(Bundle savedInstanceState) {
		mode = getArguments().getInt("mode");
		super.onCreate(savedInstanceState);
	}

	/**
	 * Binds the cover, badge and list views and creates the loaders and dialogs that loadShelf and
	 * openBook use.
	 */
	public View onCreateView(LayoutInflater layoutInflater,
			ViewGroup container, Bundle savedInstanceState) {
		View rootView = layoutInflater.inflate(2130903178,
				null);
		listView = (ListView) rootView.findViewById(R.id.shelfListView);

		firstCard = ((RelativeLayout) rootView.findViewById(R.id.first_card));
		secondCard = ((RelativeLayout) rootView.findViewById(R.id.second_card));
		thirdCard = ((RelativeLayout) rootView.findViewById(R.id.third_card));
		firstCover = ((ImageView) rootView.findViewById(2131296999));
		secondCover = ((ImageView) rootView.findViewById(2131297001));
		thirdCover = ((ImageView) rootView.findViewById(2131297003));
		firstBadge = ((ImageView) rootView.findViewById(R.id.first_badge));
		secondBadge = ((ImageView) rootView.findViewById(R.id.second_badge));
		thirdBadge = ((ImageView) rootView.findViewById(R.id.third_badge));
		imageLoader = new ImageLoader();
		asyncLoader = new ToastDialog(getActivity());
		taskRunner = new BindController(getActivity());
		progressDialog = new LoadingDialog(getActivity());
		// Any previous helper is closed and replaced, so each new view gets a newly opened
		// database helper.
		if (dbHelper != null) {
			dbHelper.close();
		}
		dbHelper = (new ReaderDbHelper(getActivity()));
		return rootView;
	}

	public static V2TuShuShuJiaFragment newInstance(int mode) {
		V2TuShuShuJiaFragment fragment = new V2TuShuShuJiaFragment();
		Bundle args = new Bundle();
		args.putInt("mode", mode);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Closing and nulling the helper releases the database when the fragment is destroyed.
	 */
	public void onDestroy() {
		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
		super.onDestroy();
	}

	/**
	 * Reloads on every resume so changes made in the reader appear. It relies on onCreateView
	 * having bound the views and the helper.
	 */
	public void onResume() {
		loadShelf();
		super.onResume();
	}
}
