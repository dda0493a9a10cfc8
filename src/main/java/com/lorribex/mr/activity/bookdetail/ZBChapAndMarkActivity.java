/*
 * Shows a book's chapters in pages of pageSize chapters, with a strip of range tabs over a
 * ViewPager, and switches to a bookmark list read from the local reader_zb table. onCreate reads
 * the book from Intent extras and builds the tabs. onResume starts a ChapterListTask thread that
 * fills chapterData and reports to markHandler. initPager needs pageCount from the tabs to build
 * one ListView per page. onClick swaps between the pager and the bookmark list.
 */
package com.lorribex.mr.activity.bookdetail;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

import com.lorribex.mr.activity.BaseActivity;
import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.ChapterInfo;
import com.lorribex.mr.model.ReaderDbHelper;
import com.lorribex.mr.network.ChapterListTask;
import com.teltetra.util.ToastDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZBChapAndMarkActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView chapButton;
	private TextView markButton;
	private ImageView chapChoice;
	private ImageView markChoice;
	ViewPager pager;
	private RelativeLayout chapLayout;
	private ListView markList;
	HorizontalScrollView scrollView;
	LinearLayout pageTabs;

	String bookId;
	String bookName;
	String bookAuthor;
	int chapterNum;
	String from;
	Dialog loadingDialog;
	Map chapterData;
	private Thread chapterLoader;
	String bookImgUrl;
	int mode;

	private ReaderDbHelper database;

	int index = 1;

	ToastDialog dialogHelper;

	/**
	 * pageCount is chapterNum divided by pageSize, rounded up. For 120 chapters, 120 % 50 = 20, so
	 * 2 + 1 = 3 tabs, labelled 1-50, 51-100 and 101-150. A label's end is always a multiple of
	 * pageSize and is not capped at chapterNum. With chapterNum 0 or below, no tabs are added and
	 * pageCount stays 0. Only the first tab starts highlighted, and each listener gets its
	 * zero-based page number.
	 */
	private void addChapterTabs() {
		if (chapterNum > 0) {
			if (chapterNum % pageSize == 0) {
				pageCount = chapterNum / pageSize;
			} else {
				pageCount = chapterNum / pageSize + 1;
			}
			for (int i = 0; i < pageCount; i++) {
				TextView tv = new TextView(context);
				tv.setText((pageSize * i + 1) + "-" + (pageSize * (i+1)) + "章");
				if (i == 0) {
					tv.setTextColor(getResources().getColor(R.color.font_yellow));
				} else {
					tv.setTextColor(Color.BLACK);
				}
				tv.setPadding(10, 5, 10, 5); //左，上，右，下
				tv.setOnClickListener(new PageTabClickListener(this, i));
				pageTabs.addView(tv, i);
			}
		}
	}

	// 当前页中第 i 章未下载时开始下载
	void downloadChapter(int i) {
		// chapterData is keyed by currentBookPage, and i indexes that page's chapter list. Only
		// chapters whose getFree() is "0" start a download.
		ChapterInfo chapter = (ChapterInfo) ((List) chapterData.get(currentBookPage)).get(i);
		if (chapter.getFree().equals("0")) {
			loadingDialog.show();
			new Thread(new SaveMarkRunnable(this, i, chapter)).start();
		}
	}

	// 切换到 index 所在的章节页
	void showIndexPage() {
		// index is a 1-based chapter number, turned here into a zero-based page. Index 50 gives 50
		// / 50 = 1, minus 1, which is page 0. Index 51 gives 1 + 1 = 2, minus 1, which is page 1.
		int page;
		if (index % pageSize == 0) {
			page = index / pageSize;
		} else {
			page = index / pageSize + 1;
		}
		page--;
		pager.setCurrentItem(page);
	}

	// 章节加载后建立分页列表并切换到 index 所在页
	void initPager() {
		// Uses pageCount set by addChapterTabs. initPageViews only appends to pageViews, so
		// calling initPager twice would double the page list.
		initPageViews();
		pager.setAdapter(new PagerPageAdapter(this));
		pager.setOnPageChangeListener(new PageChangeListener(this));
		showIndexPage();
	}

	// 为每一页章节创建一个 ListView
	void initPageViews() {
		for (int i = 0; i < pageCount; i++) {
			ListView view = new ListView(this);
			view.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			pageViews.add(view);
		}
	}

	@Override
	public void onClick(View v) {
		// The choice images run opposite to the selection: chapChoice is hidden while chapters are
		// shown and visible while bookmarks are shown.
		if (v == chapButton) {
			chapChoice.setVisibility(View.GONE);
			markChoice.setVisibility(View.VISIBLE);
			chapButton.setBackgroundResource(R.color.TouMing);
			markButton.setBackgroundResource(R.color.QianHui);
			pager.setVisibility(View.VISIBLE);
			markList.setVisibility(View.GONE);
			chapLayout.setVisibility(View.VISIBLE);
		} else if (v == markButton) {
			chapChoice.setVisibility(View.VISIBLE);
			markChoice.setVisibility(View.GONE);
			markButton.setBackgroundResource(R.color.TouMing);
			chapButton.setBackgroundResource(R.color.QianHui);
			// The database is queried only while marks is empty, and onResume replaces marks on
			// every resume.
			if (marks.size() == 0) {
				Cursor sn = database.query(
						"select * from reader_zb where name = ? and bookid = ?",
						new String[] {
								bookName, bookId});
				if (sn != null && sn.getCount() != 0) {
					sn.moveToNext();
					// Column 5 of the first matching row holds JSON. markNum is a numeric string,
					// and when it is not zero, markInfo is an array of objects, each with a mark
					// string.
					String bookInfoJSONStr = sn.getString(5);
					int ss;
					try {
						ss = Integer.valueOf(
								new JSONObject(bookInfoJSONStr).getString(
										"markNum").toString()).intValue();
						if (ss != 0) {
							JSONArray array = new JSONObject(bookInfoJSONStr)
									.getJSONArray("markInfo");
							for (int i = 0; i < array.length(); i++) {
								JSONObject json = array.getJSONObject(i);
								marks.add(json.getString("mark"));
							}
						}

					} catch (JSONException e) {
						// Malformed JSON is only logged. The adapter below is still set with
						// whatever marks were added before the failure.
						e.printStackTrace();
					}
					// The adapter is attached only when a row exists, so a book with no stored row
					// leaves the list without one.
					markList.setAdapter(new ChapterListAdapter(this));
					markList.setOnItemClickListener(new ChapterOpenClickListener(this));

				}
				sn.close();
			}
			chapLayout.setVisibility(View.GONE);
			pager.setVisibility(View.GONE);
			markList.setVisibility(View.VISIBLE);
		}
	}

	int pageCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chap_mark);
		chapterData = new HashMap();

		database = new ReaderDbHelper(context);

		dialogHelper = new ToastDialog(context);
		loadingDialog = dialogHelper.createTipDialog();
		loadingDialog.setCanceledOnTouchOutside(false);

		Intent intent = getIntent();
		bookId = intent.getStringExtra("bookid");
		bookName = intent.getStringExtra("name");
		bookAuthor = intent.getStringExtra("bookauthor");
		bookImgUrl = intent.getStringExtra("bookimgurl");
		// If an extra is missing, the defaults are one chapter, index 1 and mode 1.
		chapterNum = intent.getIntExtra("bookchapnum", 1);
		index = intent.getIntExtra("index", 1);
		from = intent.getStringExtra("frm");
		mode = intent.getIntExtra("mode", 1);

		chapButton = (TextView) this.findViewById(R.id.button_chap);
		markButton = (TextView) this.findViewById(R.id.button_mark);
		chapChoice = (ImageView) this.findViewById(R.id.choice_chap);
		markChoice = (ImageView) this.findViewById(R.id.choice_mark);
		pager = (ViewPager) this.findViewById(R.id.viewpager_chap_mark);
		chapLayout = (RelativeLayout) this
				.findViewById(R.id.chap_scrollViewLayout);
		scrollView = (HorizontalScrollView)this.findViewById(R.id.chap_father_content_hs);
		pageTabs = (LinearLayout)this.findViewById(R.id.chap_father_content);
		markList = (ListView) this.findViewById(R.id.listView_mark);
		// 设置ListView 分隔线为自定义图片
		Drawable drawable = this.getResources().getDrawable(R.drawable.line);
		markList.setDivider(drawable);
		markList.setCacheColorHint(0);

		chapButton.setOnClickListener(this);
		markButton.setOnClickListener(this);

		pageViews = new ArrayList();
		// The tabs are built once, from the chapterNum extra, so pageTabs must already be found.
		addChapterTabs();
	}

	Context context = this;
	ArrayList marks = null;
	ArrayList pageViews;

	int currentBookPage = 1;

	// 查询本地数据库的章节信息
	Handler chapterHandler = new ChapDataHandler(this);

	// 获取最新的章节信息
	private Handler markHandler = new ChapterHandler(this);

	/**
	 * Both the tab ranges and the chapter-to-page mapping divide by this value. The field
	 * initializer runs before onCreate, so addChapterTabs can use it.
	 */
	int pageSize = 50;

	@Override
	protected void onDestroy() {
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
		// marks is assigned here before any click can reach onClick. The fresh empty list makes
		// the next bookmark tap reload from the database.
		marks = new ArrayList();
		// chapterData is created in onCreate and filled in place by the loader, so the list is
		// fetched only while the map is still empty.
		if ((chapterData == null || chapterData.size() == 0)
				&& (chapterLoader == null || !chapterLoader.isAlive())) {
			// The isAlive check stops a resume during a running fetch from starting a second
			// ChapterListTask.
			loadingDialog.show();
			chapterLoader = new Thread(new ChapterListTask(bookId, markHandler, chapterData, from));
			chapterLoader.start();
		}
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
