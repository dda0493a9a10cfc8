/*
 * Shows one downloaded chapter file as full-screen, page-curling text and moves between chapters
 * of a book. onCreate reads the chapter and book details from the launching Intent and builds a
 * PageCurlView with a header overlay. It draws pages through a PageRenderer into two off-screen
 * bitmaps and picks the start position from the "mark" extra or from readMode. Scroll, tap and
 * volume-key handlers turn pages on that shared renderer. At a chapter edge, openChapter either
 * relaunches this activity on the sibling file or hands the index to a background runnable.
 * Reading position and bookmarks are stored in the reader_zb table through ReaderDbHelper.
 */
package com.lorribex.mr.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.ReaderDbHelper;
import com.lorribex.mr.model.SettingsStore;
import com.lorribex.mr.display.BrightnessController;
import com.lorribex.mr.reader.PageRenderer;
import com.lorribex.mr.reader.PageCurlView;
import com.lorribex.mr.network.ReadLogTask;
import com.teltetra.util.BitmapLoader;
import com.teltetra.util.TimeUtil;
import com.teltetra.util.ToastDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * Implements OnGestureListener so the GestureDetector built in onCreate reports downs, scrolls and
 * taps back to this activity.
 */
public class ZBTxtReadingActivity extends BaseActivity implements OnGestureListener{
	/**
	 * Path of the current chapter file; sibling chapters are looked up in the same directory as
	 * "<index>.t".
	 */
	private String filePath;
	/**
	 * Hidden page shown under the curl while a scroll gesture is in progress; drawn through
	 * backCanvas.
	 */
	private Bitmap backBitmap;
	private PowerManager.WakeLock wakeLock;
	/**
	 * markCount and marks are filled from the stored bookmark JSON each time addBookmark runs.
	 */
	int markCount;
	ArrayList marks;
	ImageView batteryView;//电池
	TextView nameView;//文章名
	TextView timeView;//时间
	String bookName;//名字
	String bookId;
	String chapterTitle;
	/**
	 * The placeholder value is replaced by a numbered title in openChapter before it is passed to
	 * the next instance.
	 */
	String nextChapterTitle = "未知";
	String extraText;
	
	String bookImageUrl;
	String bookAuthor;
	String bookChapUrl;
	
	/**
	 * chapterIndex counts from 0, so the final chapter is chapterCount - 1.
	 */
	int chapterIndex;
	int chapterCount;
	
	/**
	 * Picks the start position in onCreate: 1 resumes the saved position, 4 paginates to the last
	 * page, and 0, 3 and 5 start at the beginning.
	 */
	private int readMode;
	
	String from;
	LinearLayout helpLayout;
	Context context = this;
	
	/**
	 * Indexed by the "ts_bg" preference; value 0 selects the night colours used in initReader and
	 * initMenu.
	 */
	int[] backgrounds = new int[] {
			R.drawable.ye_bj,
			R.drawable.big_one_bg,
			R.drawable.big_two_bg,
			R.drawable.big_three_bg,
			R.drawable.big_four_bg,
			R.drawable.big_five_bg};
	int pendingCount = 0;
	/**
	 * Visible page bitmap, drawn through pageCanvas and handed to readerView.showPages.
	 */
	private Bitmap pageBitmap;
	
	Bitmap background;
	Bitmap defaultBackground;
	
	Canvas pageCanvas;
	PageRenderer pageLoader;
	ToastDialog dialogHelper;
	
	GestureDetector gestureDetector;
	private BatteryReceiver3 batteryReceiver;
	private View readingView;
	private RelativeLayout rootLayout;
	PopupWindow menuPopup;
	SettingsStore prefs;
	/**
	 * Filled from the display metrics in onCreate; the tap zones in onSingleTapUp are fractions of
	 * these two values.
	 */
	public int screenHeight = 0;
	public int screenWidth = 0;
	boolean touchFlag = false;
	/**
	 * Set by onScroll and cleared by dispatchTouchEvent on ACTION_UP, which then finishes the
	 * curl.
	 */
	private boolean scrolling = false;
	private boolean firstScroll = true; // 滑屏动作开始
	boolean pageTurned = false;			// 翻页动作标志
	RelativeLayout errorLayout;
	PageCurlView readerView;
	Dialog loadingDialog;
	
	ReaderDbHelper dbHelper;

