/*
 * Shows one book's details and its first chapters. onCreate starts a CartonDetailTask thread,
 * handing it bookData, chapters and dataHandler, while a LoadingView covers the screen and offers
 * a retry. The download button and the more-chapters row open ZBChapAndMarkActivity with extras
 * taken from bookData. The read button downloads the first chapter, and setListViewHeight sizes a
 * ListView to its whole content.
 */
package com.lorribex.mr.activity.bookdetail;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorribex.mr.activity.FlingFinishActivity;
import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.BookDetail;
import com.lorribex.mr.model.ChapterInfo;
import com.lorribex.mr.network.CartonDetailTask;
import com.lorribex.mr.network.ImageLoader;
import com.teltetra.util.LogUtil;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.LoadingView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ZBDetailedBookActivity extends FlingFinishActivity implements
		View.OnClickListener {

	BookDetail bookData = null;

	Handler dataHandler = new BookDetailHandler(this);
	Handler chapterHandler = new ChapterOpenHandler(this);

	String bookId;

	ArrayList chapters;
	Button chapterButton;
	Button readButton;
	String from;

	Dialog loadingDialog;

	TextView titleView;
	TextView statusView;
	TextView wordCountView;
	private TextView priceText;
	TextView updateView;
	TextView authorView;
	TextView introView;
	LoadingView loadingView;

	private LinearLayout jianjieButton;

	ListView chapterList;

	private RelativeLayout moreChapButton;

	private Button backButton;

	int currentIndex;
	int chapterCount;
	String imageUrl;

	@Override
	public void onClick(View v) {
		// Both the download button and the more-chapters row open the chapter list.
		if (v == chapterButton) {
			openChapters();
		} else if (v == readButton) {
			downloadChapter(0);
		} else if (v == moreChapButton) {
			openChapters();
		} else if (v == backButton) {
			finish();
		}
	}

	private void openChapters() {
		Intent intent = new Intent();
		intent.setClass(this, ZBChapAndMarkActivity.class);
		intent.putExtra("bookid", bookId);
		intent.putExtra("mode", 1);
		intent.putExtra("frm", from);
		// The extras take bookData's values as they stand: name comes from getAuthor and
		// bookauthor from getSubtitle. The chapter activity uses name together with bookid in its
		// bookmark query.
		intent.putExtra("name", bookData.getAuthor());
		intent.putExtra("bookimgurl", bookData.getImageUrl());
		intent.putExtra("bookauthor", bookData.getSubtitle());
		// getSource must be a decimal integer string, or Integer.valueOf throws
		// NumberFormatException. The value becomes chapterNum there and sets the number of page
		// tabs.
		intent.putExtra("bookchapnum", Integer.valueOf(bookData.getSource()));

		// CLEAR_TOP finishes the activities above an existing ZBChapAndMarkActivity in the task,
		// rather than stacking another copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	ImageView shelfIcon;

	void downloadChapter(final int i) {
		// Until the detail task adds chapters the list is empty, so the read button's call with 0
		// returns here.
		if (i >= chapters.size()) {
			return;
		}
		ChapterInfo chapter = (ChapterInfo) chapters.get(i);
		// Only chapters whose getFree() is "0" are downloaded. The download runs on a new thread
		// behind the loading dialog, which touching outside cannot close.
		if (chapter.getFree().equals("0")) {
			// 没有下载则开启下载
			loadingDialog.show();
			new Thread(new ChapterDownloadTask(this, i, chapter)).start();
		}
	}

	void loadImage(ImageView view, String url) {
		imageLoader.display(url, view, this, new CoverImageCallback(this, view), 100);
	}

	int currentPage = 1;
	ImageLoader imageLoader;
	ToastDialog dialogHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.zb_detail_book);

		imageLoader = new ImageLoader();
		dialogHelper = new ToastDialog(this);

		loadingDialog = dialogHelper.createTipDialog();
		loadingDialog.setCanceledOnTouchOutside(false);

		Intent intent = getIntent();
		bookId = intent.getStringExtra("id");
		from = intent.getStringExtra("frm");

		LogUtil.printLog("DetailedBookActivity", bookId);

		// Both objects are created before the task starts, because the task is handed these same
		// instances.
		bookData = new BookDetail();
		chapters = new ArrayList();

		chapterButton = (Button) this.findViewById(R.id.detail_book_download);
		readButton = (Button) this.findViewById(R.id.detail_book_read);
		statusView = (TextView) this
				.findViewById(R.id.detail_book_txt_author_content);
		shelfIcon = (ImageView) this.findViewById(R.id.detail_book_icon);
		backButton = (Button) this.findViewById(R.id.user_detail_back);
		backButton.setOnClickListener(this);

		titleView = (TextView) this.findViewById(R.id.detail_book_txt_bookname);

		authorView = (TextView) this
				.findViewById(R.id.detail_book_txt_dianji_content);
		wordCountView = (TextView) this
				.findViewById(R.id.detail_book_txt_fontsize_content);
		updateView = (TextView) this
				.findViewById(R.id.detail_book_txt_state_content);
		priceText = (TextView) this
				.findViewById(R.id.detail_book_txt_price_content);
		// The price text is fixed here and is not taken from bookData.
		priceText.setText("免费");

		moreChapButton = (RelativeLayout) this
				.findViewById(R.id.detail_more_chap_button);

		moreChapButton.setOnClickListener(this);
		 chapterButton.setOnClickListener(this);
		 readButton.setOnClickListener(this);

		coverView = (ImageView) this.findViewById(R.id.detail_jianjie_img);

		introView = (TextView) this.findViewById(R.id.detail_miaoshu);

		jianjieButton = (LinearLayout) this
				.findViewById(R.id.change_jianjie_button);
		jianjieButton.setOnClickListener(new DescriptionToggleListener(this));

		chapterList = (ListView) this.findViewById(R.id.detail_book_chap_listview);
		chapterList.setOnItemClickListener(new ChapterItemClickListener2(this));

		loadingView = (LoadingView) this.findViewById(R.id.loadingview);
		loadingView.showLoading(null);

		new Thread(new CartonDetailTask(bookId, bookData, dataHandler, chapters, from)).start();
		
		loadingView.setOnRetryListener(new ReloadListener(this));
	}

	ImageView coverView;

	// 按各子项的高度计算 ListView 的总高度
	public static void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}

		// Each row is measured with measure(0, 0), meaning unspecified width and height, and then
		// the dividers are added (count - 1) times. Three 40px rows with a 2px divider give 120 +
		// 4 = 124px. A null adapter returns early. The height is written into the existing layout
		// params and applies at the next layout pass.
		int totalHeight = 0;

		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		listView.getLayoutParams().height = totalHeight
				+ (listView.getDividerHeight() * (adapter.getCount() - 1));
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
