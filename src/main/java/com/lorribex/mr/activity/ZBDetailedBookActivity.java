package com.lorribex.mr.activity;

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

import com.lorribex.mr.data.BookInfo;
import com.lorribex.mr.data.Chapter;
import com.lorribex.mr.task.CartonDetailLoader;
import com.lorribex.mr.task.ImageLoader;
import com.teltetra.book.Logger;
import com.teltetra.book.Toaster;
import com.teltetra.view.LoadingView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Book detail screen. It loads the book info and chapter list on a background thread, lets the
 * user read the first chapter, and opens the full chapter list.
 */
public class ZBDetailedBookActivity extends FlingFinishActivity implements
		View.OnClickListener {

	BookInfo book = null;

	Handler bookHandler = new DetailBookHandler(this);
	Handler chapterHandler = new DetailChapterHandler(this);

	String bookId;

	ArrayList chapters;
	Button downloadButton;
	Button readButton;
	String frm;

	Dialog loadingDialog;

	TextView bookName;
	TextView authorText;
	TextView fontSizeText;
	private TextView priceText;
	TextView stateText;
	TextView clickText;
	TextView description;
	LoadingView loadingView;

	private LinearLayout jianjieButton;

	ListView chapList;

	private RelativeLayout moreChapButton;

	private Button backButton;

	int currentItem;
	String descriptionText;

	@Override
	public void onClick(View v) {
		// Download and more-chapters both open the chapter list, and read starts with the first
		// chapter.
		if (v == downloadButton) {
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
		intent.putExtra("frm", frm);
		intent.putExtra("name", book.getName());
		intent.putExtra("bookimgurl", book.getImgUrl());
		intent.putExtra("bookauthor", book.getAuthor());
		// Stored as an Integer so the chapter screen's getIntExtra("bookchapnum") can read it. Any
		// other type falls back to that screen's default of 1.
		intent.putExtra("bookchapnum", Integer.valueOf(book.getChapterNum()));

		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	ImageView iconImage;

	void downloadChapter(final int i) {
		// i indexes the loaded chapters, so reading chapter 0 needs the list to be non-empty. Only
		// chapters whose state is "0" start a download.
		Chapter chapter = (Chapter) chapters.get(i);
		if (chapter.getDownloadState().equals("0")) {
			// 没有下载则开启下载
			loadingDialog.show();
			new Thread(new DetailChapterDownloadTask(this, i, chapter)).start();
		}
	}

	void loadImage(ImageView view, String url) {
		imageLoader.loadImage(url, view, this, new DetailImageCallback(this, view), 100);
	}

	int currentPage = 1;
	ImageLoader imageLoader;
	Toaster dialogHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.zb_detail_book);

		imageLoader = new ImageLoader();
		dialogHelper = new Toaster(this);

		loadingDialog = dialogHelper.createLoadingDialog();
		loadingDialog.setCanceledOnTouchOutside(false);

		Intent intent = getIntent();
		bookId = intent.getStringExtra("id");
		frm = intent.getStringExtra("frm");

		Logger.d("DetailedBookActivity", bookId);

		// Created before the loader thread starts, because the loader fills book and chapters in
		// place.
		book = new BookInfo();
		chapters = new ArrayList();

		downloadButton = (Button) this.findViewById(R.id.detail_book_download);
		readButton = (Button) this.findViewById(R.id.detail_book_read);
		authorText = (TextView) this
				.findViewById(R.id.detail_book_txt_author_content);
		iconImage = (ImageView) this.findViewById(R.id.detail_book_icon);
		backButton = (Button) this.findViewById(R.id.user_detail_back);
		backButton.setOnClickListener(this);

		bookName = (TextView) this.findViewById(R.id.detail_book_txt_bookname);

		clickText = (TextView) this
				.findViewById(R.id.detail_book_txt_dianji_content);
		fontSizeText = (TextView) this
				.findViewById(R.id.detail_book_txt_fontsize_content);
		stateText = (TextView) this
				.findViewById(R.id.detail_book_txt_state_content);
		priceText = (TextView) this
				.findViewById(R.id.detail_book_txt_price_content);
		priceText.setText("免费");

		moreChapButton = (RelativeLayout) this
				.findViewById(R.id.detail_more_chap_button);

		moreChapButton.setOnClickListener(this);
		 downloadButton.setOnClickListener(this);
		 readButton.setOnClickListener(this);

		coverImage = (ImageView) this.findViewById(R.id.detail_jianjie_img);

		description = (TextView) this.findViewById(R.id.detail_miaoshu);

		jianjieButton = (LinearLayout) this
				.findViewById(R.id.change_jianjie_button);
		jianjieButton.setOnClickListener(new JianjieClickListener(this));

		chapList = (ListView) this.findViewById(R.id.detail_book_chap_listview);
		chapList.setOnItemClickListener(new ChapItemClickListener(this));

		loadingView = (LoadingView) this.findViewById(R.id.loadingview);
		loadingView.startLoading(null);

		new Thread(new CartonDetailLoader(bookId, book, bookHandler, chapters, frm)).start();
		
		loadingView.setRetryListener(new DetailRetryListener(this));
	}

	ImageView coverImage;

	// 按各子项的高度计算 ListView 的总高度
	public static void setListViewHeight(ListView listView) {
		// Sums each item measured with measure(0, 0), then adds a divider between each pair. For
		// example, 3 items of 60 px with 2 px dividers give 180 + 4 = 184.
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}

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