	/**
	 * 添加书签
	 */
	static void addBookmark(ZBTxtReadingActivity activity) {
		Cursor cursor = null;
		try {
			int i = 0;
			// Reads the book's row by name and book id. If no row matches, getString throws and
			// the outer catch shows the failure message.
			cursor = activity.dbHelper.query(
					"select * from reader_zb where name = ? and bookid = ?",
					new String[] { activity.bookName, activity.bookId });
			if (cursor != null) {
				cursor.moveToNext();
				activity.marks = new ArrayList();
				// Column index 5 holds the bookmark JSON in the form
				// {'markNum':'N','markInfo':[{'mark':...},...]}.
				String markJson = cursor.getString(5);
				try {
					// When markNum is 0, markInfo is not read and marks stays empty. Otherwise the
					// count is reset to the real array length.
					activity.markCount = Integer.valueOf(new JSONObject(markJson).getString("markNum").toString());
					if (activity.markCount != 0) {
						JSONArray markInfo = new JSONObject(markJson).getJSONArray("markInfo");
						for (int n = 0; n < markInfo.length(); n++) {
							JSONObject item = markInfo.getJSONObject(n);
							activity.marks.add(item.getString("mark"));
						}
						activity.markCount = markInfo.length();
					}
				} catch (JSONException e) {
					// On malformed JSON, the count falls back to however many marks were parsed
					// before the error.
					activity.markCount = activity.marks.size();
					e.printStackTrace();
				}
			}
			cursor.close();
			float percent = activity.pageLoader.getPercent();
			float pageStart = activity.pageLoader.getPageStart();
			String pageText = activity.pageLoader.getPageText();
			// 书签各字段以"="分隔，去掉文字中的"="
			if (pageText != null && pageText.contains("=")) {
				pageText = pageText.replaceAll("=", "");
			}
			// A bookmark is six "="-separated fields: percent, page text, page start, chapter
			// index, chapter title and chapter URL, e.g. "0.25=text=1024.0=3=title=url".
			String newMark = String.valueOf(percent) + "=" + pageText + "=" + String.valueOf(pageStart)
					+ "=" + activity.chapterIndex + "=" + activity.chapterTitle + "=" + activity.bookChapUrl;
			String newMarkJson = "{'mark':" + JSONObject.quote(newMark) + "}";
			String markList = "";
			// Rebuilds the whole markInfo array from the existing marks. An identical string stops
			// here with a message and nothing is written. Each old entry gets a trailing comma and
			// the new one goes last, so with two old marks the record has markNum '3' and three
			// objects.
			for (; i < activity.markCount; i++) {
				String existing = ((String) activity.marks.get(i)).toString();
				if (existing.equals(newMark)) {
					activity.dialogHelper.show("书签已经存在!");
					return;
				}
				String existingJson = "{'mark':" + JSONObject.quote(existing) + "},";
				markList = markList + existingJson;
			}
			String allMarks = markList + newMarkJson;
			activity.markCount++;
			String record = "{'markNum':'" + activity.markCount + "','markInfo':[" + allMarks + "]}";
			activity.dbHelper.execute("update reader_zb set mark = ? where name = ? and bookid =?",
					new Object[] { record, activity.bookName, activity.bookId });
			activity.dismissMenu();
			activity.dialogHelper.show("书签加入成功!");
			activity.marks.add(newMark);
		} catch (Exception e) {
			activity.dialogHelper.show("书签加入失败!");
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	/**
	 * 打开章节
	 */
	private synchronized void openChapter(int i,int flg) {
		System.out.println(chapterIndex+"===="+chapterCount);
		// Keeps everything up to and including the last "/" and appends the index, e.g.
		// "/books/12/3.t" with i = 4 gives "/books/12/4.t".
		String newPath = filePath.substring(0, filePath
				.lastIndexOf("/") + 1)+i+".t";
		File f = new File(newPath);
		// 判断文件是否存在
		if (f.exists()) {
			finish();
			int readmode = 0;
			if(readMode == 1){
				readmode = 3;
			}
			// Sends 4 when moving back, so the new instance paginates to that chapter's last page,
			// and 5 when moving forward, so it starts at the top.
			if(i<chapterIndex){
				readmode = 4;
			}else{
				readmode = 5;
			}
			if(nextChapterTitle.equals("未知")){
				// Uses the one-based number, so i = 4 gives the fifth-chapter title.
				nextChapterTitle = "第" + (i + 1) + "章";
			}
			Intent intent = new Intent();
			intent.setClass(context, ZBTxtReadingActivity.class);
			intent.putExtra("path", newPath);
			intent.putExtra("name", bookName);
			intent.putExtra("chapid", i);
			intent.putExtra("frm", from);
			intent.putExtra("chapname", nextChapterTitle);
			intent.putExtra("bookid", bookId);
			intent.putExtra("chapnum", chapterCount);
			intent.putExtra("read_mode", readmode);
			intent.putExtra("bookimgurl", bookImageUrl);
			intent.putExtra("bookauthor", bookAuthor);
			intent.putExtra("bookchapurl", bookChapUrl);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			// flg 2 (forward) slides the new page in from the right; flg 1 (backward) slides it in
			// from the left.
			if(flg == 2){
				overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
			}else if(flg == 1){
				overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
			}
		} else {
			// A missing file shows the loading dialog and hands the index to FetchChapterRunnable
			// on a new thread. The method is synchronized, so calls from the key and touch
			// handlers run one at a time.
			loadingDialog.show();
			Thread t = new Thread(new FetchChapterRunnable(this,i));
			t.start();
		}

	}

	/**
	 * 亮度、字号、背景面板
	 */
	static void initBrightnessPanel(ZBTxtReadingActivity activity, View view) {
		// One checkbox serves all three tabs. It is checked when the visible tab's value equals
		// its default: font size 30, brightness -1 (none saved) or background 1.
		CheckBox defaultBox = (CheckBox) view.findViewById(R.id.checkbox_brightness);
		LinearLayout fontLayout = (LinearLayout) view.findViewById(R.id.tiaojie_fontmode);
		LinearLayout lightLayout = (LinearLayout) view.findViewById(R.id.tiaojie_lightmode);
		HorizontalScrollView bgScroll = (HorizontalScrollView) view.findViewById(R.id.tiaojie_bgmode);
		RadioGroup tabGroup = (RadioGroup) view.findViewById(R.id.tj_rg);
		BrightnessController brightness = new BrightnessController(activity, defaultBox);
		RadioGroup bgGroup = (RadioGroup) view.findViewById(R.id.bg_rg);
		// Shows only the layout of the checked tab and sets the checkbox from that tab's
		// preference.
		switch (tabGroup.getCheckedRadioButtonId()) {
			case R.id.tj_font1: {
				fontLayout.setVisibility(View.VISIBLE);
				lightLayout.setVisibility(View.GONE);
				bgScroll.setVisibility(View.GONE);
				if (activity.prefs.getInt("fond_size", 30) == 30) {
					defaultBox.setChecked(true);
					break;
				}
				defaultBox.setChecked(false);
				break;
			}
			case R.id.tj_light2: {
				fontLayout.setVisibility(View.GONE);
				lightLayout.setVisibility(View.VISIBLE);
				bgScroll.setVisibility(View.GONE);
				int bright = activity.prefs.getInt("bright", -1);
				// With no saved brightness, the box is checked only when getBrightnessMode()
				// returns 1.
				if (bright == -1) {
					if (brightness.getBrightnessMode() == 1) {
						defaultBox.setChecked(true);
					}
					break;
				}
				defaultBox.setChecked(false);
				brightness.setBrightness(bright);
				break;
			}
			case R.id.tj_bg3: {
				fontLayout.setVisibility(View.GONE);
				lightLayout.setVisibility(View.GONE);
				bgScroll.setVisibility(View.VISIBLE);
				int bg = activity.prefs.getInt("ts_bg", 1);
				if (bg == 1) {
					defaultBox.setChecked(true);
					break;
				}
				defaultBox.setChecked(false);
				// Background values 2 to 5 select their radio button; any other value leaves the
				// group as it is.
				switch (bg) {
					case 2:
						bgGroup.check(R.id.bg_rb2);
						break;
					case 3:
						bgGroup.check(R.id.bg_rb3);
						break;
					case 4:
						bgGroup.check(R.id.bg_rb4);
						break;
					case 5:
						bgGroup.check(R.id.bg_rb5);
						break;
					default:
						break;
				}
				break;
			}
			default:
				break;
		}
		tabGroup.setOnCheckedChangeListener(new BrightnessTabChangeListener(activity, fontLayout, lightLayout, bgScroll, defaultBox, brightness, bgGroup));
		bgGroup.setOnCheckedChangeListener(new BackgroundCheckListener(activity, defaultBox));
		ImageView btnFontAdd = (ImageView) view.findViewById(R.id.fontsize_add);
		ImageView btnFontMinus = (ImageView) view.findViewById(R.id.fontsize_minus);
		SeekBar lightBar = (SeekBar) view.findViewById(R.id.seekBar_light);
		// The seek bar starts at 100 when no brightness is saved; otherwise the saved value is
		// shown and applied at once.
		int bright = activity.prefs.getInt("bright", -1);
		if (bright == -1) {
			lightBar.setProgress(100);
		} else {
			lightBar.setProgress(bright);
			brightness.setBrightness(bright);
		}
		lightBar.setOnSeekBarChangeListener(brightness);
		btnFontAdd.setOnClickListener(new FontSizeAddClickListener(activity, defaultBox));
		btnFontMinus.setOnClickListener(new FontSizeMinusClickListener(activity, defaultBox));
		defaultBox.setOnCheckedChangeListener(new ResetBrightnessCheckListener(activity, tabGroup, brightness, lightBar, bgGroup));
	}

	final boolean hasRecord(String book) {// 判断记录是否存在
		// Matches on book id alone and returns true when at least one row exists; saveProgress
		// uses this to choose insert or update.
		Cursor cursor = dbHelper
				.query(
						"select * from reader_zb where bookid = ?",
						new String[] { book });
		int i = cursor.getCount();
		cursor.close();
		return i == 0 ? false : true;// 存在-->true
	}
	
	//隐藏菜单
	final void dismissMenu() {
		// Reverses showStatusBar, which runs when the menu opens. menuPopup must already have been
		// created by initMenu.
		menuPopup.dismiss();
		hideStatusBar();
	}

	/**
	 * 行距、字距、边距面板
	 */
	static void initSpacingPanel(ZBTxtReadingActivity activity, View view) {
		// The defaults checked against are line spacing 20 ("ts_hj"), letter spacing 2 ("ts_zj"),
		// horizontal margin 3 ("ts_H_BJ") and vertical margin 1 ("ts_V_BJ").
		CheckBox defaultBox = (CheckBox) view.findViewById(R.id.checkbox_hangju);
		ImageView btnAdd = (ImageView) view.findViewById(R.id.juadd);
		ImageView btnMinus = (ImageView) view.findViewById(R.id.jujian);
		RadioGroup spacingGroup = (RadioGroup) view.findViewById(R.id.hj_rg);
		switch (spacingGroup.getCheckedRadioButtonId()) {
			case R.id.hangju1: {
				if (activity.prefs.getInt("ts_hj", 20) == 20) {
					defaultBox.setChecked(true);
					break;
				}
				defaultBox.setChecked(false);
				break;
			}
			case R.id.jianju2: {
				if (activity.prefs.getInt("ts_zj", 2) == 2) {
					defaultBox.setChecked(true);
					break;
				}
				defaultBox.setChecked(false);
				break;
			}
			case R.id.bianju3: {
				if (activity.prefs.getInt("ts_H_BJ", 3) == 3) {
					defaultBox.setChecked(true);
					break;
				}
				defaultBox.setChecked(false);
				break;
			}
			case R.id.bianju4: {
				if (activity.prefs.getInt("ts_V_BJ", 1) == 1) {
					defaultBox.setChecked(true);
					break;
				}
				defaultBox.setChecked(false);
				break;
			}
			default:
				break;
		}
		spacingGroup.setOnCheckedChangeListener(new SpacingTabChangeListener(activity, defaultBox));
		// The add and minus listeners get the group, so they can tell which spacing the checked
		// tab adjusts.
		btnAdd.setOnClickListener(new SpacingAddClickListener(activity, spacingGroup, defaultBox));
		btnMinus.setOnClickListener(new SpacingMinusClickListener(activity, spacingGroup, defaultBox));
		defaultBox.setOnCheckedChangeListener(new ResetSpacingCheckListener(activity, spacingGroup));
	}

	//隐藏状态栏
	private void hideStatusBar() {
		// Goes full screen and lets the window extend past the system bars; called in onCreate
		// before any content is set, and from dismissMenu.
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(attrs);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS); 
	}

	/**
	 * 错误反馈面板
	 */
	static void initErrorPanel(ZBTxtReadingActivity activity, View view) {
		CheckBox errorOne = (CheckBox) view.findViewById(R.id.dialog_error_one);
		CheckBox errorTwo = (CheckBox) view.findViewById(R.id.dialog_error_two);
		CheckBox errorThree = (CheckBox) view.findViewById(R.id.dialog_error_three);
		CheckBox errorFour = (CheckBox) view.findViewById(R.id.dialog_error_four);
		CheckBox errorFive = (CheckBox) view.findViewById(R.id.dialog_error_five);
		EditText errorText = (EditText) view.findViewById(R.id.dialog_error_edittext);
		ImageView btnClose = (ImageView) view.findViewById(R.id.dialog_error_close);
		// Only the fifth box gets a listener, tied to the free-text field; the submit button
		// receives all five boxes and the text.
		errorFive.setOnCheckedChangeListener(new ErrorOtherCheckListener(activity, errorText));
		btnClose.setOnClickListener(new CloseErrorClickListener(activity));
		((Button) view.findViewById(R.id.dialog_error_go))
				.setOnClickListener(new SubmitErrorClickListener(activity, errorOne, errorTwo, errorThree, errorFour, errorFive, errorText));
	}
	
	//显示状态栏
	private void showStatusBar() {
		// Exact inverse of hideStatusBar: both flags are cleared so the status bar shows while the
		// menu is open.
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS); 
	}
	private void initMenu() {
		// Inflates a new menu view on each call, so every opening of the menu resets panel state
		// and replaces menuPopup.
		View menuView = LayoutInflater.from(this).inflate(R.layout.read_menu,null);
		helpLayout = (LinearLayout)menuView.findViewById(R.id.reading_new_help_show);
		LinearLayout copyRightsLayout = (LinearLayout)menuView.findViewById(R.id.read_menu_li_center);
		ImageView btnBack = (ImageView) menuView.findViewById(R.id.read_menu_back);
		ImageView btnCatelog = (ImageView) menuView.findViewById(R.id.read_menu_chap);//选章
		ImageView btnBookmark = (ImageView) menuView.findViewById(R.id.read_menu_mark);//mark
		LinearLayout btnSettings = (LinearLayout) menuView.findViewById(R.id.read_menu_set);//设置
		LinearLayout llDay = (LinearLayout) menuView.findViewById(R.id.read_menu_day);//日夜变换
		ImageView llDay_con = (ImageView) menuView.findViewById(R.id.read_menu_day_con);//日夜变换图标
		ImageView ll_error = (ImageView) menuView.findViewById(R.id.read_menu_error);//错误反馈
		menuView.setFocusableInTouchMode(true);
		// These panel fields are read later by hideMenus, so hideMenus depends on initMenu having
		// run once.
		brightnessLayout = (LinearLayout)menuView.findViewById(R.id.view_tiaojie);//亮度
		spacingLayout = (LinearLayout)menuView.findViewById(R.id.view_hangju);//间距
		errorLayout = (RelativeLayout)menuView.findViewById(R.id.read_menu_error_main);//错误反馈
		final CheckBox radio0 = (CheckBox)menuView.findViewById(R.id.radio0);
		final CheckBox radio1 = (CheckBox)menuView.findViewById(R.id.radio1);
		menuView.setOnKeyListener(new MenuKeyListener3(this));
		// Each of the two toggle boxes gets the other box and the menu view in its listener.
		radio0.setOnCheckedChangeListener(new PanelToggleCheckListener(this,radio1,menuView));
		radio1.setOnCheckedChangeListener(new SecondPanelToggleCheckListener(this,radio0,menuView));
		ll_error.setOnClickListener(new MenuToggleClickListener(this,radio0,radio1,menuView));
		btnSettings.setOnClickListener(new OpenReadSettingClickListener2(this));
		helpLayout.setOnClickListener(new HideHelpClickListener2(this));
		// ts_bg 0 is night mode, which selects the other day/night icon.
		if (prefs.getInt("ts_bg", 1) == 0) {
			llDay_con.setImageResource(R.drawable.v2_read_menu_yejian_se);
		} else {
			llDay_con.setImageResource(R.drawable.v2_read_menu_yejian_de);
		}
		llDay.setOnClickListener(new NightModeClickListener3(this,radio0,radio1,llDay_con));
		copyRightsLayout.setOnClickListener(new ClosePanelsClickListener(this,radio0,radio1));
		//关闭
		btnBack.setOnClickListener(new ExitReadingClickListener(this));
		//返回目录
		btnCatelog.setOnClickListener(new OpenChapterListClickListener(this));
		//添加书签
		btnBookmark.setOnClickListener(new AddBookmarkClickListener2(this));
		// -1 is MATCH_PARENT for both sizes. Being focusable lets key presses reach
		// MenuKeyListener3 on menuView.
		this.menuPopup = new PopupWindow(menuView, -1, -1, true);
		// On older Android versions a PopupWindow handles outside touches and the back key only
		// when it has a background drawable.
		this.menuPopup.setBackgroundDrawable(new BitmapDrawable());//设置背景包
	}

