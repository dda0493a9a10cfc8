/*
 * Shows one locally stored chapter file of a book as curl-animated pages, and keeps bookmarks and
 * reading progress in the reader_zb table. onCreate reads the book and chapter from intent extras,
 * stacks a PageCurlView under a header overlay and creates two screen-sized bitmaps. It then
 * places the PageRenderer according to the mark extra or read_mode. Taps, scroll gestures and
 * volume keys call prevPage or nextPage and draw the result into the front or back canvas; the
 * scrolling, firstScroll and pageEnded flags carry a curl from onScroll to the touch-up in
 * dispatchTouchEvent. At a chapter boundary, openChapter relaunches this activity on the
 * neighbouring chapter file, fetching it first if it is absent. The menu key or a centre tap
 * builds the options popup, and the back key and onSaveInstanceState write progress.
 */
package com.lorribex.mr.activity.bookdetail;

import android.app.Activity;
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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

import com.umeng.analytics.MobclickAgent;

import com.teltetra.util.DimenUtil;
import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.ReaderDbHelper;
import com.lorribex.mr.model.SettingsStore;
import com.lorribex.mr.network.ReadLogTask;
import com.lorribex.mr.reader.PageCurlView;
import com.lorribex.mr.reader.PageRenderer;
import com.lorribex.mr.display.BrightnessController;
import com.teltetra.util.BitmapLoader;
import com.teltetra.util.TimeUtil;
import com.teltetra.util.ToastDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZBTxtReadingActivity extends Activity implements GestureDetector.OnGestureListener {
	/** 本地存储路径 */
	private String filePath;
	/** 是否运行 */
	boolean running;
	/**
	 * Created in the constructor as a ReadingRefreshHandler bound to this activity.
	 */
	Handler uiHandler;
	/** 等待对话框 */
	Dialog loadingDialog;
	/** 阅读引擎 */
	PageRenderer pageLoader;
	/** 阅读页 */
	PageCurlView pageView;
	/** 根布局 */
	private RelativeLayout rootLayout;
	/** 第一层：阅读页 */
	private Bitmap frontBitmap;
	/**
	 * Wraps frontBitmap and is recreated by initPageRenderer; the page being shown is drawn here.
	 */
	Canvas frontCanvas;
	/** 第二层：阅读页 */
	private Bitmap backBitmap;
	/**
	 * At the start of a scroll the target page is drawn here, so the curl can show the old and new
	 * pages at once.
	 */
	private Canvas backCanvas;
	/** 第三层：标题、时间、电量 */
	private View readerView;
	/**
	 * titleView shows chapterName; timeView shows the HH:mm clock set by updateTimeAndTitle.
	 */
	TextView titleView, timeView;
	ImageView coverView;
	/**
	 * bgBitmap is the page background handed to the renderer, chosen by the ts_bg preference; both
	 * bitmaps are recycled in onDestroy.
	 */
	Bitmap bgBitmap, iconBitmap;
	/** 弹出菜单中用到的面板 */
	LinearLayout helpPanel, topBar, settingsPanel;
	RelativeLayout bottomBar;
	ToastDialog toast;
	
	ReaderDbHelper readerDb;

	/** 参照Activity */
	Context context;
	/** 背景颜色 */
	int[] bgColors;
	/** 屏幕宽高 */
	public int screenHeight, screenWidth;
	/** 手势转换器 */
	GestureDetector gestureDetector;
	/** 书本名称 */
	String bookName;
	/** 当前章节 */
	String chapterName;
	/** 书籍id */
	String bookId;
	/**当前章节是第几章(从0开始) */
	int chapterIndex; 
	/** 目前此电子书总共又几章 */
	int chapterCount;
	/** 书籍图标地址 */
	String bookImageUrl;
	/** 书籍作者 */
	String bookAuthor;
	/** 电子书章节列表地址 */
	String bookChapUrl;
	/** 阅读模式 */
	private int readMode;
	boolean enabled;
	/** 配置 */
	SettingsStore prefs;
	/**
	 * Sent as the chapname extra when opening another chapter; openChapter fills it with the
	 * 1-based chapter number when it is empty.
	 */
	String chapterTitle;
	/** 电池状态 */
	private BatteryReceiver batteryReceiver;
	boolean pendingSave;
	/** 屏幕常亮锁 */
	private PowerManager.WakeLock wakeLock;
	/** 弹出菜单 */
	PopupWindow optionsPopup;
	/**
	 * Taken from the frm extra, passed on to the next chapter and stored in the frm column.
	 */
	String sourceTag;
	Handler timerHandler;
	/**
	 * Number of bookmarks parsed from the book row's mark JSON; addBookmark's duplicate loop runs
	 * over this many entries of marks.
	 */
	int markCount;
	/**
	 * Raw bookmark strings, in the order they appear in the stored markInfo array.
	 */
	ArrayList marks;
	/**
	 * True while onScroll drives a curl; dispatchTouchEvent finishes the curl on touch-up only
	 * when it is set.
	 */
	private boolean scrolling;
	/**
	 * True until the first onScroll of a gesture, so each gesture turns at most one page; reset on
	 * touch-up.
	 */
	private boolean firstScroll;
	/**
	 * Set when a gesture's first scroll reached a chapter boundary, so the rest of that gesture
	 * does not animate.
	 */
	boolean pageEnded;
	int lastPage;
	String bookTitle;
	
	
	public ZBTxtReadingActivity(){
		this.screenHeight = 0;
		this.screenWidth = 0;
		this.context = this;
		// Indexed by the ts_bg preference (default 1); index 0 is the background that
		// initPageRenderer pairs with dark header text.
		this.bgColors = new int[] { R.drawable.ye_bj, R.drawable.big_one_bg, R.drawable.big_two_bg,
				R.drawable.big_three_bg, R.drawable.big_four_bg, R.drawable.big_five_bg };
		this.lastPage = 0;
		this.running = true;
		this.uiHandler = new ReadingRefreshHandler(this);
		this.pendingSave = false;
		this.scrolling = false;
		this.firstScroll = true;
		this.pageEnded = false;
		this.chapterTitle = "";

		this.timerHandler = new ChapterSwitchHandler(this);
		this.enabled = true;
	}

	/**
	 * Reads the book row, rebuilds the whole mark JSON with the new bookmark appended, and writes
	 * it back. An existing row with markNum 2 gives "{'mark':a},{'mark':b}," plus the new item and
	 * markNum '3'. An identical bookmark is rejected before anything is written.
	 */
	static void addBookmark(ZBTxtReadingActivity activity) {
		Cursor cursor = null;
		try {
			int i = 0;
			cursor = activity.readerDb.query(
					"select * from reader_zb where name = ? and bookid = ?",
					new String[] { activity.bookName, activity.bookId });
			if (cursor != null) {
				cursor.moveToNext();
				activity.marks = new ArrayList();
				String markJson = cursor.getString(5);
				try {
					// markNum is stored as a string; when it is 0, markInfo is not read and the
					// loop below adds no old items.
					activity.markCount = Integer.valueOf(new JSONObject(markJson).getString("markNum").toString());
					if (activity.markCount != 0) {
						JSONArray markArray = new JSONObject(markJson).getJSONArray("markInfo");
						for (int j = 0; j < markArray.length(); j++) {
							JSONObject markItem = markArray.getJSONObject(j);
							activity.marks.add(markItem.getString("mark"));
						}
						// The count is replaced by the real array length, so the loop below
						// indexes only entries that exist in marks.
						activity.markCount = markArray.length();
					}
				} catch (JSONException e) {
					// When parsing fails part-way, the count falls back to the entries collected
					// so far.
					activity.markCount = activity.marks.size();
					e.printStackTrace();
				}
			}
			cursor.close();
			// A bookmark records progress, page text, page offset, chapter index, chapter name and
			// chapter-list address, joined by "=".
			float progress = activity.pageLoader.getProgress();
			float offset = activity.pageLoader.getPageOffset();
			String text = activity.pageLoader.getCurrentText();
			// 书签各字段以"="分隔，正文中的"="需去掉
			if (text != null && text.contains("=")) {
				text = text.replaceAll("=", "");
			}
			String mark = String.valueOf(progress) + "=" + text + "=" + String.valueOf(offset)
					+ "=" + activity.chapterIndex + "=" + activity.chapterName + "=" + activity.bookChapUrl;
			// JSONObject.quote escapes quotes and backslashes in the mark; org.json also accepts
			// the single-quoted key when the JSON is parsed back.
			String newItem = "{'mark':" + JSONObject.quote(mark) + "}";
			String items = "";
			// Copies each old item back with a trailing comma; an exact match shows a toast and
			// returns before the database is touched, and the finally block still closes the
			// cursor.
			for (; i < activity.markCount; i++) {
				String oldMark = ((String) activity.marks.get(i)).toString();
				if (oldMark.equals(mark)) {
					activity.toast.showToast("书签已经存在!");
					return;
				}
				String oldItem = "{'mark':" + JSONObject.quote(oldMark) + "},";
				items = items + oldItem;
			}
			String allItems = items + newItem;
			activity.markCount++;
			String newMarkJson = "{'markNum':'" + activity.markCount + "','markInfo':[" + allItems + "]}";
			activity.readerDb.executeSql(
					"update reader_zb set mark = ? where name = ? and bookid =?",
					new Object[] { newMarkJson, activity.bookName, activity.bookId });
			// Dismisses the popup and restores fullscreen before confirming, so the page is
			// visible again.
			activity.closePopup();
			activity.toast.showToast("书签加入成功!");
			// Keeps the in-memory list in step with the stored JSON for the next duplicate check.
			activity.marks.add(mark);
		} catch (Exception e) {
			activity.toast.showToast("");
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}
	
	/**
	 * Chapter files lie in the same directory as the current file and are named by their index, so
	 * "/x/book/3" with chapter 4 gives "/x/book/4". When that file is missing, the loading dialog
	 * is shown, a ChapterFetchTask runs on a new thread and nothing else happens here. Otherwise
	 * this activity finishes and a new instance is started with the same book extras.
	 */
	private synchronized void openChapter(int chapter, int direction) {
		// 本地没有该章节文件时先下载
		String path = filePath.substring(0, 1 + filePath.lastIndexOf("/"))
				+ chapter + "";
		if (!new File(path).exists()) {
			loadingDialog.show();
			new Thread(new ChapterFetchTask(this, chapter)).start();
			return;
		}
		finish();
		// Whatever readMode held, the final mode is 4 when moving to an earlier chapter and 5
		// otherwise; onCreate maps 4 to opening on the last page and 5 to opening at the start.
		int mode = 0;
		if (this.readMode != 1){
			mode = this.readMode;
		}
		// 往前翻定位到章末(4)，往后翻从章首开始(5)
		if (chapter < this.chapterIndex) {
			mode = 4;
		}else{
			mode = 5;
		}
		
			
		 
		// Chapter index 4 gives the title "5".
		if (this.chapterTitle.equals(""))
			this.chapterTitle = (1 + chapter) + "";
		
		
		Intent intent = new Intent();
		intent.setClass(this.context, ZBTxtReadingActivity.class);
		intent.putExtra("path", path);
		intent.putExtra("name", this.bookName);
		// Becomes chapterIndex in the new instance.
		intent.putExtra("chapid", chapter);
		intent.putExtra("frm", sourceTag);
		intent.putExtra("chapname", this.chapterTitle);
		intent.putExtra("bookid", this.bookId);
		intent.putExtra("chapnum", this.chapterCount);
		intent.putExtra("read_mode", mode);
		
		
		intent.putExtra("bookimgurl", this.bookImageUrl);
		intent.putExtra("bookauthor", this.bookAuthor);
		intent.putExtra("bookchapurl", this.bookChapUrl);

		// Clears instances above an existing one in the task, so chapter turns do not pile up
		// readers on the back stack.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

		// Direction 2 is a move forward and slides in from the right; direction 1 is a move
		// backward and slides in from the left.
		if (direction == 2)
			overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_right);
		else if (direction == 1)
			overridePendingTransition(R.anim.in_from_left,
					R.anim.out_to_left);
	}

	/**
	 * Sets up the reading-settings panel in the given view. The checked tab decides which of its
	 * three sections is visible and whether the shared default checkbox is ticked for that tab.
	 * Listeners are attached only after this initial state is set, so the setChecked and check
	 * calls here do not fire them.
	 */
	static void setupReadSettings(ZBTxtReadingActivity activity, View view) {
		CheckBox defaultBox = (CheckBox) view.findViewById(2131296524);
		LinearLayout fontSizeLayout = (LinearLayout) view.findViewById(2131296525);
		LinearLayout brightLayout = (LinearLayout) view.findViewById(2131296528);
		HorizontalScrollView backgroundScroll = (HorizontalScrollView) view.findViewById(2131296530);
		RadioGroup tabGroup = (RadioGroup) view.findViewById(2131296537);
		BrightnessController brightness = new BrightnessController(activity, defaultBox);
		RadioGroup backgroundGroup = (RadioGroup) view.findViewById(2131296531);
		switch (tabGroup.getCheckedRadioButtonId()) {
		case 2131296538: {
			fontSizeLayout.setVisibility(View.VISIBLE);
			brightLayout.setVisibility(View.GONE);
			backgroundScroll.setVisibility(View.GONE);
			// The box is ticked when the stored size equals DimenUtil.getFontSize(context, 2),
			// which is also the value returned when nothing is stored.
			if (activity.prefs.getInt("fond_size", DimenUtil.getFontSize(activity.context, 2)) == DimenUtil
					.getFontSize(activity.context, 2)) {
				defaultBox.setChecked(true);
				break;
			}
			defaultBox.setChecked(false);
			break;
		}
		case 2131296539: {
			fontSizeLayout.setVisibility(View.GONE);
			brightLayout.setVisibility(View.VISIBLE);
			backgroundScroll.setVisibility(View.GONE);
			// -1 means no brightness is saved; the box is then ticked only when the controller
			// reports brightness mode 1, and otherwise the saved value is applied at once.
			int bright = activity.prefs.getInt("bright", -1);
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
		case 2131296540: {
			fontSizeLayout.setVisibility(View.GONE);
			brightLayout.setVisibility(View.GONE);
			backgroundScroll.setVisibility(View.VISIBLE);
			// A ts_bg of 1 ticks the default box and selects no radio button; values 2 to 5 select
			// their matching button; any other value leaves the group as it is.
			int background = activity.prefs.getInt("ts_bg", 1);
			if (background == 1) {
				defaultBox.setChecked(true);
				break;
			}
			defaultBox.setChecked(false);
			switch (background) {
			case 2:
				backgroundGroup.check(2131296533);
				break;
			case 3:
				backgroundGroup.check(2131296534);
				break;
			case 4:
				backgroundGroup.check(2131296535);
				break;
			case 5:
				backgroundGroup.check(2131296536);
				break;
			default:
				break;
			}
			break;
		}
		default:
			break;
		}
		tabGroup.setOnCheckedChangeListener(new SettingsTabListener(activity, fontSizeLayout,
				brightLayout, backgroundScroll, defaultBox, brightness, backgroundGroup));
		backgroundGroup.setOnCheckedChangeListener(new BackgroundColorListener(activity, defaultBox));
		ImageView fontDownButton = (ImageView) view.findViewById(2131296526);
		ImageView fontUpButton = (ImageView) view.findViewById(2131296527);
		SeekBar brightBar = (SeekBar) view.findViewById(2131296529);
		// With no saved brightness the bar starts at 100; otherwise it shows the saved value, and
		// that value is applied again.
		int bright = activity.prefs.getInt("bright", -1);
		if (bright == -1) {
			brightBar.setProgress(100);
		} else {
			brightBar.setProgress(bright);
			brightness.setBrightness(bright);
		}
		brightBar.setOnSeekBarChangeListener(brightness);
		fontDownButton.setOnClickListener(new FontSizeClickListener(activity, defaultBox));
		fontUpButton.setOnClickListener(new FontSizeClickListener2(activity, defaultBox));
		// The default box gets its listener last and receives the tab group, brightness
		// controller, bar and background group to work on.
		defaultBox.setOnCheckedChangeListener(new ReadSettingCheckListener(activity, tabGroup,
				brightness, brightBar, backgroundGroup));
	}

	/**
	 * Returns true when any row exists for the book id; saveReadingProgress uses it to choose
	 * between insert and update.
	 */
	final boolean hasBookRecord(String id) {
		Cursor cr = this.readerDb
				.query("select * from reader_zb where bookid = ?",
						new String[] { id });
		int count = cr.getCount();
		cr.close();
		return count != 0;
	}

	/**
	 * Leaving the menu also restores the fullscreen window flags that were cleared when the popup
	 * opened.
	 */
	final void closePopup() {
		this.optionsPopup.dismiss();
		enterFullscreen();
	}

	/**
	 * Same pattern as setupReadSettings for the four layout tabs: each tab ticks the default box
	 * when its preference equals its default (ts_hj 20, ts_zj 2, ts_H_BJ 3, ts_V_BJ 1). The
	 * listeners are attached afterwards.
	 */
	static void setupLayoutSettings(ZBTxtReadingActivity activity, View view) {
		CheckBox defaultBox = (CheckBox) view.findViewById(2131296544);
		ImageView minusButton = (ImageView) view.findViewById(2131296542);
		ImageView plusButton = (ImageView) view.findViewById(2131296543);
		RadioGroup tabGroup = (RadioGroup) view.findViewById(2131296545);
		switch (tabGroup.getCheckedRadioButtonId()) {
		case 2131296546:
			if (activity.prefs.getInt("ts_hj", 20) == 20) {
				defaultBox.setChecked(true);
				break;
			}
			defaultBox.setChecked(false);
			break;
		case 2131296547:
			if (activity.prefs.getInt("ts_zj", 2) == 2) {
				defaultBox.setChecked(true);
				break;
			}
			defaultBox.setChecked(false);
			break;
		case 2131296548:
			if (activity.prefs.getInt("ts_H_BJ", 3) == 3) {
				defaultBox.setChecked(true);
				break;
			}
			defaultBox.setChecked(false);
			break;
		case 2131296549:
			if (activity.prefs.getInt("ts_V_BJ", 1) == 1) {
				defaultBox.setChecked(true);
				break;
			}
			defaultBox.setChecked(false);
			break;
		default:
			break;
		}
		tabGroup.setOnCheckedChangeListener(new ThemeRadioCheckListener(activity, defaultBox));
		minusButton.setOnClickListener(new SpacingClickListener(activity, tabGroup, defaultBox));
		plusButton.setOnClickListener(new ThemeAdjustClickListener(activity, tabGroup, defaultBox));
		defaultBox.setOnCheckedChangeListener(new SpacingCheckListener(activity, tabGroup));
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((requestCode == 1) && (resultCode == 3)) {
		      SettingsStore config = this.prefs;
		      // ts_sleep is in minutes; the default 2 gives 120000 ms.
		      long time = 60000 * config.getInt("ts_sleep", 2);

			      // The lock is not reference counted, so acquiring it again replaces the running
			      // timeout instead of stacking holds.
			      this.wakeLock.acquire(time);
		}
	}

	private void enterFullscreen() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Sets bit 0x400 in the window flags; exitFullscreen clears that same bit.
		params.flags = (0x400 | params.flags);
		getWindow().setAttributes(params);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	static void setupReportPanel(ZBTxtReadingActivity activity, View view) {
		CheckBox reasonBox1 = (CheckBox) view.findViewById(2131296379);
		CheckBox reasonBox2 = (CheckBox) view.findViewById(2131296381);
		CheckBox reasonBox3 = (CheckBox) view.findViewById(2131296382);
		CheckBox reasonBox4 = (CheckBox) view.findViewById(2131296384);
		CheckBox otherBox = (CheckBox) view.findViewById(2131296385);
		EditText otherText = (EditText) view.findViewById(2131296387);
		ImageView closeButton = (ImageView) view.findViewById(2131296376);
		// Ticking the "other" box toggles the free-text field; the submit button is given all five
		// boxes and the text field.
		otherBox.setOnCheckedChangeListener(new InputToggleListener(activity, otherText));
		closeButton.setOnClickListener(new HidePanelClickListener(activity));
		((Button) view.findViewById(2131296388)).setOnClickListener(new FeedbackSubmitListener(activity,
				reasonBox1, reasonBox2, reasonBox3, reasonBox4, otherBox, otherText));
	}

	private void buildOptionsPopup() {
		// A fresh menu view and popup are built on every call, so helpPanel, topBar,
		// settingsPanel, bottomBar and optionsPopup always refer to the latest one; hideOverlays
		// needs this method to have run first.
		View view = LayoutInflater.from(this).inflate(
				R.layout.plugin_rmenu, null);
		this.helpPanel = ((LinearLayout) view.findViewById(R.id.sett_help));
		LinearLayout shadowLayout = (LinearLayout) view.findViewById(R.id.menu_shadow);
		ImageView leaveButton = (ImageView) view.findViewById(R.id.menu_leave);
		ImageView catalogButton = (ImageView) view.findViewById(R.id.menu_catalog);
		ImageView markButton = (ImageView) view.findViewById(R.id.menu_mark);
		LinearLayout settingsButton = (LinearLayout) view.findViewById(R.id.settings_btn);
		LinearLayout dayNightButton = (LinearLayout) view.findViewById(R.id.daynight_btn);
		ImageView dayNightImage = (ImageView) view.findViewById(R.id.dn_image);
		ImageView closeButton = (ImageView) view.findViewById(R.id.menu_style_close);
		view.setFocusableInTouchMode(true);
		this.topBar = ((LinearLayout) view.findViewById(R.id.menu_btns));
		this.settingsPanel = ((LinearLayout) view
				.findViewById(R.id.settings_panel));
		this.bottomBar = ((RelativeLayout) view.findViewById(R.id.bottom_btns));
		CheckBox markBox = (CheckBox) view.findViewById(R.id.mark_btn);
		CheckBox settingsBox = (CheckBox) view
				.findViewById(R.id.settings_toggle);
		view.setOnKeyListener(new MenuKeyListener(this));
		markBox.setOnCheckedChangeListener(new MarkPanelToggleListener(this,
				settingsBox, view));
		settingsBox
				.setOnCheckedChangeListener(new SettingPanelToggleListener(this,
						markBox, view));
		closeButton.setOnClickListener(new MainPanelClickListener(this,
				markBox, settingsBox, view));
		settingsButton.setOnClickListener(new OpenReadSettingClickListener(this));
		this.helpPanel
				.setOnClickListener(new HelpDismissClickListener(this));
		// A ts_bg of 0 shows the day icon, and any other value shows the night icon, matching the
		// header colour choice in initPageRenderer.
		if (this.prefs
				.getInt("ts_bg", 1) == 0)
			dayNightImage.setImageResource(R.drawable.menu_day);
		else
			dayNightImage.setImageResource(R.drawable.menu_night);
		
		
		
		
		
		dayNightButton.setOnClickListener(new ThemeToggleClickListener(this,
				markBox, settingsBox, dayNightImage));
		
		
		shadowLayout.setOnClickListener(new PanelHideClickListener(this,
				markBox, settingsBox));
		leaveButton.setOnClickListener(new ExitClickListener(this));
		catalogButton.setOnClickListener(new OpenChapterListClickListener(this));
		markButton.setOnClickListener(new AddBookmarkClickListener(this));
		// Focusable, so the popup's view receives the keys handled by MenuKeyListener.
		this.optionsPopup = new PopupWindow(view, -1, -1, true);
		this.optionsPopup.setBackgroundDrawable(new BitmapDrawable());
	}

	private void exitFullscreen() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// 0xFFFFFBFF has every bit set except 0x400, so the AND clears only the bit that
		// enterFullscreen set.
		params.flags = (0xFFFFFBFF & params.flags);
		getWindow().setAttributes(params);
		getWindow().clearFlags(512);
	}
	/**
	 * Recreates the renderer and steps it page by page until isAtEnd, so the chapter opens on its
	 * last page. read_mode 4, which is set when moving back from the following chapter, uses this.
	 */
	private void paginateFully() {
		initPageRenderer();
		while (!this.pageLoader.isAtEnd())
			try {
				this.pageLoader.nextPage();
			} catch (IOException e) {
				e.printStackTrace();
			}
		this.pageLoader.draw(this.frontCanvas);
		this.pageView.invalidate();
	}
	
	final void updateTimeAndTitle() {
	    // Locale.ENGLISH keeps the digits ASCII whatever the device locale.
	    String str = new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date(System.currentTimeMillis()));
	    this.timeView.setText(str);
	    this.titleView.setText(this.chapterName);
	  }

	/**
	 * Every call creates new canvases and a new PageRenderer, so any earlier position is lost and
	 * callers must seek or page again. A missing file shows a toast and leaves a blank front
	 * canvas.
	 */
	private void initPageRenderer() {
		this.frontCanvas = new Canvas(this.frontBitmap);
		this.backCanvas = new Canvas(this.backBitmap);
		this.pageLoader = new PageRenderer(this.screenWidth, this.screenHeight,
				this, this.bookName);
		this.pageLoader.setBackground(this.bgBitmap);
		SettingsStore config = this.prefs;
		// ts_bg 0 selects the background from bgColors[0], and the header text is set to the dark
		// colour.
		if (config.getInt("ts_bg", 1) == 0) {
			this.timeView.setTextColor(getResources().getColor(R.color.dark));
			this.titleView.setTextColor(getResources().getColor(R.color.dark));
		}else {
			this.timeView.setTextColor(getResources().getColor(R.color.readwhite));
			this.titleView.setTextColor(getResources().getColor(R.color.readwhite));
		}
		try {
			this.pageLoader.setFilePath(this.filePath);
			this.pageLoader.draw(this.frontCanvas);
		} catch (IOException e) {
			e.printStackTrace();
			this.toast.showToast("您要阅读的电子书不存在！");
		}
		// Both layers get the same bitmap, so a still page shows no curl.
		this.pageView.setBitmaps(this.frontBitmap, this.frontBitmap);		
	}
	
	/**
	 * The last column holds chapterIndex#offset#chapterName#chapterListUrl, for example
	 * "3#0.42#Name#url"; onCreate's read_mode 1 branch reads field 1, the offset, back from it. A
	 * new row starts with markNum '0' and records login state and source; an existing row has only
	 * last and changetime updated.
	 */
	final void saveReadingProgress() {
		if (!hasBookRecord(this.bookId)) {
			String mark = String.valueOf(this.pageLoader.getPageOffset());
			String last = this.chapterIndex + "#" + mark + "#" + this.chapterName
					+ "#" + bookChapUrl;
			String time = TimeUtil.getCurrentTime();
			
			this.readerDb
					.executeSql(
							"insert into reader_zb(name,bookid,iconpath,type,mark,last,chapternum,author,operators,changetime,frm) values(?,?,?,?,?,?,?,?,?,?,?)",
							new Object[] { this.bookName, this.bookId,
									this.bookImageUrl, "1",
									"{'markNum':'0'}",
									last, (this.chapterCount + ""),
									this.bookAuthor,
									AppConfig.loginState + "",
									time, sourceTag });
		} else {
			String mark = String.valueOf(this.pageLoader.getPageOffset());
			String last = this.chapterIndex + "#" + mark + "#" + this.chapterName
					+ "#" + bookChapUrl;

			String time = TimeUtil.getCurrentTime();
			this.readerDb.executeSql(
					"update reader_zb set last = ?,changetime =? where bookid = ?",
					new Object[] { last, time, this.bookId });
		}
	}

	protected final void hideOverlays() {
		// Each panel is hidden only if it is visible; the fields are set by buildOptionsPopup.
		if (this.bottomBar.getVisibility() == View.VISIBLE) {
			this.bottomBar.setVisibility(View.GONE);
		}
		if (this.topBar.getVisibility() == View.VISIBLE) {
			this.topBar.setVisibility(View.GONE);
		}
		if (this.settingsPanel.getVisibility() == View.VISIBLE) {
			this.settingsPanel.setVisibility(View.GONE);
		}
	}

	//参数 读取的进度 type
	public final void seekProgress(float progress, int direction) {
		// A progress of 0 skips seek and leaves the renderer at the start of the file; the
		// direction is passed to seek unchanged (1 for a bookmark, 2 for saved progress).
		initPageRenderer();
		if (progress != 0){
			try {
				this.pageLoader.seek(progress, direction);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		this.pageLoader.draw(this.frontCanvas);
		this.pageView.invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// On touch-up, a curl started in onScroll is finished with handleTouch mode 1. The
		// renderer has already moved to the target page, so it is drawn to the front canvas and
		// shown on both layers.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (this.scrolling) {
				this.pageView.handleTouch(event, 1);
				this.pageLoader.draw(this.frontCanvas);
				this.pageView.setBitmaps(this.frontBitmap, this.frontBitmap);	
			}
			// Resetting both flags on every touch-up lets the next gesture's first scroll turn a
			// page again.
			this.scrolling = false;
			this.firstScroll = true;
		}
		
		return super.dispatchTouchEvent(event);
	}
	

	
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		
		// Window features must be requested before setContentView.
		requestWindowFeature(1);
		requestWindowFeature(2);
		enterFullscreen();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(
				metrics);
		this.screenWidth = metrics.widthPixels;
		this.screenHeight = metrics.heightPixels;
		// The curl view sits at index 0, and the title, time and battery overlay from readtop is
		// added above it at index 1.
		pageView = new PageCurlView(this, screenHeight, screenWidth);
		rootLayout = new RelativeLayout(this);
		rootLayout.addView(this.pageView, 0);
		readerView = LayoutInflater.from(this).inflate(R.layout.readtop, null);
		rootLayout.addView(readerView, 1);
		setContentView(this.rootLayout);

		this.gestureDetector = new GestureDetector(this); 
		gestureDetector.setIsLongpressEnabled(true); //启用长按事件 

		this.toast = new ToastDialog(this);
		loadingDialog = toast.createTipDialog();
		loadingDialog.setCanceledOnTouchOutside(false);
		
		readerDb = new ReaderDbHelper(this);
		
		Intent intent = getIntent();
		filePath = intent.getStringExtra("path");
		bookName = intent.getStringExtra("name");
		chapterIndex = intent.getIntExtra("chapid", 0);
		bookImageUrl = intent.getStringExtra("bookimgurl");
		bookAuthor = intent.getStringExtra("bookauthor");
		bookChapUrl = intent.getStringExtra("bookchapurl");
		chapterName = intent.getStringExtra("chapname");
		chapterCount = intent.getIntExtra("chapnum", 1);
		bookId = intent.getStringExtra("bookid");
		readMode = intent.getIntExtra("read_mode", 0);
		sourceTag = intent.getStringExtra("frm");
		
		prefs = new SettingsStore(this);
		
		titleView = (TextView) readerView.findViewById(R.id.tv_bookname);//标题
		titleView.setText(chapterName);
		timeView = (TextView) readerView.findViewById(R.id.tv_currenttime);//时间
		coverView = (ImageView) readerView.findViewById(R.id.iv_battery);//电池
		// Two screen-sized RGB_565 bitmaps serve as front and back page layers for the curl.
		frontBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
		backBitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.RGB_565);
			
		bgBitmap = BitmapLoader.decodeRawResource(this.context, this.bgColors[this.prefs.getInt(
				"ts_bg", 1)], 1);
		iconBitmap = BitmapLoader.decodeRawResource(this.context,
				R.drawable.book_listitem_noimage_hui, 1);
		
		pageView.setOnTouchListener(new ReaderTouchListener(this));
		batteryReceiver = new BatteryReceiver(this);
		 registerReceiver(this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
		 
		// A non-empty mark extra wins and is parsed as a float progress. Otherwise read_mode 1
		// restores saved progress, 4 opens on the last page, and 0, 3 and 5 open at the start.
		String str = intent.getStringExtra("mark");
		if (str != null && !str.equals("")){
			seekProgress(Float.valueOf(str), 1);
		}else{
			if (readMode == 1) {
				// Starts ReadLogTask for the book on its own thread, then reads the row by book
				// name; column 6 is the '#'-separated last value written by saveReadingProgress.
				new Thread(new ReadLogTask(this.bookId, this.context)).start();
					
				Cursor cursor = this.readerDb.query(
						"select * from reader_zb where name = ?", new String[] { bookName });
				cursor.moveToNext();
				float  mark = Float.valueOf(cursor.getString(6).split("#")[1])
						.floatValue();
				cursor.close();
				seekProgress(mark, 2);
			} else if (readMode != 0 && readMode != 3) {
				if (readMode == 4) {
					paginateFully();
				} else if (readMode == 5) {
					seekProgress(0.0F, 2);
				}
			} else {
				seekProgress(0.0F, 2);
			}
		}
		
     	SettingsStore config = this.prefs;
	    long time = 60000 * config.getInt("ts_sleep", 2);
	    if (this.wakeLock == null) {
	      // Keeps the screen bright for ts_sleep minutes; the lock is created only once and is not
	      // reference counted.
	      this.wakeLock = ((PowerManager)getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "txt");
	      this.wakeLock.setReferenceCounted(false);
	      this.wakeLock.acquire(time);
	    }
	    updateTimeAndTitle();
	    // ClockRunnable runs on its own thread; onDestroy clears running.
	    new Thread(new ClockRunnable(this)).start();		
	}

	@Override
	protected void onDestroy() {
		// The battery receiver is unregistered, the wake lock released and all four bitmaps
		// recycled before the database helper is closed.
		this.running = false;
		unregisterReceiver(this.batteryReceiver);
		if ((this.wakeLock != null) && (this.wakeLock.isHeld())) {
			this.wakeLock.release();
			this.wakeLock = null;
		}
		if (!this.frontBitmap.isRecycled()) {
			this.frontBitmap.recycle();
		}
		if (!this.backBitmap.isRecycled()) {
			this.backBitmap.recycle();
		}
		if (!this.bgBitmap.isRecycled()) {
			this.bgBitmap.recycle();
		}
		if (!this.iconBitmap.isRecycled()) {
			this.iconBitmap.recycle();
		}
		if (this.readerDb != null) {
			this.readerDb.close();
			this.readerDb = null;
		}
		super.onDestroy();
	}

	/**
	 * Returning true lets GestureDetector go on to deliver onScroll and onSingleTapUp for the
	 * gesture.
	 */
	public boolean onDown(MotionEvent event) {
		return true;
	}


	/**
	 * Flings are not handled; page turns come from onScroll and onSingleTapUp.
	 */
	public synchronized boolean onFling(MotionEvent downEvent, MotionEvent upEvent,
    	      float velocityX, float velocityY)
    	  {
    	    return false;
    	  }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back closes an open popup first; otherwise progress is saved before the activity
		// finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((this.optionsPopup != null)
					&& (this.optionsPopup.isShowing())) {
				closePopup();
			} else {
				
				saveReadingProgress();
				
				finish();
				ret = super.onKeyDown(keyCode , event);
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			if ((this.optionsPopup != null)
					&& (this.optionsPopup.isShowing())){
				closePopup();
			}else{
				// The menu is rebuilt on each opening, and its help panel is shown until
				// reading_help2_is_show becomes true.
				buildOptionsPopup();
				SettingsStore config = this.prefs;
				if (!config.getBoolean("reading_help2_is_show",
						false)) {
					this.helpPanel.setVisibility(View.VISIBLE);
				}
				exitFullscreen();
				this.optionsPopup.showAtLocation(this.titleView, 17, 0, 0);
			}
		} else {
			// Volume keys turn pages only when yl is 1; otherwise they fall through to super and
			// keep their normal behaviour.
			if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				SettingsStore config = this.prefs;
				if (config.getInt("yl", 0) == 1) {
					try {
						// nextPage is tried first; if the renderer then reports isAtEnd, the
						// chapter boundary is handled instead of drawing: the next chapter opens
						// unless this is the last one, which shows last_tip.
						this.pageLoader.nextPage();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (this.pageLoader.isAtEnd()) {
						if (this.chapterIndex != this.chapterCount - 1)
							openChapter(1 + this.chapterIndex, 2);
						else {
							this.toast.showToast(getString(R.string.last_tip));
						}
						return true;
					} else {
						this.pageLoader.draw(this.frontCanvas);
						this.pageView.postInvalidate();
					}
					return true;
				}
				
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				SettingsStore config = this.prefs;
				if (config.getInt("yl", 0) == 1) {
					try {
						this.pageLoader.prevPage();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// At the start, the previous chapter opens unless this is chapter 0; true is
					// returned in every case so the key does not also change the volume.
					if (this.pageLoader.isAtStart()) {
						if (this.chapterIndex != 0)
							openChapter(this.chapterIndex - 1, 1);
						
						return true;
					} else {
						this.pageLoader.draw(this.frontCanvas);
						this.pageView.postInvalidate();
					}
					return true;
				}
			}
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	public void onLongPress(MotionEvent event) {
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses and resumes the analytics session along with the activity.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
		
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Progress is written here as well, so it is stored when the system saves this activity's
		// state.
		saveReadingProgress();
		super.onSaveInstanceState(outState);
	}

/**
 * The first event of a gesture sets the curl mode from ts_fanye, stops any running animation and
 * puts the curl corner at the touch-down point. A left corner means a move backward. The renderer
 * moves first and draws the target page into the back canvas, while the front still shows the old
 * page. Later events only pass the move to handleTouch mode 2.
 */
public boolean onScroll(MotionEvent downEvent,
        MotionEvent moveEvent, float distanceX, float distanceY) {
      int mode = 0;
      boolean ret = false;
      this.scrolling = true; 
      if (this.firstScroll){
        this.pageEnded = false;
        this.firstScroll = false;
        SettingsStore config = this.prefs;
        mode = config.getInt("ts_fanye", 1);
        this.pageView.setMode(mode);
        this.pageView.abortScroll();
        this.pageView.updateCorner(downEvent.getX(), downEvent.getY());
        if (this.pageView.isCornerOnLeft()){
          try {        	  
            this.pageLoader.prevPage();
          }catch (IOException e){
            e.printStackTrace();
          }
          // At a chapter boundary no curl starts; the neighbouring chapter opens, or last_tip is
          // shown at the end of the book, and pageEnded stops the rest of the gesture.
          if (this.pageLoader.isAtStart()){
            if (this.chapterIndex != 0){
              openChapter(this.chapterIndex - 1, 1);
            }
            pageEnded = true;
            return ret; 
          }
        }else{
          try{
            this.pageLoader.nextPage();
          }catch (Exception e){
            e.printStackTrace();
          }
          if (this.pageLoader.isAtEnd()){
            if (this.chapterIndex != this.chapterCount - 1){
              openChapter(1 + this.chapterIndex, 2);
            }else{
              this.toast.showToast(getString(R.string.last_tip));
            }
            pageEnded = true;
            return ret;
          }
        }
        this.pageLoader.draw(this.backCanvas);
        pageView.setBitmaps(frontBitmap, backBitmap);
      }
      // With pageEnded set, clearing scrolling keeps dispatchTouchEvent from finishing a curl that
      // never started.
      if (this.pageEnded) {
        this.scrolling = false;
      } else {
        ret = this.pageView.handleTouch(moveEvent, 2);
      }
      return ret;
    }



	public void onShowPress(MotionEvent event) {
	}

	/**
	 * Tap zones use integer division. On a 1080x1920 screen, x from 270 to 810 with y from 640 to
	 * 1280 opens the menu, and the rest of that middle column does nothing. Taps with x below 270
	 * or above 810 turn a page only when zc is 1 and y is at most 480 or at least 1440.
	 */
	public boolean onSingleTapUp(MotionEvent event) {
		boolean flag = false;
		if (!(event.getX() < (float) (this.screenWidth / 4))
				&& !(event.getX() > (float) (this.screenWidth / 4 * 3))) {
			if (!(event.getY() < (float) (screenHeight / 3))
					&& !(event.getY() > (float) (screenHeight / 3 * 2))) {
				buildOptionsPopup();
				if (!prefs.getBoolean("reading_help2_is_show", false))
					helpPanel.setVisibility(View.VISIBLE);
				
				exitFullscreen();
				optionsPopup.showAtLocation(titleView, 17, 0, 0);
			}
		} else {
			if (prefs.getInt("zc", 1) == 1
					&& (event.getY() <= (float) (this.screenHeight / 4)
							|| event.getY() >= (float) (this.screenHeight / 4 * 3))) {
				int direct = prefs.getInt("ts_fanye", 1);
				pageView.setMode(direct);
				pageView.abortScroll();
				pageView.updateCorner(event.getX(), event.getY());
				if (pageView.isCornerOnLeft()) {
					try {
						pageLoader.prevPage();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (pageLoader.isAtStart()) {
						if (chapterIndex != 0)
							openChapter(chapterIndex - 1, 1);
						return flag;
					}
				} else {
					try {
						pageLoader.nextPage();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (pageLoader.isAtEnd()) {
						if (chapterIndex != chapterCount - 1)
							openChapter(1 + chapterIndex, 2);
						else
							toast.showToast(getString(R.string.last_tip));
						return flag;
					}
				}
				// Unlike onScroll, the new page goes straight to the front canvas on both layers,
				// and handleTouch mode 1 completes the turn at once.
				pageLoader.draw(frontCanvas);
				pageView.setBitmaps(frontBitmap, frontBitmap);
				flag = pageView.handleTouch(event, 1);
			}
		}
		return flag;
	}

	
}
