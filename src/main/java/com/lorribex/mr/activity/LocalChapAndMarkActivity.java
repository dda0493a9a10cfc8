/*
 * Shows a local book's chapter list, split into pages of 50, and its bookmark list, and switches
 * between the two with two title buttons. onCreate reads the book name and starting index from the
 * intent. It builds one tab and one ListView per page from ChapterCacheUtil's cached chapters,
 * then posts message 2 to ChapterHandler. If the cache holds no chapters, it shows a loading
 * dialog and starts ChapterBreakTask on a new thread. onResume resets the bookmark list and moves
 * the ViewPager to the page holding index, and openChapter starts LocalTxtReadingActivity for a
 * picked chapter.
 */
package com.lorribex.mr.activity;

import android.annotation.SuppressLint;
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

import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.ReaderDbHelper;
import com.lorribex.mr.common.Chapter;
import com.lorribex.mr.chapter.ChapterCacheUtil;
import com.teltetra.view.LoadingDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地书籍的章节目录与书签页面
 */
@SuppressLint({"HandlerLeak", "InflateParams"})
public class LocalChapAndMarkActivity extends BaseActivity implements View.OnClickListener{

	public LocalChapAndMarkActivity() {
	}

	
	// Refers to this activity itself and is the Context used for views, the database helper,
	// dialogs and the intent built in openChapter.
	Context context = LocalChapAndMarkActivity.this;
	
	/**书名*/
	String name;
	int mode;
	/** 书本所有章节 */
	ArrayList chapters;
	/**电子书签列表*/
	ArrayList marks = null;
	
	/** 章节个数 */
	int chapterCount;
	
	LoadingDialog loadingDialog;
	
	//标题
	private TextView chapButton , markButton;
	//标题上的小勾
	private ImageView chapIcon , markIcon;
	//存放章节所有页面的集合
	ArrayList pageViews;
	private ListView markList;
	//目录层的横向表格
	HorizontalScrollView tabScroll;
	LinearLayout chapterTabs;
	ViewPager viewPager;
	//显示章节的布局， 在激活电子书签的时候隐藏
	private RelativeLayout chapterLayout;
	/**定位点，即是点击章列表文字的时候，记录位置，返回时候定位*/
	private int index = 1;
	/**显示首次的页面*/
	int pageIndex = 1;
	
	// Bound to this activity; onCreate sends it message 2 once the tabs and page views exist.
	Handler handler = new com.lorribex.mr.activity.ChapterHandler(this);
	/**一页显示的个数据*/
	int pageSize = 50;
	//一共多少页数
	int pageCount;
	// A 1-based page number set by selectPageOfChapter; the ViewPager item is this minus one.
	private int currentPage = 0;

	// Replaces chapters and chapterCount with the cached list, so the intent's chapter count is
	// discarded. When the cache is empty no tabs are added and pageCount keeps its previous value,
	// 0 on first use.
	final void buildPageTabs() {
		// 更新界面
		chapters = ChapterCacheUtil.getChapters(name);
		chapterCount = chapters.size();
		if (chapterCount != 0) {
			// Ceiling of chapterCount / pageSize: 100 chapters give 2 pages, 120 give 100/50
			// rounded down plus 1, so 3.
			if (chapterCount % pageSize == 0) {
				pageCount = chapterCount / pageSize;
			} else {
				pageCount = chapterCount / pageSize + 1;
			}
			for (int i = 0; i < pageCount; i++) {
				TextView tab = new TextView(context);
				// Labels cover whole pages, so for 120 chapters the third tab reads "101-150章"
				// even though the last chapter is 120.
				String textForPageTab = (pageSize*i+1)+"-"+(pageSize*(i+1))+"章";
				tab.setText(textForPageTab);
				tab.setTextColor(Color.BLACK);
				tab.setPadding(10, 5, 10,  5);
				if(i == 0){
					// The first tab starts highlighted, matching the initial page.
					tab.setTextColor(this.getResources().getColor(R.color.font_yellow));
				}
				// Each tab's listener gets its zero-based page number.
				tab.setOnClickListener(new PageTabClick(this , i));
				chapterTabs.addView(tab, i);
			}
		}
	}

	final void selectPageOfChapter() {
		// index is a 1-based chapter position, and the page is the ceiling of index / 50. Index 50
		// gives page 1 (item 0), and index 51 gives page 2 (item 1).
		if(index % pageSize == 0){
			currentPage = index / pageSize;
		}else{
			currentPage = index / pageSize + 1;
		}
		viewPager.setCurrentItem(currentPage - 1);
	}

