/*
 * Shows a book's chapters split into pages of pageSize, with a strip of page tabs over a
 * ViewPager, and a second tab listing bookmarks read from the local database. onCreate loads the
 * list through ChapterLoader and builds one tab and one ListView per page. It then posts message 2
 * so ChapterPageHandler fills the first page and selects the page of the start chapter. When no
 * chapters load, it shows a loading dialog and runs ChapterLoadRunnable on a new thread. The
 * handler's message 1 rebuilds tabs and pages and closes that dialog. openChapter turns a row on
 * the current page into a chapter index and opens it in the text reader.
 */
package com.lorribex.mr.activity.local;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.chapter.ChapterLoader;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.ChapterInfo;
import com.lorribex.mr.model.ReaderDbHelper;
import com.teltetra.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalChapAndMarkActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Opened in onCreate and closed in onDestroy. Queried only when the bookmark tab loads marks.
	 */
	private ReaderDbHelper bookDatabase;
	Context context = this;
	private TextView chapterTab, markTab;
	private ImageView chapterIndicator, markIndicator;
	int chapterCount;
	String bookName;
	ViewPager chapterPager;
	int pageCount;
	/**
	 * One ListView per page, added by createPageViews. The handler binds only index 0.
	 */
	ArrayList pageViews;
	HorizontalScrollView pageTabScroll;
	LinearLayout pageTabLayout;
	private ListView markList;
	/**
	 * Reset to empty in each onResume, so the bookmark tab reads the database again on its next
	 * click.
	 */
	ArrayList marks = null;// 书签
	int mode;
	LoadingDialog loadingDialog;
	ArrayList chapters;
	/**
	 * 1-based page number that openChapter uses to turn a row position into a chapter index.
	 */
	int currentPage = 1;
	private RelativeLayout chapterPanel;
	/**
	 * 1-based start chapter from the "index" extra. selectPageOfChapter turns it into a pager
	 * item.
	 */
	private int startChapterIndex = 1;
	Handler handler = new ChapterPageHandler(this);

	/**
	 * Chapters per page. The page count, tab labels and chapter indices all derive from it.
	 */
	int pageSize = 50;
	private int selectedPageIndex = 0;

	final void buildPageTabs() {
		// Overwrites chapterCount with the real list size. An empty list returns before pageCount
		// is set, so pageCount keeps its earlier value, which is 0 on the first call.
		chapters = ChapterLoader.loadChapterList(bookName);
		chapterCount = chapters.size();
		if (chapterCount == 0) {
			return;
		} else {
			// Ceiling division: 120 chapters give 2 full pages plus 1, so 3 pages, and 100 give
			// exactly 2.
			if (chapterCount % pageSize == 0) {
				pageCount = chapterCount / pageSize;
			} else {
				pageCount = (chapterCount / pageSize) + 1;
			}
			for (int x = 0; x < pageCount; x++) {
				TextView tv = new TextView(context);
				// Each label spans a full pageSize. With pageSize 50, the third tab (x = 2) reads
				// 101-150章.
				tv.setText((x * pageSize + 1) + "-" + ((x + 1) * pageSize) + "章");
				tv.setTextColor(Color.BLACK);
				tv.setPadding(10, 5, 10, 5);
				// The first tab starts highlighted, matching the pager's first item.
				if (x == 0) {
					tv.setTextColor(getResources().getColor(
							R.color.teal_bright));
				}
				tv.setOnClickListener(new PageTabClickListener(this, x));
				// Tabs are appended, not replaced. When onCreate found no chapters none were
				// added, so the handler's second call starts from an empty strip.
				pageTabLayout.addView(tv, x);
			}
		}
	}

	final void selectPageOfChapter() {
		// Same ceiling division. Chapter 51 gives page 2, so pager item 1, and chapter 50 gives
		// page 1, so item 0.
		if (startChapterIndex % pageSize == 0) {
			selectedPageIndex = startChapterIndex / pageSize;
		} else {
			selectedPageIndex = (startChapterIndex / pageSize) + 1;
		}
		chapterPager.setCurrentItem(selectedPageIndex - 1);
	}

	/** Opens the chapter at the given position of the current page in the reader. */
	static void openChapter(LocalChapAndMarkActivity activity, int position) {
		// The position is relative to the current page: page 2, row 3 gives index 53 with pageSize
		// 50. The result is a 0-based index into chapters.
		int chapterId = (activity.currentPage - 1) * activity.pageSize
				+ position;
		ChapterInfo chapter = (ChapterInfo) activity.chapters.get(chapterId);
		// The chapter's text file is addressed by this index under the book's download folder.
		String path = AppConfig.downloadDir + "/local" + activity.bookName + "/"
				+ chapterId + ".t";
		Intent intent = new Intent();
		intent.setClass(activity.context, LocalTxtReadingActivity.class);
		intent.putExtra("path", path);
		intent.putExtra("name", activity.bookName);
		intent.putExtra("chapid", chapterId);
		intent.putExtra("chapname", chapter.getBookChapName());
		intent.putExtra("chapnum", activity.chapterCount);
		intent.putExtra("read_mode", 0);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

	final void createPageViews() {
		for (int i = 0; i < pageCount; i++) {
			ListView lv = new ListView(this);
			lv.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			pageViews.add(lv);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == chapterTab) {
			chapterIndicator.setVisibility(View.GONE);
			markIndicator.setVisibility(View.VISIBLE);
			chapterTab.setBackgroundResource(R.drawable.tab_bg_selected);
			markTab.setBackgroundResource(R.drawable.tab_bg_normal);
			chapterPager.setVisibility(View.VISIBLE);
			markList.setVisibility(View.GONE);
			chapterPanel.setVisibility(View.VISIBLE);
		} else if (v == markTab) {
			chapterIndicator.setVisibility(View.VISIBLE);
			markIndicator.setVisibility(View.GONE);
			markTab.setBackgroundResource(R.drawable.tab_bg_selected);
			chapterTab.setBackgroundResource(R.drawable.tab_bg_normal);
			// Marks load only while the list is empty, that is, on the first bookmark-tab click
			// after each onResume.
			if (marks.size() == 0) {
				Cursor cursor = bookDatabase.query(
						"select * from reader_local where name = ?",
						new String[] { bookName });
				if (cursor != null && cursor.getCount() != 0) {
					cursor.moveToNext();
					// Column 3 of the book's row holds JSON with a markNum count and a markInfo
					// array whose objects each carry a mark string. A count of zero skips the
					// array.
					String tsk = cursor.getString(3);
					try {
						int markNum = Integer.valueOf(
								new JSONObject(tsk).getString("markNum")
										.toString()).intValue();
						if (markNum != 0) {
							JSONArray array = new JSONObject(tsk)
									.getJSONArray("markInfo");
							for (int i = 0; i < array.length(); i++) {
								JSONObject item = array.getJSONObject(i);
								marks.add(item.getString("mark"));
							}
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					// Set even when parsing failed part way, showing whatever marks were added.
					markList.setAdapter(new ChapterListAdapter(this));
					markList.setOnItemClickListener(new ChapterOpenListener(
							this));
				}
				// Closed whether or not a row was found.
				if (cursor != null) {
					cursor.close();
				}
			}
			chapterPanel.setVisibility(View.GONE);
			chapterPager.setVisibility(View.GONE);
			markList.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_chap_mark);
		bookDatabase = new ReaderDbHelper(context);
		loadingDialog = new LoadingDialog(context);
		Intent i = getIntent();
		bookName = i.getStringExtra("name");
		// Replaced by buildPageTabs below, so from then on only the loaded list size counts.
		chapterCount = i.getIntExtra("bookchapnum", 1);
		mode = i.getIntExtra("mode", 1);

		startChapterIndex = i.getIntExtra("index", 1);
		chapterTab = (TextView) findViewById(R.id.chapter_chapter_tab);
		markTab = (TextView) findViewById(R.id.chapter_mark_tab);
		chapterIndicator = (ImageView) findViewById(R.id.chapter_chapter_indicator);
		markIndicator = (ImageView) findViewById(R.id.chapter_mark_indicator);
		chapterPager = (ViewPager) findViewById(R.id.chapter_pager);
		pageTabScroll = (HorizontalScrollView) findViewById(R.id.pageTabs);
		chapterPanel = (RelativeLayout) findViewById(R.id.chapter_panel);
		chapterTab.setOnClickListener(this);
		markTab.setOnClickListener(this);
		pageViews = new ArrayList();
		pageTabLayout = (LinearLayout) findViewById(R.id.page_tab_layout);
		markList = (ListView) findViewById(R.id.mark_list);
		markList.setDivider(getResources().getDrawable(R.drawable.dot_line));
		markList.setCacheColorHint(Color.TRANSPARENT);
		chapterTab.setOnClickListener(this);
		markTab.setOnClickListener(this);
		markList.setDivider(getResources().getDrawable(R.drawable.dot_line));
		markList.setCacheColorHint(Color.TRANSPARENT);
		// Tabs and views are built synchronously first. Message 2 then binds page 0 when the
		// handler runs.
		buildPageTabs();
		createPageViews();
		handler.sendEmptyMessage(2);
		// chapterCount now holds the size of the list just loaded. Zero starts ChapterLoadRunnable
		// on a separate thread behind the loading dialog.
		if (chapterCount == 0) {
			loadingDialog.showMessage("正在智能断章...");
			new Thread(new ChapterLoadRunnable(this)).start();
		}
	}

	@Override
	protected void onDestroy() {
		if (bookDatabase != null) {
			bookDatabase.close();
			bookDatabase = null;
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
		// Cleared before every resume so the bookmark tab reloads from the database.
		marks = new ArrayList();
		super.onResume();
		// Selects the start chapter's page again on every resume.
		selectPageOfChapter();
		MobclickAgent.onResume(this);
	}
}
