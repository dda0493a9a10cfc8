/*
 * Shows one book's detail page and acts on it. onCreate binds the views, makes this class their
 * click listener and starts CartonLoader on a background thread. BookDetailHandler parses the
 * reply into book, bookChapters, relatedBooks and downloadChapters, then calls showBookDetail.
 * onResume reads the local reader_shujia table to set the favourite state and the saved reading
 * position in chapterInfo. onClick dispatches by view id to background fetch or submit threads,
 * the share dialog, a report popup, other screens, or a local favourite insert or update.
 */
package com.lorribex.mr.activity.detail;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.ChapAndMarkActivity;
import com.lorribex.mr.activity.FlingFinishActivity;
import com.lorribex.mr.activity.by.ByDetailActivity;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.BookDetail;
import com.lorribex.mr.model.ChapterInfo;
import com.lorribex.mr.model.ReaderDbHelper;
import com.lorribex.mr.model.UserProfile;
import com.lorribex.mr.network.ImageLoader;
import com.lorribex.mr.comment.CartonLoader;
import com.lorribex.mr.comment.RecommendSubmitter;
import com.lorribex.mr.user.UserSyncTask;
import com.lorribex.view.BootstrapCircleThumbnail;
import com.teltetra.util.BindController;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.DialogFactory;
import com.teltetra.util.EncodingUtils2;
import com.teltetra.util.ShareHelper;
import com.teltetra.util.TimeUtil;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 3.0书籍详情页面
 */
