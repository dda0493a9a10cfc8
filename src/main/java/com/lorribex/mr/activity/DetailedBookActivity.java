/*
 * Shows the detail screen for one book whose id arrives as the intent extra "id". onCreate finds
 * the views, builds an error-report popup, and starts a BookDetailThread that shares bookInfo,
 * chapterItems and relatedBooks and is handed messageHandler. onClick then reads those same shared
 * objects to open the chapter list, to start reading from the first chapter on a background
 * DownloadRunnable, or to write a reader_shujia row. onResume reads the shelf row again so that
 * inShelf and the add button match the database, and onDestroy closes the database helper that
 * onCreate opened.
 */
package com.lorribex.mr.activity;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.ReaderDbHelper;
import com.lorribex.mr.data.BookInfo;
import com.lorribex.mr.data.Chapter;
import com.lorribex.mr.task.BookDetailThread;
import com.lorribex.mr.network.ImageLoader;
import com.teltetra.util.LogUtil;
import com.teltetra.util.BindController;
import com.teltetra.util.TimeUtil;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.BookLauncher;
import com.teltetra.view.LoadingView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 某部书 book_id
 * 
 */
public class DetailedBookActivity extends FlingFinishActivity implements
		View.OnClickListener {

	/** 书籍信息文本 **/
	TextView nameView, authorView, clicks, fontSize, descriptionView,
			addToShelf, state, price;
	/** 错误上报 **/
	private TextView errorView;
	/** 图片 **/
	ImageView introImage, coverView;
	/** 按钮 **/
	private Button backButton;
	/** 列表 **/
	ListView chapList, recommendList;
	/** 异步加载图片loader **/
	ImageLoader imageLoader;
	/** 是否已加入书架 **/
	int inShelf = 0;
	/** 书架数据库操作类 **/
	private ReaderDbHelper bookshelfDao;

	/** 上下文 **/
	Context context = this;
	/**
	 * Shows the loading state until the detail thread's data is ready, and offers retry through
	 * ReloadListener.
	 */
	LoadingView loadingView;
	private RelativeLayout topBar, moreChapButton;
	private LinearLayout introToggle;

	/** 下载；阅读 按钮 **/
	Button downloadButton, readButton;

	/** 提示；loading Dialog；错误提示 pop **/
	ToastDialog dialogHelper;
	/**
	 * Shown while the first chapter is fetched for reading; built by dialogHelper in onCreate.
	 */
	Dialog loadingDialog;
	/**
	 * Error-report popup built from dialog_error and anchored under topBar when errorView is
	 * tapped.
	 */
	PopupWindow errorPopup;

	int pageCount, pageNumber = 1;

	BindController recordHelper;

	/** 书id,名字 **/
	String bookId, bookName;

	/** bookinfo data 书籍类 **/
	BookInfo bookInfo = null;
	/** 章节items **/
	ArrayList chapterItems;
	/** 推荐items **/
	ArrayList relatedBooks;

	/**
	 * Passed to the BookDetailThread started in onCreate, so the loader's results come back
	 * through this handler.
	 */
	Handler messageHandler = new BookDetailHandler(this);
	Handler refreshHandler = new BookActionHandler(this);

	/**
	 * Created once in onCreate from this activity's context and used to inflate the error dialog
	 * layout.
	 */
	private LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detailed_book);
		imageLoader = new ImageLoader();
		bookshelfDao = new ReaderDbHelper(context);
		recordHelper = new BindController(context);
		inflater = LayoutInflater.from(context);

		dialogHelper = new ToastDialog(this);

		// The loading dialog cannot be closed by a touch outside it, so it stays up while the read
		// download thread runs.
		loadingDialog = dialogHelper.a();
		loadingDialog.setCanceledOnTouchOutside(false);

		// 获取书ID
		bookId = getIntent().getStringExtra("id");

		// Logs the incoming id under this activity's tag; the id may be null if the intent carried
		// no "id" extra.
		LogUtil.a("DetailedBookActivity", bookId);
		// 初始化Data
		bookInfo = new BookInfo();

		// Both lists are created here, before the loader thread starts, because the thread fills
		// these same instances and onClick reads them later.
		chapterItems = new ArrayList<Chapter>();
		relatedBooks = new ArrayList<>();
		// 错误上报对话框 errorView
		final String id = bookId;
		// Inflated with no parent; the view becomes the popup's content below, so layout params
		// come from the PopupWindow constructor.
		final View getView = inflater.inflate(R.layout.dialog_error, null);
		CheckBox cb1 = (CheckBox) getView.findViewById(R.id.dialog_error_one);
		CheckBox cb2 = (CheckBox) getView.findViewById(R.id.dialog_error_two);
		CheckBox cb3 = (CheckBox) getView
				.findViewById(R.id.dialog_error_three);
		CheckBox cb4 = (CheckBox) getView.findViewById(R.id.dialog_error_four);
		CheckBox cb5 = (CheckBox) getView.findViewById(R.id.dialog_error_five);
		final EditText edit = (EditText) getView
				.findViewById(R.id.dialog_error_edittext);
		ImageView dialog_close = (ImageView) getView
				.findViewById(R.id.dialog_error_close);
		// The fifth checkbox is wired to the edit text, so its state controls the free-text field.
		cb5.setOnCheckedChangeListener(new EditTextToggleListener(this, edit));
		dialog_close.setOnClickListener(new DismissDialogListener(this));
		Button dialog_go = (Button) getView.findViewById(R.id.dialog_error_go);
		// The submit listener receives all five checkboxes, the edit text and the id captured as a
		// final local when the popup is built.
		dialog_go
				.setOnClickListener(new ErrorReportSubmitListener(this, cb1,
						cb2, cb3, cb4, cb5, edit, id));

		// Full width, wrap-content height, and focusable so the EditText inside can take keyboard
		// input.
		errorPopup = new PopupWindow(getView, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 设置点击其他区域popupwindow可以消失
		errorPopup.setBackgroundDrawable(new BitmapDrawable());

		downloadButton = (Button) this.findViewById(R.id.detail_book_download);
		readButton = (Button) this.findViewById(R.id.detail_book_read);
		// 变色的top
		topBar = (RelativeLayout) this.findViewById(R.id.detail_book_topbar);
		// name，icon，back;作者;名字;点击
		authorView = (TextView) this.findViewById(R.id.detail_book_txt_author_content);
		coverView = (ImageView) this.findViewById(R.id.detail_book_icon);
		backButton = (Button) this.findViewById(R.id.user_detail_back);
		backButton.setOnClickListener(this);
		nameView = (TextView) this.findViewById(R.id.detail_book_txt_bookname);
		clicks = (TextView) this.findViewById(R.id.detail_book_txt_dianji_content);
		errorView = (TextView) this.findViewById(R.id.detail_book_error);
		errorView.setOnClickListener(this);
		fontSize = (TextView) this
				.findViewById(R.id.detail_book_txt_fontsize_content);
		state = (TextView) this.findViewById(R.id.detail_book_txt_state_content);
		price = (TextView) this.findViewById(R.id.detail_book_txt_price_content);
		addToShelf = (TextView) this.findViewById(R.id.detail_book_add);
		addToShelf.setOnClickListener(this);

		// 更多章节按钮
		moreChapButton = (RelativeLayout) this
				.findViewById(R.id.detail_more_chap_button);
		moreChapButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		readButton.setOnClickListener(this);
		// 简介，简介按钮
		introImage = (ImageView) this.findViewById(R.id.detail_jianjie_img);
		descriptionView = (TextView) this.findViewById(R.id.detail_miaoshu);
		introToggle = (LinearLayout) this.findViewById(R.id.change_jianjie_button);

		introToggle.setOnClickListener(new DescriptionToggleListener(this));

		// 目录，推荐项
		chapList = (ListView) findViewById(R.id.detail_book_chap_listview);
		chapList.setOnItemClickListener(new ChapterItemClickListener2(this));
		recommendList = (ListView) findViewById(R.id.detail_book_recommend_listview);
		recommendList.setOnItemClickListener(new BookItemClickListener(this));

		loadingView = (LoadingView) this.findViewById(R.id.loadingview);
		// The loading view is shown before the thread starts, so the screen never shows empty
		// detail fields.
		loadingView.showLoading(null);

		// Type code 1 is passed to the loader, and null takes the place of the third list that the
		// magazine screen supplies.
		Thread loadingThread = new Thread(
				new BookDetailThread(bookId, bookInfo, messageHandler,
						chapterItems, 1, relatedBooks, null, context));

		loadingThread.start();
		// The retry listener is set after the first load has started, so it only covers later
		// attempts.
		loadingView.setOnRetryListener(new ReloadListener(this));
	}

	/**
	 * Method to implement click events
	 * 
	 */
	@Override
	public void onClick(View v) {
		if (v == downloadButton) {

			// Reads bookInfo as the loader thread has left it; e() must parse as a decimal int, or
			// Integer.valueOf throws NumberFormatException here on the UI thread.
			BookLauncher.a(context, bookId, 1, bookInfo.l(),
					bookInfo.n(), bookInfo.h(),Integer.valueOf(bookInfo.e()).intValue(), bookInfo.k(), bookInfo.d(),
					bookInfo.j());
		} else if (v == readButton) {
			// Does nothing while the chapter list is still empty, for example before loading has
			// finished.
			if (chapterItems.size() > 0) {
				Chapter c = (Chapter) chapterItems.get(0);
				c.c(0);
				// The dialog is shown before the thread starts, so it is already visible when
				// DownloadRunnable begins work.
				loadingDialog.show();

				new Thread(new DownloadRunnable(this, c)).start();
			}
		} else if (v == moreChapButton) {
			// 更多章节
			BookLauncher.a(context, bookId, 1, bookInfo.l(),
					bookInfo.n(), bookInfo.h(),Integer.valueOf(bookInfo.e()).intValue(), bookInfo.k(), bookInfo.d(),
					bookInfo.j());
		} else if (v == addToShelf) {
			// 加入书架
			if (inShelf == 0) {
				// The try also covers chapterItems.get(0), so an empty chapter list ends in the
				// failure toast instead of a crash.
				try {
					// The insert branch runs only when b returns false for this id; otherwise the
					// existing row is updated.
					if (!bookshelfDao.b(bookId)) {
						String lastChapter = ((Chapter) chapterItems.get(0))
								.i();
						String operators = "\u672a\u77e5";
						String changeTime = TimeUtil.a();
						// Fifteen placeholders match the fifteen columns by position, so the value
						// order must follow the column list. Type is "1", havesc is 1, and last is
						// built as "0#0.00f#" plus the first chapter's value: for a value of "C1"
						// it is "0#0.00f#C1".
						bookshelfDao
								.a("insert into reader_shujia(name,bookid,iconpath,type,mark,last,chapternum,author,state,lastchap,price,operators,pricestr,changetime,havesc) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
										new Object[] {
												bookInfo.l(),
												bookId,
												bookInfo.n(),
												"1",
												"{'markNum':'0'}",
												"0#0.00f#" + lastChapter,
												bookInfo.e(),
												bookInfo.h(),
												bookInfo.k(),
												operators,
												bookInfo.d(),
												"" + AppConfig.e,
												bookInfo.j(), changeTime, 1 });

						// The button's icon and text change only after the write has returned
						// without throwing.
						dialogHelper.a("\u52a0\u5165\u6536\u85cf\u6210\u529f\uff01");
						Drawable d = getResources().getDrawable(
								R.drawable.button_jiarushujia);
						addToShelf.setCompoundDrawablesWithIntrinsicBounds(
								null, d, null, null);
						addToShelf.setText("\u5df2\u52a0\u5165");
						// Setting inShelf to 1 makes later taps skip the database until onResume
						// reads the state again.
						inShelf = 1;
					} else {
						String changeTime = TimeUtil.a();
						// An existing row is not inserted again: havesc becomes 3 and changetime
						// is refreshed, and onResume counts 3 as on the shelf.
						bookshelfDao
								.a("update reader_shujia set havesc = ?,changetime =? where bookid = ?",
										new Object[] { 3, changeTime, bookId });
						dialogHelper.a("\u52a0\u5165\u6536\u85cf\u6210\u529f\uff01");
						Drawable d = getResources().getDrawable(
								R.drawable.button_jiarushujia);
						addToShelf.setCompoundDrawablesWithIntrinsicBounds(
								null, d, null, null);
						addToShelf.setText("\u5df2\u52a0\u5165");
						inShelf = 1;
					}
				} catch (Exception e) {
					// Any exception from the block above, whether from the database or the list,
					// ends here with the failure toast.
					dialogHelper.a("\u52a0\u5165\u6536\u85cf\u5931\u8d25\uff01");
					e.printStackTrace();
				}
			}
		} else if (v == errorView) {
			// 错误上报
			errorPopup.showAsDropDown(topBar);
		} else if (v == backButton) {
			// 返回
			finish();
		}
	}

	/**
	 * 按各项内容的高度重新设置列表高度
	 */
	public static void fixListHeight(ListView list) {
		// Without an adapter the list keeps its current height.
		ListAdapter adapter = list.getAdapter();
		if (adapter != null) {
			int listViewHeight = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				// Each row is built fresh with no convertView and measured with unspecified specs
				// (0, 0), giving its natural height.
				View listItem = adapter.getView(i, null, list);
				listItem.measure(0, 0);
				listViewHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = list.getLayoutParams();
			// Row heights plus the dividers between rows: for three rows of 50 px and a 2 px
			// divider, 150 + 2 × 2 = 154.
			params.height = listViewHeight
					+ (list.getDividerHeight() * (adapter.getCount() - 1));
		}
	}

	/**
	 * 异步加载图片到指定控件
	 */
	static void loadImage(DetailedBookActivity activity, ImageView view,
			String url) {
		// Loads url into view through the activity's shared loader; IconLoadCallback receives both
		// the activity and the target view.
		activity.imageLoader.a(url, view, activity.context,
				new IconLoadCallback(activity, view), 100);
	}

	@Override
	protected void onDestroy() {

		// The helper is closed and cleared once, so a second onDestroy would not close it again.
		if (bookshelfDao != null) {
			bookshelfDao.close();
			bookshelfDao = null;
		}

		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Analytics pause is reported after the framework pause has run.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {

		// Shelf state is read again on every resume, so a change made on another screen shows when
		// the user returns. Only rows whose havesc is "1" or "3" count as on the shelf.
		Cursor cousor = bookshelfDao
				.a("select * from reader_shujia where bookid = ? and havesc in (?, ?)",
						new String[] { bookId, "1", "3" });

		// A non-zero count means at least one row for this id has havesc 1 or 3.
		if ((cousor.getCount() != 0)) {
			inShelf = 1;
			Drawable d = getResources().getDrawable(
					R.drawable.button_jiarushujia);
			addToShelf.setCompoundDrawablesWithIntrinsicBounds(null, d, null,
					null);
			// Only this branch sets the button text; the else branch changes only the icon.
			addToShelf.setText("已加入");
		} else {
			inShelf = 0;
			Drawable d = getResources().getDrawable(
					R.drawable.button_jiarushujia_no);
			addToShelf.setCompoundDrawablesWithIntrinsicBounds(null, d, null,
					null);
		}
		// The cursor is closed before super.onResume, so it does not stay open past this call.
		cousor.close();
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