	LinearLayout brightnessLayout;
	
	LinearLayout spacingLayout;
	

	/**
	 * 分页
	 */
	private void paginate() {
			// Starts the chapter from the top, then calls nextPage until isLastPage reports true,
			// ending on the final page; onCreate uses this for readMode 4. An IOException on a
			// step is printed and the loop goes on.
			initReader();
			while (true) {
				try {
					if (pageLoader.isLastPage()) {
						break;
					}
					pageLoader.nextPage();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		pageLoader.draw(pageCanvas);
		readerView.invalidate();
	}

	final void updateHeader() {
		// 24-hour clock with a fixed English locale, so the digits don't change with the device
		// language.
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm",Locale.ENGLISH);
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
		timeView.setText(str + "");
		nameView.setText(chapterTitle);
	}
	
	private Canvas backCanvas;

	private void initReader() {
		// Builds new canvases and a new PageRenderer on every call, which drops any earlier
		// position; seekTo and paginate reposition afterwards.
		pageCanvas = new Canvas(pageBitmap);
		backCanvas = new Canvas(backBitmap);
		pageLoader = new PageRenderer(screenWidth, screenHeight, this,bookName);
		pageLoader.setBackground(background);
		// Night background (0) uses the night font colour for the header text; every other value
		// uses black.
		switch (prefs.getInt("ts_bg", 1)) {
			case 0:
				timeView.setTextColor(getResources().getColor(R.color.fontnight));
				nameView.setTextColor(getResources().getColor(R.color.fontnight));
				break;
			default:
				timeView.setTextColor(getResources().getColor(R.color.Black));
				nameView.setTextColor(getResources().getColor(R.color.Black));
				break;
		}
		try {
			// If the file can't be opened, a message is shown, but the same bitmap is still handed
			// to the view below.
			pageLoader.open(filePath);
			pageLoader.draw(pageCanvas);
		} catch (IOException e) {
			e.printStackTrace();
			dialogHelper.show("您要阅读的电子书不存在！");
		}
		// Passing the same bitmap twice shows a still page with nothing underneath.
		readerView.showPages(pageBitmap,pageBitmap);
	}
	
	boolean running = true;
	/**
	 * running is cleared in onDestroy.
	 */
	Handler mainHandler = new ReadingRefreshHandler2(this);

	final void saveProgress() {
		// Stores the position as "index#pageStart#title#url", e.g. "3#1024.0#title#url". onCreate
		// reads field 1 of this string back in readMode 1.
		if (!hasRecord(bookId)) {
			String mark = String.valueOf(pageLoader.getPageStart());
			String last = chapterIndex+"#"+mark +"#"+ chapterTitle+"#"+bookChapUrl;
			String now = TimeUtil.now();
			dbHelper
					.execute(
							"insert into reader_zb(name,bookid,iconpath,type,mark,last,chapternum,author,operators,changetime,frm) values(?,?,?,?,?,?,?,?,?,?,?)",
							new Object[] { bookName, bookId,bookImageUrl, "1","{'markNum':'0'}", last,chapterCount+"",bookAuthor,AppConfig.operators+"",now,from });
		} else {
			String mark = String.valueOf(pageLoader.getPageStart());
			String last = chapterIndex+"#"+mark +"#"+ chapterTitle+"#"+bookChapUrl;
			String now = TimeUtil.now();
			// An existing row only gets its last position and change time updated.
			dbHelper.execute("update reader_zb set last = ?,changetime =? where bookid = ?",new Object[]{last,now,bookId});
		}
	}

	protected final void hideMenus() {
		// Hides each of the three menu panels that is visible; the fields come from initMenu.
		if (errorLayout.getVisibility() == View.VISIBLE) {
			errorLayout.setVisibility(View.GONE);
		}
		
		if (brightnessLayout.getVisibility() == View.VISIBLE) {
			brightnessLayout.setVisibility(View.GONE);
		}
		if (spacingLayout.getVisibility() == View.VISIBLE) {
			spacingLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 转到某章某页
	 */
	Handler uiHandler = new ChapterJumpHandler(this);

	public final void seekTo(float i,int page) {
		// Rebuilds the renderer at the chapter start. It seeks only for a nonzero position, so 0
		// leaves the first page, and page is passed through to the seek unchanged.
		initReader();
		
			if(i!=0){
				try {
					pageLoader.seek(i,page);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			pageLoader.draw(pageCanvas);//如果不使用刷新，就不呈现
			readerView.invalidate();
		
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		// This runs before super, so a lifted finger after a scroll gets a final UP sent to the
		// curl view. The current page is redrawn as a still view, and both flags reset so the next
		// onScroll starts a new gesture.
		if (event.getAction() == MotionEvent.ACTION_UP) {//判断如果手指抬起后的动作
			if (scrolling) {
				readerView.handleTouch(event, MotionEvent.ACTION_UP);
				pageLoader.draw(pageCanvas);
				readerView.showPages(pageBitmap, pageBitmap);
			}
			scrolling = false;
			firstScroll = true;
		}
		return super.dispatchTouchEvent(event);
	}

	boolean enabled = true;
	/**
	 * 接收Menu页的返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 3 from request 1 re-arms the wake lock for "ts_sleep" minutes, e.g. the default 2
		// gives 120000 ms.
		if (requestCode == 1 && resultCode == 3) {// 熄屏
			long time = (prefs.getInt("ts_sleep", 2))*60000;
			wakeLock.acquire(time);//锁定时间
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is called further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		hideStatusBar();
		DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
		
		// Takes height before width. The curl view goes at index 0, under the header overlay added
		// at index 1.
		readerView = new PageCurlView(this,screenHeight,screenWidth);//所绘制的地方

		rootLayout = new RelativeLayout(this);
		
		rootLayout.addView(readerView, 0);
		
		readingView = LayoutInflater.from(this).inflate(R.layout.txt_reading,null);//阅读布局文件
	    rootLayout.addView(readingView, 1);
	    setContentView(rootLayout);
		
		// The activity serves as both the context and the listener for the detector.
		gestureDetector = new GestureDetector(this);//手势判断
        gestureDetector.setIsLongpressEnabled(true);//判断长按
        dialogHelper = new ToastDialog(this);//对话框处理
        loadingDialog = dialogHelper.createLoadingDialog();
        loadingDialog.setCanceledOnTouchOutside(false);
        
        dbHelper = new ReaderDbHelper(this);//数据存取准备
        Intent intent = getIntent();
        filePath = intent.getStringExtra("path");//文件路径
		bookName = intent.getStringExtra("name");//文件的名字
		chapterIndex = intent.getIntExtra("chapid", 0);
		
		bookImageUrl = intent.getStringExtra("bookimgurl");
		bookAuthor = intent.getStringExtra("bookauthor");
		bookChapUrl = intent.getStringExtra("bookchapurl");
		
		chapterTitle = intent.getStringExtra("chapname");
		chapterCount = intent.getIntExtra("chapnum", 1);
		bookId = intent.getStringExtra("bookid");
		readMode = intent.getIntExtra("read_mode", 0);
		from = intent.getStringExtra("frm");
		
		prefs = new SettingsStore(this);
		nameView = ((TextView) readingView.findViewById(R.id.txt_read_name));
		nameView.setText(chapterTitle);
		timeView = ((TextView) readingView.findViewById(R.id.txt_read_time));
		batteryView = ((ImageView) readingView.findViewById(R.id.txt_read_dianchi));

		//页面
		this.pageBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
		// Front and back full-screen pages for the curl; RGB_565 uses two bytes per pixel.
		this.backBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
		
		// The page background is picked by the "ts_bg" index into backgrounds; defaultBackground
		// always loads the first drawable.
		background = BitmapLoader.readBitmap(this.context, 
				backgrounds[prefs.getInt("ts_bg", 1)], 1);
		defaultBackground = BitmapLoader.readBitmap(this.context, 
				R.drawable.ye_bj, 1);
		readerView.setOnTouchListener(new ReadingTouchListener3(this));
		// Battery updates drive the header icon; the receiver is unregistered in onDestroy.
		batteryReceiver = new BatteryReceiver3(this);
		registerReceiver(batteryReceiver, 
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		String mark = intent.getStringExtra("mark");
		
		
		// A non-empty "mark" extra (a bookmark position) wins. Otherwise readMode decides.
		if (mark != null && !mark.equals("")) {
			seekTo(Float.valueOf(mark), 1);//转到这一页，生成读取记录
		} else if(readMode == 1){
			// Starts ReadLogTask, then reads the row by book name and parses field 1 of column
			// index 6, e.g. "3#1024.0#title#url" gives 1024.0.
			Thread t = new Thread(new ReadLogTask(bookId,context));//读取记录
			t.start();
			Cursor cursor = dbHelper.query("select * from reader_zb where name = ?",
					new String[] { bookName });
			cursor.moveToNext();
			String last = cursor.getString(6);
			float pa = Float.valueOf(last.split("#")[1]);
			cursor.close();
			seekTo(pa, 2);
		}else{
			// Modes 0, 3 and 5 open at the first page, and mode 4 paginates to the last page.
			if(readMode == 0||readMode == 3){
				seekTo(0, 2);
			}else if(readMode == 4){
				paginate();
			}else if(readMode == 5){
				seekTo(0, 2);
			}
		}
		
		
		// 自动锁屏
		int time = (prefs.getInt("ts_sleep", 2))*60*1000;
		// A bright-screen wake lock held for "ts_sleep" minutes (default 2, i.e. 120000 ms). It is
		// not reference counted, so one release frees it whatever the number of acquires.
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
			this.wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,"txt");
			wakeLock.setReferenceCounted(false);
			wakeLock.acquire(time);
		}
		updateHeader();
		// Background thread for the header clock; running is the flag cleared when the activity is
		// destroyed.
		new Thread(new ClockTickRunnable2(this)).start();
	}

	@Override
	protected void onDestroy() {
		// Clears running first, then releases the receiver, the wake lock, the four bitmaps and
		// the database. Nothing may draw these bitmaps after they are recycled.
		running = false;
		unregisterReceiver(batteryReceiver);
		if ((wakeLock != null) && (wakeLock.isHeld())) {
			wakeLock.release();
			wakeLock = null;
		}
		if (!pageBitmap.isRecycled()) {
			pageBitmap.recycle();
		}
		if (!backBitmap.isRecycled()) {
			backBitmap.recycle();
		}
		if (!background.isRecycled()) {
			background.recycle();
		}
		if (!defaultBackground.isRecycled()) {
			defaultBackground.recycle();
		}
		if(dbHelper != null){
			dbHelper.close();
			dbHelper = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true keeps the detector tracking the gesture, so later scroll and tap
		// callbacks arrive.
		return true;
	}

	@Override
	public synchronized boolean onFling(MotionEvent event0, MotionEvent event1,
			float velocityX, float velocityY) {
		// Flings are not used; page turns come from onScroll plus the ACTION_UP step in
		// dispatchTouchEvent.
		return false;
	}

	//按键处理：返回、菜单、音量键翻页
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With the menu open it only closes the menu. Otherwise the position is
		// saved before leaving.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returns false without saving while the menu is open, so the activity stays.
			if ((this.menuPopup != null) && (this.menuPopup.isShowing())) {
				dismissMenu();
				return false;
			}

			saveProgress();
			finish();
			return super.onKeyDown(keyCode, event);
		}
		// The menu key toggles the popup, and the help overlay appears until
		// reading_help2_is_show is set.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if ((this.menuPopup != null) && (this.menuPopup.isShowing())) {
				dismissMenu();
			} else {
				// The menu is rebuilt on each opening; the status bar shows while it is up and
				// dismissMenu hides it again.
				initMenu();
				if(!prefs.getBoolean("reading_help2_is_show")){
					helpLayout.setVisibility(View.VISIBLE);
				}
				showStatusBar();
				menuPopup.showAtLocation(nameView,Gravity.CENTER, 0, 0);//设置位置
			}
			return false;
		}
		// Volume down turns forward only when the yl setting is 1. Reaching the last page
		// moves to the next chapter unless this is the final one (chapterCount - 1, counting from
		// 0).
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && prefs.getInt("yl", 0) == 1) {
			try {
				// The page advances first and the edge is checked after. Returning true consumes
				// the key, so the system volume doesn't change while paging.
				pageLoader.nextPage();
			} catch (IOException e) {
				e.printStackTrace();
			}
			boolean isLast = pageLoader.isLastPage();
			if (isLast) {
				if (chapterIndex != chapterCount - 1) {
					openChapter(chapterIndex + 1,2);
					return true;
				} else {
					dialogHelper.show(getString(R.string.islast_zb));
					return true;
				}
			}

			// postInvalidate asks the view to redraw with the new page.
			pageLoader.draw(pageCanvas);
			this.readerView.postInvalidate();
			return true;
		}
		// Volume up turns back. On the first page of chapter 0 nothing further happens.
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && prefs.getInt("yl", 0) == 1) {
			try {
				// Mirrors the volume-down branch; at the first page of a later chapter it opens
				// the previous one, which lands on its last page through readMode 4.
				pageLoader.prevPage();
			} catch (IOException e) {
				e.printStackTrace();
			}
			boolean isFirst = pageLoader.isFirstPage();
			if (isFirst) {
				if (chapterIndex != 0) {
					openChapter(chapterIndex - 1,1);
				}
				return true;
			}
			pageLoader.draw(pageCanvas);
			this.readerView.postInvalidate();
			return true;
		}
		return super.onKeyDown(keyCode, event);
		
	}

	@Override
	public void onLongPress(MotionEvent e) {
		return;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Analytics session tracking; the pause call here pairs with the resume call in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the position whenever the system saves state, not only when back is pressed.
		saveProgress();
		super.onSaveInstanceState(outState);
	}
	
	

	@Override
	public boolean onScroll(MotionEvent event0, MotionEvent event1,
			float distanceX, float distanceY) {
		// Only the first event of a gesture turns the page. It picks the direction from where the
		// finger went down and draws the new page into backCanvas while pageBitmap still shows the
		// old one, so the curl reveals it.
		scrolling = true;
		if (firstScroll) {// 填充背景，显示底部布局
			pageTurned = false;
			firstScroll = false;
			int flipMode = prefs.getInt("ts_fanye", 1);

			readerView.setFlipMode(flipMode);
			readerView.resetTouch();
			readerView.setTouchPoint(event0.getX(), event0.getY());

			if (readerView.isLeftTap()) {
				try {
					pageLoader.prevPage();// 上一页
				} catch (IOException e) {
					e.printStackTrace();
				}
				// At a chapter edge it opens the neighbouring chapter, or shows the last-chapter
				// message, and sets pageTurned so the rest of this gesture stops driving the curl.
				if (pageLoader.isFirstPage()) {
					if (chapterIndex != 0) {
						openChapter(chapterIndex - 1,1);
					}
					pageTurned = true;
					return false;
				}
			} else {
				try {
					pageLoader.nextPage();// 下一页
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (pageLoader.isLastPage()) {
					if (chapterIndex != chapterCount - 1) {
						openChapter(chapterIndex + 1,2);
					} else {
						dialogHelper.show(getString(R.string.islast_zb));
					}
					pageTurned = true;
					return false;
				}
			}
			pageLoader.draw(backCanvas);
			readerView.showPages(pageBitmap, backBitmap);// 更新页面布局
		}

		boolean handle = false;
		if(pageTurned){
			// Clearing scrolling also makes dispatchTouchEvent skip its redraw on finger lift.
			scrolling = false;
		}else{
			// Later move events only drag the curl between the two bitmaps.
			handle = readerView.handleTouch(event1, MotionEvent.ACTION_MOVE);// 页面跟随滚动
		}
		return handle;
		
	}

	@Override
	public void onShowPress(MotionEvent e) {
		return;
	}
	
	//点击屏幕的操作方式-区域和动作
	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		boolean handle = false;
		// The middle half of the width and middle third of the height open the menu. On a
		// 1080x1920 screen that is x 270 to 810 and y 640 to 1280; integer division gives 1081 the
		// same bounds.
		if (!(event.getX() < this.screenWidth / 4)
				&& !(event.getX() > this.screenWidth / 4 * 3)) {
			// 屏幕中央弹出菜单
			if (!(event.getY() < this.screenHeight / 3)
					&& !(event.getY() > this.screenHeight / 3 * 2)) {
				initMenu();
				if(!prefs.getBoolean("reading_help2_is_show")){
					helpLayout.setVisibility(View.VISIBLE);
				}
				showStatusBar();
				menuPopup.showAtLocation(nameView,Gravity.CENTER, 0, 0);//设置位置
			}
		} else if (prefs.getInt("zc", 1) == 1 && (event.getY() <= this.screenHeight / 4 || event.getY() >= this.screenHeight / 4 * 3)) {
			int flipMode = prefs.getInt("ts_fanye", 1);
			readerView.setFlipMode(flipMode);
			readerView.resetTouch();
			readerView.setTouchPoint(event.getX(), event.getY());
			if (readerView.isLeftTap()) {
				try {
					pageLoader.prevPage();
				} catch (IOException e) {
					e.printStackTrace();
				}

				if (pageLoader.isFirstPage()) {
					if (chapterIndex != 0) {
						openChapter(chapterIndex - 1,1);
					}
					return handle;
				}

			} else {
				try {
					pageLoader.nextPage();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (pageLoader.isLastPage()) {
					if (chapterIndex != chapterCount - 1) {
						openChapter(chapterIndex + 1,2);
					} else {
						dialogHelper.show(getString(R.string.islast_zb));
					}
					return handle;
				}
			}
			// Draws the new page onto both slots, then passes the tap to the curl view as an UP
			// and returns its result.
			pageLoader.draw(pageCanvas);
			readerView.showPages(pageBitmap, pageBitmap);
			handle = readerView.handleTouch(event, MotionEvent.ACTION_UP);
		}
		return handle;
	}




}