public class V3DetailBookActivity extends FlingFinishActivity implements
		View.OnClickListener, PlatformActionListener {
	/***********************
	 * 所有控件资源ID
	 ************************/
	private ImageView favoriteButton;
	private ImageView shareButton;
	ImageView coverImage;
	TextView authorText;
	TextView typeText;
	TextView statusText;
	TextView wordCountText;
	private TextView readText;
	private LinearLayout readLayout;
	private TextView lastChapterText;
	private LinearLayout updateLayout;

	TextView sizeText;
	TextView commentText;
	TextView ratingText;
	TextView chapterCountText;

	BootstrapCircleThumbnail authorAvatar;
	private BootstrapCircleThumbnail recommendAvatar1;
	private BootstrapCircleThumbnail recommendAvatar2;
	private BootstrapCircleThumbnail recommendAvatar3;
	private BootstrapCircleThumbnail recommendAvatar4;
	private BootstrapCircleThumbnail recommendAvatar5;
	private BootstrapCircleThumbnail recommendAvatar6;

	private ImageView relatedImage1;
	private ImageView relatedImage2;
	private ImageView relatedImage3;

	private TextView relatedNameText1;
	private TextView relatedNameText2;
	private TextView relatedNameText3;

	private LinearLayout commentsLayout;
	private LinearLayout chapterListLayout;
	LinearLayout tagLayout;
	LinearLayout descExpandLayout;

	private ImageView expandArrow;
	private ImageView downloadButton;
	private ImageView fullDownloadButton;
	private LinearLayout authorLayout;
	ImageView reserveButton;

	TextView titleText;
	TextView badge1;
	TextView badge2;
	TextView badge3;

	TextView descriptionText;
	private TextView expandText;
	TextView tagText1;
	TextView tagText2;
	TextView tagText3;
	/***********************
	 * END
	 ************************/

	com.lorribex.mr.model.BookDetail book = new BookDetail();
	/**
	 * Filled by CartonLoader.parseCarton. showBookDetail casts each entry to BookDetail and pairs
	 * entry i with the i-th view in relatedImages and relatedNames.
	 */
	ArrayList relatedBooks = new ArrayList();

	/**
	 * Also filled by parseCarton. Its chapter name feeds commentText, and the FPFile button sets
	 * its chapter index to the source value minus one before FetchBookRunnable runs.
	 */
	ChapterInfo bookChapters = new ChapterInfo();
	ChapterInfo downloadChapters = new ChapterInfo();

	/**
	 * 1 when the book counts as a favourite (havesc 1 or 3), 0 otherwise. It is refreshed in
	 * onResume and set to 1 after a successful favourite write.
	 */
	private int collected = 0;

	/**
	 * These three lists are filled in onCreate in on-screen order, so index i in showBookDetail's
	 * loops selects the i-th view.
	 */
	ArrayList recommendAvatars = new ArrayList();
	ArrayList relatedNames = new ArrayList();
	ArrayList relatedImages = new ArrayList();

	Dialog loadingDialog;
	String bookId;// 书籍ID

	private ReaderDbHelper database;// 本地存储类

	BindController helper;

	PopupWindow downloadPopup;// 标题底部显示的弹出窗口
	String description = null;// 描述
	/**
	 * 1 while the full description is shown, 2 while it is cut to 75 characters plus an ellipsis.
	 */
	int descState = 1;// 展开与收缩

	ToastDialog toaster;

	Handler detailHandler = new BookDetailHandler(this);
	/**
	 * Set in onResume by splitting the saved shelf row on '#'. ChapterInfoTask parses element 0 as
	 * the chapter index, and element 2 is shown as the last chapter. It stays null until such a
	 * row is found.
	 */
	String[] chapterInfo;// 本地存储该书信息
	LoadingView loadingView;

	/**
	 * 工具类
	 */
	private ImageLoader imageLoader;

	/**
	 * shelfHandler receives the RecommendSubmitter reply from the reserve button; chapterHandler
	 * is passed to ChapterLoader by ChapterInfoTask.
	 */
	private Handler shelfHandler = new RecommendHandler(this);
	Handler readHandler = new ChapterOptionHandler(this);
	Handler chapterHandler = new ChapterOptionFlagHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.actv_detail3);

		/************* 初始化组件. ******************/
		favoriteButton = (ImageView) findViewById(R.id.auth);
		shareButton = (ImageView) findViewById(R.id.collect);
		reserveButton = (ImageView) findViewById(R.id.download);
		downloadButton = (ImageView) findViewById(R.id.vip);
		fullDownloadButton = (ImageView) findViewById(R.id.fulld);
		coverImage = (ImageView) findViewById(R.id.imageView1);
		titleText = (TextView) findViewById(R.id.textView1);
		readText = (TextView) findViewById(R.id.button2);
		updateLayout = (LinearLayout) findViewById(R.id.layout_readBottom);
		readLayout = (LinearLayout) findViewById(R.id.button_FPFile);
		commentText = (TextView) findViewById(R.id.collect_tagContent);
		lastChapterText = (TextView) findViewById(R.id.collect_lastChap_tag);
		authorText = (TextView) findViewById(R.id.textView2);
		authorAvatar = ((BootstrapCircleThumbnail) findViewById(R.id.tv_bk_auth));
		authorLayout = (LinearLayout) findViewById(R.id.linearLayout6);
		typeText = (TextView) findViewById(R.id.textView3);
		badge1 = (TextView) findViewById(R.id.linearLayout8);
		badge2 = (TextView) findViewById(R.id.TextView04);
		badge3 = (TextView) findViewById(R.id.TextView05);
		statusText = (TextView) findViewById(R.id.bookContent);
		wordCountText = (TextView) findViewById(R.id.textView4);
		chapterCountText = (TextView) findViewById(R.id.textView5);
		ratingText = (TextView) findViewById(R.id.tx_bk_size);
		sizeText = (TextView) findViewById(R.id.tx_collection);
		chapterListLayout = (LinearLayout) findViewById(R.id.layout_chapt);
		tagText1 = (TextView) findViewById(R.id.bookw);
		tagText2 = (TextView) findViewById(R.id.linearLayout);
		tagText3 = (TextView) findViewById(R.id.bookid);
		tagLayout = (LinearLayout) findViewById(R.id.linearLayout2);
		relatedNameText1 = (TextView) findViewById(R.id.book_name);
		relatedNameText2 = (TextView) findViewById(R.id.TextView03);
		relatedNameText3 = (TextView) findViewById(R.id.textView22);
		relatedImage1 = (ImageView) findViewById(R.id.imageView2);
		relatedImage2 = (ImageView) findViewById(R.id.alsoLike);
		relatedImage3 = (ImageView) findViewById(R.id.TextView20);
		commentsLayout = (LinearLayout) findViewById(R.id.layout_recm);
		recommendAvatar1 = (BootstrapCircleThumbnail) findViewById(R.id.im_rec_1);
		recommendAvatar2 = (BootstrapCircleThumbnail) findViewById(R.id.im_rec_2);
		recommendAvatar3 = (BootstrapCircleThumbnail) findViewById(R.id.im_rec_3);
		recommendAvatar4 = (BootstrapCircleThumbnail) findViewById(R.id.im_rec_4);
		recommendAvatar5 = (BootstrapCircleThumbnail) findViewById(R.id.im_rec_5);
		recommendAvatar6 = (BootstrapCircleThumbnail) findViewById(R.id.im_rec_6);

		descriptionText = (TextView) findViewById(R.id.txt_synopsis);

		// The order of these adds fixes which view each index in showBookDetail fills: six
		// avatars, three related covers and three related titles.
		recommendAvatars.add(recommendAvatar1);
		recommendAvatars.add(recommendAvatar2);
		recommendAvatars.add(recommendAvatar3);
		recommendAvatars.add(recommendAvatar4);
		recommendAvatars.add(recommendAvatar5);
		recommendAvatars.add(recommendAvatar6);

		relatedImages.add(relatedImage1);
		relatedImages.add(relatedImage2);
		relatedImages.add(relatedImage3);

		relatedNames.add(relatedNameText1);
		relatedNames.add(relatedNameText2);
		relatedNames.add(relatedNameText3);

		expandText = (TextView) findViewById(R.id.tv_synopsis);
		expandArrow = (ImageView) findViewById(R.id.im_synopsis);
		descExpandLayout = (LinearLayout) findViewById(R.id.layout_synopsis);
		/************* 初始化组件. ******************/

		helper = new BindController(this);
		imageLoader = new ImageLoader();
		database = new ReaderDbHelper(this);
		// The intent's "id" extra keys the detail request, every reader_shujia query and the
		// request maps; it is also stored as the book's source url.
		bookId = getIntent().getStringExtra("id");
		book.setSourceUrl(bookId);
		imageLoader = new ImageLoader();
		toaster = new ToastDialog(this);
		loadingDialog = toaster.createTipDialog();
		favoriteButton.setOnClickListener(this);
		authorLayout.setOnClickListener(this);
		badge1.setOnClickListener(this);
		reserveButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		fullDownloadButton.setOnClickListener(this);
		readText.setOnClickListener(this);
		readLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		chapterListLayout.setOnClickListener(this);
		descExpandLayout.setOnClickListener(this);
		commentsLayout.setOnClickListener(this);
		// Assigned before the loader thread starts, because BookDetailHandler uses loadingView on
		// both its success and failure paths.
		loadingView = (LoadingView) findViewById(R.id.loadError);
		loadingView.showLoading(null);
		// The request runs off the UI thread; its reply arrives through detailHandler, which calls
		// showBookDetail on success.
		Thread t = new Thread(new CartonLoader(detailHandler, buildParams(),
				this));
		t.start();

		loadingView.setOnRetryListener(new RefreshCallback(this));
	}

	@Override
	protected void onDestroy() {
		recommendAvatars.clear();
		relatedImages.clear();
		relatedNames.clear();
		super.onDestroy();
	}

	/**
	 * Runs on every return to the foreground, so the favourite icon and last-chapter text are
	 * re-read from the database each time, not only at creation.
	 */
	@Override
	protected void onResume() {
		// 查询当前书籍是否已经被收藏
		String bookId = this.bookId;
		// Rows with havesc "1" or "3" count as favourites here.
		String plus = "1";

		Cursor cursor;
		cursor = database.query(
				"select * from reader_shujia where bookid = ? and havesc in (?, ?)",
				new String[] { bookId, plus, "3" });
		// Any matching row marks the book as a favourite.
		int count = cursor.getCount();
		cursor.close();
		boolean existFlag = false;
		if (count != 0) {
			existFlag = true;
		}

		if (existFlag) {
			collected = 1;
			favoriteButton.setImageResource(R.drawable.icon_liked);
		} else {
			collected = 0;
			favoriteButton.setImageResource(R.drawable.icon_like);
		}

		cursor = database.query(
				"select * from reader_shujia where bookid = ?",
				new String[] { bookId });
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
			// Column 6 of the first row holds the '#'-separated position. For example,
			// "12#a#Chapter 12" splits into three parts: "12" becomes the chapter index and
			// "Chapter 12" is shown. Element 2 needs at least three parts.
			String tempString = cursor.getString(6);
			// Without a '#' the value is not split, and chapterInfo keeps what it held before
			// (null on the first resume).
			if (tempString.contains("#")) {
				chapterInfo = tempString.split("#");
			}
			if (chapterInfo != null) {
				lastChapterText.setText(chapterInfo[2]);
			}
		}
		if (cursor != null) {
			cursor.close();
		}

		super.onResume();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();

		switch (v.getId()) {
		// Start reading acts only once the detail reply has set the book's source. It resets
		// downloadChapters to index 0 and runs FetchBookOtherRunnable while the loading dialog
		// shows.
		case R.id.button2: {
			if (EncodingUtils2.isNonEmptyString(book.getSource())) {
				downloadChapters.setChapIndex(0);
				loadingDialog.show();
				Thread thread = new Thread(new FetchBookOtherRunnable(this));
				thread.start();
			}
			break;
		}
		case R.id.fulld:
			toaster.showToast("该书暂不支持全本下载!");
			break;
		case R.id.button_FPFile: {

			if (EncodingUtils2.isNonEmptyString(book.getSource())) {
				// The source value is read as a chapter count and stored zero-based, so "20" gives
				// index 19. A non-numeric source throws NumberFormatException.
				bookChapters.setChapIndex(Integer.valueOf(book.getSource()) - 1);
				loadingDialog.show();
				Thread thread = new Thread(new FetchBookRunnable(this));
				thread.start();
			}
			break;

		}
		// The chapter count goes as a decimal string under "id", with mode 1.
		case R.id.linearLayout8:
			intent.putExtra("id", new StringBuilder(
					String.valueOf(book.getChapterCount())).toString());
			intent.putExtra("mode", 1);
			intent.setClass(this, ByDetailActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_readBottom:// 继续阅读按钮
			// Needs a saved position from onResume whose first element is non-empty;
			// ChapterInfoTask then parses it off the UI thread.
			if (chapterInfo != null
					&& EncodingUtils2.isNonEmptyString(chapterInfo[0])) {
				loadingDialog.show();
				Thread t = new Thread(new ChapterInfoTask(this));
				t.start();
			}
			break;
		case R.id.collect:
		{
			ArrayList items;
			// The same item list goes to the dialog and to ShareItemListener, so a chosen position
			// maps back to the right item.
			items = ShareHelper.getShareItems(this);

			DialogFactory.showListDialog(true, true, items, "分享到", this,
					new ShareItemListener(this, items)).show();
			break;
		}
		case R.id.download: {
			// Sends the book id and the current user id through RecommendSubmitter on a new
			// thread, and shelfHandler gets the reply. showBookDetail disables this button when
			// the book's intro is not "0".
			HashMap map = new HashMap();
			map.put("id", bookId);
			map.put("userId", UserSyncTask.loadUserInfo(this).getUserId());
			Thread thread = new Thread(new RecommendSubmitter(shelfHandler, map));
			thread.start();
			break;
		}
		case R.id.vip: {
			String currentBookId = this.bookId;
			// The popup is built on the first tap and reused afterwards. The fifth checkbox
			// toggles extraInput through ToggleInputListener.
			if (downloadPopup == null) {
				View popupView = LayoutInflater.from(this).inflate(2130903062, null);
				CheckBox checkBox1 = (CheckBox) popupView.findViewById(2131296379);
				CheckBox checkBox2 = (CheckBox) popupView.findViewById(2131296381);
				CheckBox checkBox3 = (CheckBox) popupView.findViewById(2131296382);
				CheckBox checkBox4 = (CheckBox) popupView.findViewById(2131296384);
				CheckBox checkBox5 = (CheckBox) popupView.findViewById(2131296385);
				EditText extraInput = (EditText) popupView.findViewById(2131296387);
				ImageView closeImage = (ImageView) popupView.findViewById(2131296376);
				checkBox5.setOnCheckedChangeListener(new ToggleInputListener(this, extraInput));
				closeImage.setOnClickListener(new DismissClickListener(this));
				((Button) popupView.findViewById(2131296388))
						.setOnClickListener(new SubmitReportClickListener(this, checkBox1,
								checkBox2, checkBox3, checkBox4, checkBox5,
								extraInput, currentBookId));
				// -1 and -2 are the framework's MATCH_PARENT and WRAP_CONTENT, which give a
				// full-width, content-high, focusable popup.
				downloadPopup = new PopupWindow(popupView, -1, -2, true);
				downloadPopup.setBackgroundDrawable(new BitmapDrawable());
			}
			downloadPopup.showAsDropDown(titleText, 0, 0);
			break;
		}
		case R.id.linearLayout6: {
			/* 该作者暂未入驻 */
			toaster.showToast("该作者暂未入驻!");
			break;
		}
		case R.id.layout_recm: {
			/* 查看评论 */
			intent.putExtra("id", bookId);
			intent.putExtra("imgurl", book.getImageUrl());
			intent.putExtra("name", book.getAuthor());
			intent.setClass(this, V3CommentsActivity.class);
			this.startActivity(intent);
			break;
		}
		case R.id.layout_synopsis: {
			// Collapsing applies only to descriptions longer than 85 characters. They are cut to
			// the first 75 plus "...", so a 100-character text shows 78. Shorter texts change
			// nothing here, and showBookDetail hides this row for them.
			if (descState == 1) {
				if (description != null && description.length() > 85) {
					String showDescription = new StringBuilder(String.valueOf(
							description.substring(0, 75))).append("...")
							.toString();
					descriptionText.setText(showDescription);
					expandArrow.setImageResource(R.drawable.im_synopsis_open);
					expandText.setText("展开");
					descState = 2;
				}
			} else {
				// State 2 restores the full text and switches the arrow and the label to their
				// collapse form.
				descriptionText.setText(description);
				expandArrow.setImageResource(R.drawable.im_synopsis_playclose);
				expandText.setText("收起");
				descState = 1;
			}
			break;
		}
		case R.id.layout_chapt: { // 目录
			// Opening the catalog needs loaded detail data. The source value is parsed as the
			// chapter count sent under "bookchapnum".
			if (!EncodingUtils2.isNonEmptyString(book.getSource())) {
				break;
			}
			String bookId = this.bookId;
			String bookName = book.getAuthor();
			String bookImgurl = book.getImageUrl();
			String bookauthor = book.getSubtitle();
			int bookChapNum = Integer.valueOf(book.getSource());
			String bookStatus = book.getNote();
			String price = book.getRanking();
			String priceStr = book.getGroup();

			intent = new Intent();
			intent.setClass(this, ChapAndMarkActivity.class);
			intent.putExtra("choice", 1);
			intent.putExtra("bookid", bookId);
			intent.putExtra("mode", 1);
			intent.putExtra("name", bookName);
			intent.putExtra("bookimgurl", bookImgurl);
			intent.putExtra("bookauthor", bookauthor);
			intent.putExtra("bookchapnum", bookChapNum);
			intent.putExtra("price", price);
			intent.putExtra("bookstatus", bookStatus);
			intent.putExtra("pricestr", priceStr);
			// FLAG_ACTIVITY_CLEAR_TOP reuses an existing ChapAndMarkActivity in the task and
			// finishes the activities above it, instead of stacking a new copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
		case R.id.auth: {
			/*
			 * 收藏按钮 点击以后.
			 */
			if (collected == 0) {
				try {
					if (!database.existsOnShelf(this.bookId)) {
						String time = TimeUtil.getCurrentTime();
						// Seeds a new row with defaults: mark count 0, a last-read value starting
						// "0#0.00f#" and an unknown last chapter. chapternum takes the source
						// value, and operators takes the login state.
						database.executeSql(
								"insert into reader_shujia(name,bookid,iconpath,type,mark,"
										+ "last,chapternum,author,state,lastchap,price,operators,"
										+ "pricestr,changetime,havesc) values(?,?,?,?,?,?,?,?,?,?,"
										+ "?,?,?,?,?)",
								new Object[] { book.getAuthor(), this.bookId,
										book.getImageUrl(), "1",
										"{'markNum':'0'}", "0#0.00f#" + "未知",
										book.getSource(), book.getSubtitle(),
										book.getNote(), "未知",
										book.getRanking(),
										String.valueOf(AppConfig.loginState),
										book.getGroup(), time, Integer.valueOf(1) });
						toaster.showToast("加入收藏成功！");
						favoriteButton.setImageResource(R.drawable.icon_liked);
						collected = 1;
					} else {
						String time = TimeUtil.getCurrentTime();
						database.executeSql(
								"update reader_shujia set havesc = ?,changetime =? where bookid = ?",
								new Object[] { Integer.valueOf(3), time, this.bookId });
						toaster.showToast("加入收藏成功！");
						favoriteButton.setImageResource(R.drawable.icon_liked);
						collected = 1;
					}

				} catch (Exception e) {
					// On any exception collected stays 0 and the icon is unchanged, so another tap
					// retries.
					toaster.showToast("加入收藏失败！");
					e.printStackTrace();
				}
			}

			break;
		}

		default:
			break;
		}
	}

	final HashMap buildParams() {
		// Parameters for the detail request: book id, device id, a fixed code "1" and the current
		// user's id.
		HashMap map = new HashMap();

		map.put("cartonId", bookId);
		map.put("deviceId", DeviceInfo.getDeviceUniqueId(this));
		map.put("code", "1");
		map.put("id", UserSyncTask.loadUserInfo(this).getUserId());

		return map;
	}

	// 加载图片
	private void loadImage(ImageView imageView, String url) {
		// Hands the loader both the target view and a CoverImageCallback that wraps it.
		imageLoader.display(url, imageView, this, new CoverImageCallback(this,
				imageView), 100);
	}

	private void loadThumbnail(BootstrapCircleThumbnail avatarImage, String url) {
		// Unlike loadImage, no ImageView is passed; the thumbnail to fill travels inside
		// ThumbnailCallback.
		imageLoader.display(url, null, this, new ThumbnailCallback(this,
				avatarImage), 100);

	}

	// 将解析后的书籍详情显示到页面上
	void showBookDetail() {
		// Called by BookDetailHandler after parseCarton returns true. The getters map to views as
		// written: getAuthor fills the title and getSubtitle the author line.
		loadImage(coverImage, book.getImageUrl());
		titleText.setText(book.getAuthor());
		authorText.setText(book.getSubtitle());
		loadThumbnail(authorAvatar, book.getCover());
		/* 设置标签 */
		if (book.getChapterCount() == 0) {
			badge1.setVisibility(View.GONE);
		}
		if (!book.getBookId().equals("0")) {
			badge2.setVisibility(View.GONE);
		}
		if (!book.getGroup().equals("0")) {
			badge3.setVisibility(View.GONE);
		}

		// Only a note of "1" changes the status text, to the finished label.
		if (book.getNote().equals("1")) {
			statusText.setText("完结");
		}
		wordCountText.setText(book.getStatus());
		chapterCountText.setText(book.getCategory());
		ratingText.setText(book.getTag());
		sizeText.setText(book.getRating());

		if (EncodingUtils2.isNonEmptyString(bookChapters.getBookChapName())) {
			commentText.setText(bookChapters.getBookChapName());
		} else {
			commentText.setText("暂无");
		}
		typeText.setText("类型:" + book.getBookUrl());

		description = book.getTagline();
		// Over 85 characters the text starts collapsed at 75 characters plus "..." with descState
		// 2. Otherwise it shows whole and the expand row is hidden. A null description leaves both
		// untouched.
		if (description != null) {
			if (description.length() > 85) {
				String showDescription = new StringBuilder(String
						.valueOf(description.substring(0, 75))).append(
						"...").toString();
				descriptionText.setText(showDescription);
				descState = 2;
			} else {
				descriptionText.setText(description);
				descExpandLayout.setVisibility(View.GONE);
			}
		}

		String lastUpdate = book.getLastUpdate();
		if (EncodingUtils2.isNonEmptyString(lastUpdate)) {
			// Shows up to three '#'-separated tags. "A#B" fills two and hides the third, four or
			// more parts show only the first three, and an empty value hides the whole tag row.
			String[] realLastUpdates = lastUpdate.split("#");
			if (realLastUpdates.length == 1) {
				tagText1.setText(realLastUpdates[0]);
				tagText2.setVisibility(View.GONE);
				tagText3.setVisibility(View.GONE);
			} else if (realLastUpdates.length == 2) {
				tagText1.setText(realLastUpdates[0]);
				tagText2.setText(realLastUpdates[1]);
				tagText3.setVisibility(View.GONE);
			} else {
				tagText1.setText(realLastUpdates[0]);
				tagText2.setText(realLastUpdates[1]);
				tagText3.setText(realLastUpdates[2]);
			}
		} else {
			tagLayout.setVisibility(View.GONE);
		}

		if (relatedBooks != null && relatedBooks.size() > 0) {
			// relatedImages and relatedNames hold three views each, so this loop expects at most
			// three related books. Entry i fills view i and gets a ReadButtonListener for that
			// book.
			for (int index = 0; index < relatedBooks.size(); index++) {
				BookDetail tempDetail = (BookDetail) relatedBooks.get(index);
				ImageView imageView = (ImageView) relatedImages.get(index);
				imageView.setOnClickListener(new ReadButtonListener(this,
						tempDetail));
				loadImage(imageView, tempDetail.getImageUrl());
				((TextView) relatedNames.get(index)).setText(tempDetail
						.getAuthor());
			}
		}

		ArrayList chapters = book.getChapters();
		// Entries are UserProfile objects whose getSecret value is the avatar url. There are six
		// avatar views, so at most six entries are expected.
		if (chapters != null && chapters.size() > 0) {
			for (int index = 0; index < chapters.size(); index++) {
				UserProfile user = (UserProfile) chapters.get(index);
				loadThumbnail(
						(BootstrapCircleThumbnail) recommendAvatars.get(index),
						user.getSecret());
			}
		}

		// Any intro other than "0" disables the reserve button and swaps its icon.
		if (!book.getIntro().equals("0")) {
			reserveButton.setEnabled(false);
			reserveButton.setImageResource(R.drawable.icon_moke);
		}
	}

	@Override
	public void onCancel(Platform platform, int i) {

	}

	@Override
	public void onComplete(Platform platform, int i, HashMap hashmap) {
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
	}
}
