/*
 * Shows a book's chapters and bookmarks under two tabs, taking the book's identity, chapter count
 * and current chapter index from the launching intent. onCreate builds one page tab per block of
 * pageSize chapters, shows a loading dialog and starts a ChapterDownloadTask on a background
 * thread that reports through loadHandler. The static helpers loadChapterPages and showCurrentPage
 * act on the activity passed to them: the first fills pageViews from the stored chapter list, the
 * second moves the pager to the current chapter's page. Bookmarks are read from the local database
 * only when the bookmark tab is opened while marks is still empty.
 */
package com.lorribex.mr.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.chapter.ChapterLoader;
import com.lorribex.mr.model.ReaderDbHelper;
import com.lorribex.mr.network.ChapterDownloadTask;
import com.teltetra.util.BindController;
import com.teltetra.util.ToastDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChapAndMarkActivity extends BaseActivity implements View.OnClickListener {

	Context context;

	private TextView chapterTab;
	private TextView markTab;
	
	private ImageView markIndicator;
	private ImageView chapterIndicator;
	
	private RelativeLayout chapterPanel;

	HorizontalScrollView chapterTabScroll;
	
	ViewPager chapterPager;
	
	LinearLayout pageTabs;

	/**
	 * Raw lists: chapters holds whatever ChapterLoader.readChapterList returns, and marks holds
	 * the bookmark strings parsed from the database row.
	 */
	ArrayList chapters = null;
	ArrayList marks = null;
	
	ArrayList<View> pageViews;
	
	private ListView markList;

	int pageNum = 1;
	/**
	 * 1-based chapter index from the intent's index extra, which showCurrentPage maps to a pager
	 * page.
	 */
	int currentIndex = 1;
	/**
	 * Number of page tabs, set only by buildPageTabs. It stays 0 when chapterCount is 0 or less,
	 * and loadChapterPages then adds no list views.
	 */
	int pageCount;

	Handler handler = new ChapAndMarkHandler(this);
	/**
	 * This is the handler passed to the chapter download thread in onCreate.
	 */
	private Handler loadHandler = new ChapAndMarkLoadHandler(this);

	private ReaderDbHelper database;

	BindController readerHelper;
	String bookName;
	String bookId;
	String bookAuthor;
	String bookStatus;
	String bookImageUrl;
	String price;
	String priceText;

	Dialog loadingDialog;
	ToastDialog dialogFactory;

	/**
	 * Chapters per page tab; both the tab labels and the page arithmetic in showCurrentPage depend
	 * on it.
	 */
	int pageSize = 50;
	int chapterCount;
	
	int displayMode;
	int readMode;
	
	private void buildPageTabs() {
		if (chapterCount > 0) {
			// Ceiling division. With 120 chapters, 120 / 50 is 2 with remainder 20, so pageCount
			// is 3; exactly 100 chapters gives 2.
			if (chapterCount % pageSize == 0) {
				pageCount = chapterCount / pageSize;
			} else {
				pageCount = chapterCount / pageSize + 1;
			}
			
			for (int i = 0; i < pageCount; i++) {
				TextView tabTv = new TextView(context);
				// Labels run from i * pageSize + 1 to (i + 1) * pageSize, so tab 0 reads 1-50章 and
				// tab 1 reads 51-100章.
				tabTv.setText((i * pageSize + 1) + "-" + ((i + 1) * pageSize) + "章");
				// Only the first tab starts highlighted, matching the pager's initial page.
				if (i == 0) {
					tabTv.setTextColor(getResources().getColor(R.color.make_friends_page_title));
				} else {
					tabTv.setTextColor(Color.BLACK);
				}
				tabTv.setPadding(10, 5, 10, 5);
				// Each listener keeps its own page index i.
				tabTv.setOnClickListener(new PageTabClickListener(this, i));
				pageTabs.addView(tabTv, i);
			}
		}
	}

	// Switches the pager to the page that holds the current chapter.
	static void showCurrentPage(ChapAndMarkActivity activity) {
		int page;
		// Same ceiling division as buildPageTabs, shifted to a 0-based pager item. Index 50 gives
		// page 1 and item 0; index 51 gives page 2 and item 1.
		if (activity.currentIndex % activity.pageSize == 0) {
			page = activity.currentIndex / activity.pageSize;
		} else {
			page = activity.currentIndex / activity.pageSize + 1;
		}
		activity.chapterPager.setCurrentItem(page - 1);
	}

	// Loads the chapter list and creates one list view per page.
	static void loadChapterPages(ChapAndMarkActivity activity) {
		// Each call replaces chapters but appends list views, so repeated calls add another
		// pageCount views to pageViews.
		activity.chapters = ChapterLoader.readChapterList(activity.bookId);
		for (int i = 0; i < activity.pageCount; i++) {
			ListView listView = new ListView(activity);
			activity.pageViews.add(listView);
		}
	}

	@Override
	public void onClick(View view) {
		// The chapter tab shows its indicator, the pager and the chapter panel, and hides the
		// bookmark list.
		if (view == chapterTab) {
			markIndicator.setVisibility(View.GONE);
			chapterIndicator.setVisibility(View.VISIBLE);
			chapterTab.setBackgroundResource(R.color.mark_list_header_tab_bg);
			markTab.setBackgroundResource(R.color.mark_list_header_background);
			chapterPager.setVisibility(View.VISIBLE);
			markList.setVisibility(View.GONE);
			chapterPanel.setVisibility(View.VISIBLE);
		}

		if (view == markTab) {
			markIndicator.setVisibility(View.VISIBLE);
			chapterIndicator.setVisibility(View.GONE);
			markTab.setBackgroundResource(R.color.mark_list_header_tab_bg);
			chapterTab.setBackgroundResource(R.color.mark_list_header_background);

			// The database is queried only while marks is empty; once bookmarks are loaded, later
			// taps just switch visibility.
			if (marks.size() == 0) {
				Cursor c = database.query(
						"select * from reader_shujia where name = ? and bookid = ?",
						new String[] { bookName, bookId });
				if (c != null && c.getCount() != 0) {
					c.moveToNext();
					// Column 5 of the matching reader_shujia row holds JSON such as
					// {"markNum":"2","markInfo":[{"mark":"a"},{"mark":"b"}]}, which adds a and b
					// to marks. A markNum of 0 adds nothing.
					String mark = c.getString(5);
					try {
						int count = Integer.valueOf(new JSONObject(mark).getString("markNum").toString());
						if (count != 0) {
							JSONArray array = new JSONObject(mark).getJSONArray("markInfo");
							for (int i = 0; i < array.length(); i++) {
								JSONObject chapter = array.getJSONObject(i);
								marks.add(chapter.getString("mark"));
							}
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}

					// The adapter and item listener are attached only when a matching row exists.
					markList.setAdapter(new MarkListAdapter(this));
					markList.setOnItemClickListener(new MarkItemClickListener(this));
				}
				c.close();
			}

			chapterPanel.setVisibility(View.GONE);
			chapterPager.setVisibility(View.GONE);
			markList.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chapandmark_list);

		context = this;

		database = new ReaderDbHelper(context);
		readerHelper = new BindController(context);
		dialogFactory = new ToastDialog(context);

		// marks must exist before the bookmark tab is tapped, since onClick calls marks.size().
		// pageViews must exist before loadChapterPages adds to it.
		marks = new ArrayList();
		pageViews = new ArrayList();
		
		loadingDialog = dialogFactory.createTipDialog();
		loadingDialog.setCanceledOnTouchOutside(false);

		Intent intent = getIntent();

		bookId = intent.getStringExtra("bookid");
		bookName = intent.getStringExtra("name");
		bookAuthor = intent.getStringExtra("bookauthor");
		bookStatus = intent.getStringExtra("bookstatus");
		bookImageUrl = intent.getStringExtra("bookimgurl");
		// Missing extras default to 1 chapter, display mode 1, read mode 0 and chapter index 1.
		chapterCount = intent.getIntExtra("bookchapnum", 1);
		price = intent.getStringExtra("price");
		
		displayMode = intent.getIntExtra("mode", 1);
		priceText = intent.getStringExtra("pricestr");

		readMode = intent.getIntExtra("read_mode", 0);
		
		currentIndex = intent.getIntExtra("index", 1);

		chapterTab = (TextView) findViewById(R.id.chap_tab);
		markTab = (TextView) findViewById(R.id.mark_tab);

		markIndicator = (ImageView) findViewById(R.id.mark_indicator);
		chapterIndicator = (ImageView) findViewById(R.id.chap_indicator);
		
		chapterTabScroll = (HorizontalScrollView) findViewById(R.id.chap_tab_scroll_layout);
		chapterPager = (ViewPager) findViewById(R.id.chap_list_pager);
		chapterPanel = (RelativeLayout) findViewById(R.id.chap_list_panel);
		pageTabs = (LinearLayout) findViewById(R.id.page_tab_layout);
		
		markList = (ListView) findViewById(R.id.mark_list);

		chapterTab.setOnClickListener(this);
		markTab.setOnClickListener(this);

		markList.setDivider(getResources().getDrawable(R.drawable.list_item_line));
		markList.setCacheColorHint(0);

		// Runs after pageTabs is looked up, since it adds the tab views to it.
		buildPageTabs();
		
		// The dialog is shown before the download thread starts, so it is already up when any
		// result arrives.
		loadingDialog.show();
		new Thread(new ChapterDownloadTask(bookId, loadHandler, this)).start();
	}

	@Override
	protected void onDestroy() {
		// Closes the database helper and clears the reference, so a repeated call does nothing.
		if (database != null) {
			database.close();
			database = null;
		}
		super.onDestroy();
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
