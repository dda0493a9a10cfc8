/*
 * Shows the detail screen for one magazine whose id comes from the intent extra "id". Its
 * structure matches the book detail screen: onCreate builds an error-report popup and starts a
 * BookDetailThread with type 2 and three shared lists, and results come back on refreshHandler.
 * onClick reads bookInfo and chapterItems to open the chapter list, start reading on a
 * MagazineDownloadRunnable, or add or re-mark a reader_shujia row. Two extra lists feed a shared
 * ShareItemClickListener that is told apart by the index 1 or 2, and onResume brings inShelf and
 * the add button back in line with the database.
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
import com.lorribex.mr.model.BookDetail;
import com.lorribex.mr.model.ChapterInfo;
import com.lorribex.mr.task.BookDetailThread;
import com.lorribex.mr.network.ImageLoader;
import com.teltetra.util.BindController;
import com.teltetra.util.TimeUtil;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.ActivityLauncher;
import com.teltetra.view.LoadingView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Extends BaseActivity and handles its own button clicks; list rows, the intro toggle and the
 * popup controls use separate listener objects that hold this activity.
 */
public class DetailedZazhiActivity extends BaseActivity implements
		View.OnClickListener {

	/** 名字、点击量、价格、简介 文本 **/
	TextView nameView, clicksView, priceView, descriptionView;
	/** 错误上报 **/
	private TextView errorView;
	private Button backButton;
	/**
	 * Add-to-shelf control: its icon and text show whether the magazine counts as on the shelf.
	 */
	TextView addToShelfView;

	/** 图片 **/
	ImageView introImage, coverView;

	/**
	 * All three lists are handed to the loader thread: chapters, related magazines, and the extra
	 * list that the book screen leaves null.
	 */
	ArrayList chapterItems, relatedMagazines, extraItems;
	/** 异步加载图片loader **/
	ImageLoader imageLoader;
	/**
	 * 0 lets a tap on addToShelfView write to the database; 1 blocks it until onResume sets the
	 * value again from the stored row.
	 */
	int inShelf = 0;

	Context context = this;
	private LinearLayout introToggle;
	LoadingView loadingView;
	private RelativeLayout topBar, moreChapButton;
	/**
	 * Filled by the loader thread and read by onClick to open the chapter list and to build the
	 * shelf row.
	 */
	BookDetail bookInfo;
	int pageNumber = 1;

	Button downloadButton, readButton;

	PopupWindow errorPopup;

	String magazineId, magazineName;
	ListView chapterList, firstList, secondList;
	ToastDialog dialogHelper;
	Dialog loadingDialog;
	private ReaderDbHelper bookshelfDao;
	/**
	 * Not the handler given to the loader thread in onCreate; that one is refreshHandler.
	 */
	Handler messageHandler = new MagazineActionHandler(this);

	Handler refreshHandler = new MagazineDataHandler(this);
	BindController recordHelper;
	/**
	 * The two row containers that hold the first and second extra lists.
	 */
	RelativeLayout secondRow, firstRow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detailed_zazhi);

		imageLoader = new ImageLoader();
		bookshelfDao = new ReaderDbHelper(context);
		dialogHelper = new ToastDialog(this);
		recordHelper = new BindController(context);
		loadingDialog = dialogHelper.createTipDialog();
		// Touches outside do not close the loading dialog while the first chapter is fetched.
		loadingDialog.setCanceledOnTouchOutside(false);

		magazineId = getIntent().getStringExtra("id");
		// Captured as a final local so the report listener keeps the id of this screen.
		final String id = magazineId;
		// 错误上报对话框
		final View getView = LayoutInflater.from(context).inflate(
				R.layout.dialog_error, null);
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
		cb5.setOnCheckedChangeListener(new MagazineEditTextToggleListener(this,
				edit));
		dialog_close.setOnClickListener(new MagazineDismissListener(this));
		Button dialog_go = (Button) getView.findViewById(R.id.dialog_error_go);
		// The submit listener gets every checkbox, the text field and the captured id.
		dialog_go.setOnClickListener(new MagazineErrorReportListener(this, cb1,
				cb2, cb3, cb4, cb5, edit, id));

		// Full-width popup; the final true makes it focusable so the text field can take input.
		errorPopup = new PopupWindow(getView, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 设置点击其他区域popupwindow可以消失
		errorPopup.setBackgroundDrawable(new BitmapDrawable());

		// The detail object and all three lists exist before the loader thread starts, because it
		// fills these same instances.
		bookInfo = new BookDetail();
		chapterItems = new ArrayList<ChapterInfo>();
		relatedMagazines = new ArrayList<>();
		extraItems = new ArrayList<ChapterInfo>();

		introImage = (ImageView) this.findViewById(R.id.detail_jianjie_img);
		moreChapButton = (RelativeLayout) this
				.findViewById(R.id.detail_more_chap_button);
		moreChapButton.setOnClickListener(this);
		descriptionView = (TextView) this.findViewById(R.id.detail_miaoshu);
		errorView=(TextView)findViewById(R.id.detail_zazhi_error);
		errorView.setOnClickListener(this);
		introToggle = (LinearLayout) this
				.findViewById(R.id.change_jianjie_button);
		topBar = (RelativeLayout) this.findViewById(R.id.detail_zazhi_topbar);
		downloadButton = (Button) this.findViewById(R.id.detail_zazhi_download);
		readButton = (Button) this.findViewById(R.id.detail_zazhi_read);
		
		coverView = (ImageView) this.findViewById(R.id.detail_zazhi_icon);
		nameView = (TextView) this
				.findViewById(R.id.detail_zazhi_txt_name);
		
		clicksView = (TextView) this
				.findViewById(R.id.detail_zazhi_txt_dianji);
		priceView = (TextView) this
				.findViewById(R.id.detail_zazhi_txt_price);

		firstRow = (RelativeLayout) findViewById(R.id.zazhi_re_one);
		secondRow = (RelativeLayout) findViewById(R.id.zazhi_re_two);
		backButton = (Button) this.findViewById(R.id.user_detail_back);
		backButton.setOnClickListener(this);
		addToShelfView = (TextView) this
				.findViewById(R.id.detail_zazhi_add);
		addToShelfView.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		readButton.setOnClickListener(this);
		introToggle.setOnClickListener(new MagazineDescriptionToggleListener(
				this));
		chapterList = (ListView) this
				.findViewById(R.id.detail_zazhi_chap_listview);
		firstList = (ListView) this
				.findViewById(R.id.detail_zazhi_one_listview);
		secondList = (ListView) this
				.findViewById(R.id.detail_zazhi_two_listview);

		chapterList.setOnItemClickListener(new MagazineItemClickListener(this));
		// Both extra lists share one listener class; the second argument, 1 or 2, tells the
		// listener which list fired.
		firstList.setOnItemClickListener(new ShareItemClickListener(this, 1));
		secondList.setOnItemClickListener(new ShareItemClickListener(this, 2));

		loadingView = (LoadingView) this.findViewById(R.id.detail_zazhi_lv);
		loadingView.showLoading(null);
		// Type code 2 marks a magazine. The same 2 goes to the chapter list and "2" into the type
		// column. Results go to refreshHandler. The thread shares bookInfo and all three lists, so
		// they are created above before it starts and must not be replaced.
		Thread loadingThread = new Thread(new BookDetailThread(magazineId,
				bookInfo, refreshHandler, chapterItems, 2, relatedMagazines,
				extraItems, context));

		loadingThread.start();

		loadingView.setOnRetryListener(new MagazineReloadListener(this));

	}

	@Override
	public void onClick(View v) {

		// Opens the chapter list with type 2 and the fields the loader has placed in bookInfo.
		if (v == downloadButton) {

			// getSource() must be a decimal integer string, or Integer.valueOf throws
			// NumberFormatException, which nothing here catches.
			ActivityLauncher.openChapterList(context, magazineId, 2, bookInfo.getAuthor(),
					bookInfo.getImageUrl(), bookInfo.getSubtitle(), Integer.valueOf(bookInfo.getSource()).intValue(), bookInfo.getNote(), bookInfo.getRanking(),
					bookInfo.getGroup());
		} else if (v == readButton) {
			// A tap before any chapter has loaded does nothing.
			if (chapterItems.size() > 0) {
				ChapterInfo c = (ChapterInfo) chapterItems.get(0);
				// Sets chapter index 0 on the first chapter before it is handed to the download
				// thread.
				c.setChapIndex(0);
				// The dialog is visible before the background fetch starts.
				loadingDialog.show();

				new Thread(new MagazineDownloadRunnable(this, c)).start();
			}
		} else if (v == addToShelfView) {
			// 加入书架
			if (inShelf == 0) {
				// The try also covers chapterItems.get(0), so an empty list shows the failure
				// toast.
				try {

					// Counts every row for this id, whatever its havesc value, unlike the onResume
					// query, which counts only havesc 1 or 3.
					Cursor cousor = bookshelfDao.query(
							"select * from reader_shujia where bookid = ?",
							new String[] { magazineId });
					int count = cousor.getCount();
					// The cursor is closed before any write, so it does not stay open during the
					// insert or update.
					cousor.close();
					if (count == 0) {
						String lastChapter = ((ChapterInfo) chapterItems.get(0))
								.getBookChapName();
						String operators = "\u672a\u77e5";
						String changeTime = TimeUtil.getCurrentTime();
						// Values follow the column order by position. Type is "2", mark is "[]",
						// havesc is 1, and last is "0#" plus the first chapter name, so a chapter
						// named "Vol 1" gives "0#Vol 1".
						bookshelfDao
								.executeSql("insert into reader_shujia(name,bookid,iconpath,type,mark,last,chapternum,author,state,lastchap,price,operators,pricestr,changetime,havesc) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
										new Object[] {
												bookInfo.getAuthor(),
												magazineId,
												bookInfo.getImageUrl(),
												"2",
												"[]",
												"0#" + lastChapter,
												bookInfo.getSource(),
												bookInfo.getSubtitle(),
												bookInfo.getNote(),
												operators,
												bookInfo.getRanking(),
												"" + AppConfig.loginState,
												bookInfo.getGroup(), changeTime, 1 });

						dialogHelper.showToast("\u52a0\u5165\u6536\u85cf\u6210\u529f\uff01");
						Drawable d = getResources().getDrawable(
								R.drawable.button_jiarushujia);
						addToShelfView.setCompoundDrawablesWithIntrinsicBounds(
								null, d, null, null);
						// From here on a second tap skips the database until onResume reads the
						// stored row again.
						inShelf = 1;
						addToShelfView.setText("\u5df2\u52a0\u5165");
					} else {
						String changeTime = TimeUtil.getCurrentTime();
						// A row already exists for this id, so it is marked with havesc 3 and a
						// new changetime, which onResume also treats as on the shelf.
						bookshelfDao
								.executeSql("update reader_shujia set havesc = ?,changetime =? where bookid = ?",
										new Object[] { 3, changeTime,
												magazineId });
						dialogHelper.showToast("\u52a0\u5165\u6536\u85cf\u6210\u529f\uff01");
						Drawable d = getResources().getDrawable(
								R.drawable.button_jiarushujia);
						addToShelfView.setCompoundDrawablesWithIntrinsicBounds(
								null, d, null, null);
						addToShelfView.setText("\u5df2\u52a0\u5165");
						inShelf = 1;
					}
				} catch (Exception e) {
					// Shown for any exception from the query, the list access or the write.
					dialogHelper.showToast("\u52a0\u5165\u6536\u85cf\u5931\u8d25\uff01");
					e.printStackTrace();
				}
			}
		} else if (v == moreChapButton) {
			// 更多章节
			ActivityLauncher.openChapterList(context, magazineId, 2, bookInfo.getAuthor(),
					bookInfo.getImageUrl(), bookInfo.getSubtitle(), Integer.valueOf(bookInfo.getSource()).intValue(), bookInfo.getNote(), bookInfo.getRanking(),
					bookInfo.getGroup());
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
		// A list with no adapter keeps its height.
		ListAdapter adapter = list.getAdapter();
		if (adapter != null) {
			int listViewHeight = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				// Each row must be a LinearLayout, or the cast throws ClassCastException; rows are
				// built without a convertView.
				LinearLayout listItem = (LinearLayout) adapter.getView(i, null,
						list);
				listItem.measure(0, 0);
				listViewHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = list.getLayoutParams();
			// For four rows of 40 px with a 1 px divider, the height is 160 + 1 × 3 = 163.
			params.height = listViewHeight
					+ (list.getDividerHeight() * (adapter.getCount() - 1));
			// Setting the params back on the list makes it lay out again at the new height.
			list.setLayoutParams(params);
		}
	}

	/**
	 * 异步加载图片到指定控件
	 */
	static void loadImage(DetailedZazhiActivity activity, ImageView view,
			String url) {
		// Loads url into the view through the activity's loader, and the callback receives both
		// the activity and the target view.
		activity.imageLoader.display(url, view, activity.context,
				new MagazineIconLoadCallback(activity, view), 100);
	}

	@Override
	protected void onDestroy() {
		// Closes the helper once and clears the field, so the database is not used after this
		// point.
		if (bookshelfDao != null) {
			bookshelfDao.close();
			bookshelfDao = null;
		}

		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Analytics pause is reported after the framework pause has finished.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {

		// Shelf state is read again on every resume so changes made elsewhere show up. Only rows
		// with havesc "1" or "3" count as on the shelf.
		Cursor cousor = bookshelfDao
				.query("select * from reader_shujia where bookid = ? and havesc in (?, ?)",
						new String[] { magazineId, "1", "3" });

		// Any matching row with havesc 1 or 3 marks the magazine as on the shelf.
		if ((cousor.getCount() != 0)) {
			inShelf = 1;
			Drawable d = getResources().getDrawable(
					R.drawable.button_jiarushujia);
			addToShelfView.setCompoundDrawablesWithIntrinsicBounds(null, d,
					null, null);
			// Only the on-shelf branch sets the text; the other branch changes only the icon.
			addToShelfView.setText("已加入");
		} else {
			inShelf = 0;
			Drawable d = getResources().getDrawable(
					R.drawable.button_jiarushujia_no);
			addToShelfView.setCompoundDrawablesWithIntrinsicBounds(null, d,
					null, null);
		}

		// The cursor is closed before the framework resume and the analytics call.
		cousor.close();
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