	/**
	 * 打开当前页中第position个章节进行阅读
	 */
	static void openChapter(LocalChapAndMarkActivity activity, int position) {
		// Turns a position within the current page into a zero-based chapter number: with
		// pageIndex 2 and position 3 this gives 50 + 3 = 53, used both to index chapters and as
		// the chapter file name.
		int chapId = (activity.pageIndex - 1) * activity.pageSize + position;
		Chapter chapter = (Chapter) activity.chapters.get(chapId);
		// The path is the base path, then "/local" joined directly to the book name, then "/" and
		// the chapter number with a ".t" suffix.
		String path = AppConfig.basePath + "/local" + activity.name + "/" + chapId + ".t";
		Intent intent = new Intent();
		intent.setClass(activity.context, LocalTxtReadingActivity.class);
		intent.putExtra("path", path);
		intent.putExtra("name", activity.name);
		intent.putExtra("chapid", chapId);
		intent.putExtra("chapname", chapter.getName());
		intent.putExtra("chapnum", activity.chapterCount);
		intent.putExtra("read_mode", 0);
		// CLEAR_TOP reuses an existing reading activity in the task instead of stacking another.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

	/**
	 * 初始化章节页面
	 */
	final void createPageViews() {
		// One full-size ListView per page, only collected into pageViews here; it runs after
		// buildPageTabs because it needs pageCount.
		for(int i = 0 ; i < pageCount ; i++){
			ListView view = new ListView(this);
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			pageViews.add(view);
		}
	}
	
	
	
	@Override
	public void onClick(View v) {
		// The chapter button shows the pager and chapter layout and hides the bookmark list; the
		// two buttons swap background colours to mark the active one.
		if(v == chapButton){
			chapIcon.setVisibility(View.GONE);
			markIcon.setVisibility(View.VISIBLE);
			chapButton.setBackgroundResource(R.color.TouMing);
			markButton.setBackgroundResource(R.color.QianHui);
			viewPager.setVisibility(View.VISIBLE);
			markList.setVisibility(View.GONE);
			chapterLayout.setVisibility(View.VISIBLE);
		}else if(v == markButton){
			chapIcon.setVisibility(View.VISIBLE);
			markIcon.setVisibility(View.GONE);
			markButton.setBackgroundResource(R.color.TouMing);
			chapButton.setBackgroundResource(R.color.QianHui);
			// Bookmarks load only while marks is empty. onResume replaces marks, so they reload
			// after every resume, and a book with no stored marks hits the database on each press.
			if(marks.size() == 0){
				Cursor c = dbHelper.query("select * from reader_local where name = ?" , new String[]{name});
				if(c!=null && c.getCount()!=0){
					c.moveToNext();
					// Column 3 of the book's row is a JSON string; when its markNum is not zero,
					// the "mark" string of each markInfo entry is added in order.
					String str = c.getString(3);
					System.out.println("----"+str);
					try {
						if(Integer.valueOf((new JSONObject(str).getString("markNum").toString())) != 0){
							JSONArray arr = new JSONObject(str).getJSONArray("markInfo");
							for(int i = 0 ; i < arr.length() ; i++){
								JSONObject json = arr.getJSONObject(i);
								marks.add(json.getString("mark")+"");
							}
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					/** 添加适配器 */
					markList.setAdapter(new MarkAdapter(this));
					markList.setOnItemClickListener(new MarkItemClick(this));
				}
				// Release the cursor after reading the book's row.
				c.close();
			}
			chapterLayout.setVisibility(View.GONE);
			viewPager.setVisibility(View.GONE);
			markList.setVisibility(View.VISIBLE);
		}
	}
	
	// Opened in onCreate and closed and nulled in onDestroy.
	private ReaderDbHelper dbHelper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chap_mark);
		
		dbHelper = new ReaderDbHelper(context);
		loadingDialog = new LoadingDialog(context);
		
		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		// Overwritten by buildPageTabs with the cached chapter count.
		chapterCount = intent.getIntExtra("bookchapnum", 1);
		mode = intent.getIntExtra("mode", 1);
		// 1-based chapter to show on resume; defaults to the first chapter.
		index = intent.getIntExtra("index", 1);
		
		chapButton = (TextView) findViewById(R.id.button_chap);
		markButton = ((TextView) findViewById(R.id.button_mark));
		chapIcon = (ImageView) findViewById(R.id.choice_chap);
		markIcon = (ImageView) findViewById(R.id.choice_mark);
		viewPager = (ViewPager) findViewById(R.id.viewpager_chap_mark);
		tabScroll = (HorizontalScrollView) findViewById(R.id.chap_father_content_hs);
		chapterLayout = (RelativeLayout) findViewById(R.id.chap_scrollViewLayout);
		
		chapButton.setOnClickListener(this);
		markButton.setOnClickListener(this);
		
		pageViews = new ArrayList();
		chapterTabs = (LinearLayout) findViewById(R.id.chap_father_content);
		markList = (ListView) findViewById(R.id.listView_mark);
		markList.setDivider(getResources().getDrawable(R.drawable.line));
		markList.setCacheColorHint(0);
		
		chapButton.setOnClickListener(this);
		markButton.setOnClickListener(this);
		markList.setDivider(getResources().getDrawable(R.drawable.line));
		markList.setCacheColorHint(0);

		// The tab container must be looked up before this, and the page views depend on the
		// pageCount this sets.
		buildPageTabs();
		createPageViews();
		
		handler.sendEmptyMessage(2);
		
		// Zero here means the cache had no chapters, so the text must first be split into chapters
		// in the background.
		if(chapterCount == 0){
			
			loadingDialog.showMessage("正在智能断章...");
			new Thread(new ChapterBreakTask(this)).start();
		}
	}
	
	
	@Override
	protected void onDestroy() {
		// Nulled after closing so it is not closed twice.
		if (dbHelper != null){
			dbHelper.close();
			dbHelper = null;
		}
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		com.umeng.a.a_2.a(this);
	}
	
	@Override
	protected void onResume() {
		// Cleared before positioning so the bookmark button reloads marks from the database on its
		// next press.
		marks = new ArrayList();
		super.onResume();
		/**进行定位*/
		selectPageOfChapter();
		
		com.umeng.a.a_2.b(this);
	}
	


}
