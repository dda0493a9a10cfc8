/*
 * Shows one chapter of a locally stored text book as full-screen pages, turning them by swipes,
 * side taps or volume keys. onCreate reads the book and chapter from the Intent, and initReader
 * binds two screen-sized bitmaps to canvases that the PageRenderer draws into and the PageCurlView
 * displays and animates. At the first or last page of a chapter, openChapter finishes this screen
 * and starts a new instance on the neighbouring chapter file. A tap in the middle, or the menu
 * key, opens a popup menu whose panels adjust font, brightness, background and spacing through the
 * settings store. Reading position and bookmarks go to the reader_local table through the database
 * helper, keyed by book name.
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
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

import com.lorribex.mr.display.BrightnessController;
import com.lorribex.mr.chapter.ChapterCacheUtil;
import com.lorribex.mr.model.ReaderDbHelper;
import com.lorribex.mr.model.SettingsStore;
import com.lorribex.mr.reader.PageRenderer;
import com.lorribex.mr.reader.PageCurlView;
import com.teltetra.util.BitmapLoader;
import com.teltetra.util.TimeUtil;
import com.teltetra.util.ToastDialog;

/**
 * Receives gesture callbacks from its own GestureDetector; the pageView touch listener is expected
 * to feed touches into it, and dispatchTouchEvent closes each swipe.
 */
public class LocalTxtReadingActivity extends BaseActivity implements GestureDetector.OnGestureListener{
	Context context = this;
	PageRenderer reader;
	/**
	 * Path of the chapter file being shown; its directory is reused to find neighbouring chapters.
	 */
	private String filePath;// 电子书
	String bookName;
	String chapterTitle;
	/**
	 * Both bitmaps are screen-sized RGB_565, two bytes per pixel, so at 1080x1920 each takes
	 * 4,147,200 bytes; pageBitmap1 holds the shown page and pageBitmap2 the target page during a
	 * swipe.
	 */
	private Bitmap pageBitmap1, pageBitmap2;// 后台位图
	private View contentView;
	private RelativeLayout rootLayout;
	Canvas canvas1;
	private Canvas canvas2;
	
	SettingsStore settings;
	
	RelativeLayout errorPanel;
	LinearLayout adjustPanel;
	LinearLayout spacingPanel;
	
	TextView titleView;// 顶部标题
	TextView timeView;// 顶部时间
	private Dialog loadingDialog;
	private int readMode;
	
	Bitmap dayBackground;
	Bitmap nightBackground;

	/**
	 * Zero-based chapter index, so chapter 0 is titled 第1章; chapterCount - 1 is the last valid
	 * index.
	 */
	int chapterId;
	int chapterCount; // 章节总数量
	int markCount;
	ArrayList markList;// 书签集合

	ReaderDbHelper dbHelper;

	ImageView batteryView;// 电池显示View

	private PowerManager.WakeLock wakeLock;

	public int screenHeight = 0;
	public int screenWidth = 0;

	PageCurlView pageView;
	GestureDetector gestureDetector;
	PopupWindow menuPopup;
	LinearLayout helpLayout;
	ToastDialog toaster;
	private BatteryReceiver batteryReceiver;

	/**
	 * Index 0 is the night background and 1 to 5 the day choices; the "ts_bg" setting is used
	 * directly as an index, so it must stay within 0 to 5.
	 */
	int[] backgroundIds = new int[] { 
			R.drawable.ye_bj,//夜间背景
			R.drawable.big_one_bg,
			R.drawable.big_two_bg,
			R.drawable.big_three_bg,
			R.drawable.big_four_bg,
			R.drawable.big_five_bg
			};//阅读背景

	int unusedIndex = 0;
	boolean running = true;
	Handler handler = new ReadingRefreshHandler(this);

	/********** 几个控制变量 **************/
	boolean touchHandled = false;
	/**
	 * scrollActive marks a swipe in progress, firstScroll makes onScroll set up the turn only once
	 * per swipe, and scrollTurned marks a swipe that hit a chapter edge and must not animate.
	 */
	private boolean scrollActive = false;
	private boolean firstScroll = true;
	boolean scrollTurned = false;

	private String currentChapterName = "未知";

	/********* 控制变量结束 ***************/

	boolean enabled = true;

	/**
	 * Builds the two-layer view, reads the Intent extras, chooses the start position from "mark"
	 * or read_mode, then takes the wake lock and starts the clock thread.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		enableFullscreen();
		// Screen size sets both the page bitmaps and the tap zones used in onSingleTapUp.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		pageView = new PageCurlView(this, screenHeight, screenWidth);
		rootLayout = new RelativeLayout(this);
		// The curl view sits at index 0 under the inflated header layout at index 1, so the title,
		// time and battery are drawn over the page.
		rootLayout.addView(pageView, 0);
		contentView = LayoutInflater.from(this).inflate(R.layout.txt_reading, null);
		rootLayout.addView(contentView, 1);
		setContentView(rootLayout);
		gestureDetector = new GestureDetector(this);
		gestureDetector.setIsLongpressEnabled(true);
		toaster = new ToastDialog(this);
		loadingDialog = toaster.createDialog();
		loadingDialog.setCanceledOnTouchOutside(false);
		dbHelper = new ReaderDbHelper(this);
		Intent intent = this.getIntent();
		filePath = intent.getStringExtra("path");
		bookName = intent.getStringExtra("name");
		chapterId = intent.getIntExtra("chapid", 0);
		chapterTitle = intent.getStringExtra("chapname");
		chapterCount = intent.getIntExtra("chapnum", 1);
		readMode = intent.getIntExtra("read_mode", 0);
		
		settings = new SettingsStore(this);
		
		//章节名
		titleView = (TextView) contentView.findViewById(R.id.txt_read_name);
		// Missing or placeholder titles fall back to the one-based number, e.g. chapterId 2 gives
		// 第3章.
		if (chapterTitle == null || chapterTitle.equals("")
				|| chapterTitle.equals("未知")) {
			chapterTitle = "第" + (chapterId + 1) + "章";
		}
		titleView.setText(chapterTitle);
		//顶部时间与电池显示
		timeView = (TextView) contentView.findViewById(R.id.txt_read_time);
		batteryView = (ImageView) contentView.findViewById(R.id.txt_read_dianchi);
		pageBitmap1 = Bitmap.createBitmap(screenWidth, screenHeight,
				Bitmap.Config.RGB_565);// 后台位图
		pageBitmap2 = Bitmap.createBitmap(screenWidth, screenHeight,
				Bitmap.Config.RGB_565);// 后台位图
		
		// The day background follows "ts_bg" (default 1), while night always uses index 0.
		dayBackground = BitmapLoader.decodeResource(context, backgroundIds[settings.getInt("ts_bg", 1)], 1);
		nightBackground = BitmapLoader.decodeResource(context, backgroundIds[0], 1);
		pageView.setOnTouchListener(new TouchListener(this));

		// Registered here and unregistered in onDestroy, so each instance pairs one registration
		// with one removal.
		batteryReceiver = new BatteryReceiver(this);
		registerReceiver(batteryReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));

		String mark = intent.getStringExtra("mark");
		System.out.println(readMode + "read_mode");
		System.out.println(mark + "mark");
		// A non-empty "mark" extra wins over read_mode and must parse as a float, or Float.valueOf
		// throws.
		if(mark != null && ! mark.equals("")) {
			this.jumpToProgress(Float.valueOf(mark));
		} else if (readMode == 1) {
			// Mode 1 resumes a saved position: the fifth column holds a "#"-separated record whose
			// second field is the page start, the same layout saveProgress writes.
			Cursor cursor = dbHelper
					.query(
							"select * from reader_local where name = ?",
							new String[] { bookName });
			cursor.moveToNext();
			String chapter = cursor.getString(4);
			
			System.out.println("chapter" + chapter);
			
			String[] strs = chapter.split("#");
			float chapterId = Float.valueOf(strs[1]);
			cursor.close();
			jumpToProgress(chapterId);
		} else if (readMode == 0 || readMode == 3) {
			jumpToProgress(0.0f);
		} else if (readMode == 4) {
			showLastPage();
		} else if (readMode == 5) {
			jumpToProgress(0.0f);
		}
		
		// The "ts_sleep" setting is in minutes, so the default 2 gives 1000 * 60 * 2 = 120000 ms
		// of screen-on time.
		long sleep_time = 1000 * 60 * settings.getInt("ts_sleep", 2);
		if (wakeLock == null) {
			PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(
					PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "txt");
			// Without reference counting, a single release drops the lock however many times
			// acquire ran, and acquire with a timeout lets it lapse by itself.
			wakeLock.setReferenceCounted(false);
			wakeLock.acquire(sleep_time);
		}
		refreshHeader();

		new Thread(new ClockTickRunnable(this)).start();
		
	}

	
	/**
	 * Opens the chapter fresh and steps forward until the renderer reports its last page, then
	 * draws that page.
	 */
	private void showLastPage() {
		
		initReader();
		
		// 翻到本章最后一页
		while (!reader.isLastPage()) {
			try {
				reader.nextPage();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		reader.draw(canvas1);
		pageView.invalidate();
	}
	
	/**
	 * Inflates a new menu view on every call and reassigns the panel fields, so hidePanels and the
	 * listeners always act on the most recently shown menu.
	 */
	private void showMenu() {
		View view = LayoutInflater.from(this).inflate(R.layout.read_menu, null);
		helpLayout = (LinearLayout) view
				.findViewById(R.id.reading_new_help_show);
		LinearLayout menuCenter = (LinearLayout) view.findViewById(R.id.read_menu_li_center);// 中间
		ImageView backButton = (ImageView) view.findViewById(R.id.read_menu_back);// 返回
		ImageView chapterButton = (ImageView) view.findViewById(R.id.read_menu_chap);// 目录
		ImageView markButton = (ImageView) view.findViewById(R.id.read_menu_mark);// 标记
		LinearLayout settingsButton = (LinearLayout) view
				.findViewById(R.id.read_menu_set);// 设置
		LinearLayout dayNightButton = (LinearLayout) view
				.findViewById(R.id.read_menu_day);// 夜间
		ImageView dayNightImage = (ImageView) view
				.findViewById(R.id.read_menu_day_con);//夜间
		
		ImageView reportButton = (ImageView) view
				.findViewById(R.id.read_menu_error);// 报错
		
		view.setFocusableInTouchMode(true);
		adjustPanel = (LinearLayout) view.findViewById(R.id.view_tiaojie);// 亮度调节、字体调节面板
		spacingPanel = (LinearLayout) view.findViewById(R.id.view_hangju);// 行距调节
		errorPanel = (RelativeLayout) view.findViewById(R.id.read_menu_error_main);
		
		CheckBox adjust = (CheckBox) view.findViewById(R.id.radio0);//第0个选择框
		CheckBox spacing = (CheckBox) view.findViewById(R.id.radio1);//第1个选择框
		
		// Key events inside the focusable popup go to this listener instead of onKeyDown.
		view.setOnKeyListener(new MenuKeyListener(this));
		
		// Each checkbox listener receives the other box so the two panel toggles can exclude each
		// other.
		adjust.setOnCheckedChangeListener(new TopPanelToggleListener(this, spacing,view));
		spacing.setOnCheckedChangeListener(new BottomPanelToggleListener(this, adjust,view));

		reportButton.setOnClickListener(new UnsupportedFeatureClickListener(this));
		
		settingsButton.setOnClickListener(new OpenReadSettingClickListener(this));
		
		helpLayout.setOnClickListener(new HideHelpClickListener(this));
		
		// The day/night icon reflects whether the stored background index is the night one (0).
		if(settings.getInt("ts_bg", 1) == 0) {
			dayNightImage.setImageResource(R.drawable.v2_read_menu_yejian_se);
		} else {
			dayNightImage.setImageResource(R.drawable.v2_read_menu_yejian_de);
		}
		dayNightButton.setOnClickListener(new NightModeClickListener(this,adjust,spacing,dayNightImage));
		
		menuCenter.setOnClickListener(new PanelDismissClickListener(this,adjust,spacing));
		backButton.setOnClickListener(new CloseReadingClickListener(this));
		chapterButton.setOnClickListener(new ChapterListClickListener(this));
		markButton.setOnClickListener(new MenuClickListener(this));

		// The popup is focusable and covers the whole screen; a background drawable is set because
		// PopupWindow needs one to react to outside touches and the back key.
		menuPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		menuPopup.setBackgroundDrawable(new BitmapDrawable());
	}

	// 初始化字体、亮度、背景调节面板
	static void initAdjustPanel(LocalTxtReadingActivity activity, View view) {
		// One shared default checkbox shows, for whichever tab is selected, whether that setting
		// still has its default value.
		CheckBox defaultBox = (CheckBox) view.findViewById(R.id.checkbox_brightness);
		LinearLayout fontLayout = (LinearLayout) view.findViewById(R.id.tiaojie_fontmode);
		LinearLayout lightLayout = (LinearLayout) view.findViewById(R.id.tiaojie_lightmode);
		HorizontalScrollView bgLayout = (HorizontalScrollView) view.findViewById(R.id.tiaojie_bgmode);
		RadioGroup modeGroup = (RadioGroup) view.findViewById(R.id.tj_rg);
		BrightnessController brightness = new BrightnessController(activity, defaultBox);
		RadioGroup bgGroup = (RadioGroup) view.findViewById(R.id.bg_rg);
		switch (modeGroup.getCheckedRadioButtonId()) {
		case R.id.tj_font1: {
			fontLayout.setVisibility(View.VISIBLE);
			lightLayout.setVisibility(View.GONE);
			bgLayout.setVisibility(View.GONE);
			// Font size 30 counts as default.
			if (activity.settings.getInt("fond_size", 30) == 30) {
				defaultBox.setChecked(true);
			} else {
				defaultBox.setChecked(false);
			}
			break;
		}
		case R.id.tj_light2: {
			fontLayout.setVisibility(View.GONE);
			lightLayout.setVisibility(View.VISIBLE);
			bgLayout.setVisibility(View.GONE);
			// Brightness -1 means no stored value; then the box is checked only if the system
			// reports brightness mode 1, the automatic mode.
			int bright = activity.settings.getInt("bright", -1);
			if (bright == -1) {
				if (brightness.getBrightnessMode() == 1) {
					defaultBox.setChecked(true);
				}
			} else {
				defaultBox.setChecked(false);
				brightness.setBrightness(bright);
			}
			break;
		}
		case R.id.tj_bg3: {
			fontLayout.setVisibility(View.GONE);
			lightLayout.setVisibility(View.GONE);
			bgLayout.setVisibility(View.VISIBLE);
			int bg = activity.settings.getInt("ts_bg", 1);
			// Background 1 is default; 2 to 5 select the matching radio button, and 0 (night)
			// leaves the group unchanged.
			if (bg == 1) {
				defaultBox.setChecked(true);
			} else {
				defaultBox.setChecked(false);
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
			}
			break;
		}
		default:
			break;
		}
		// Listeners are attached after the initial state is set, so the setup above does not fire
		// them.
		modeGroup.setOnCheckedChangeListener(new AdjustModeChangeListener(activity, fontLayout, lightLayout,
				bgLayout, defaultBox, brightness, bgGroup));
		bgGroup.setOnCheckedChangeListener(new BackgroundChangeListener(activity, defaultBox));
		ImageView fontAddButton = (ImageView) view.findViewById(R.id.fontsize_add);
		ImageView fontMinusButton = (ImageView) view.findViewById(R.id.fontsize_minus);
		SeekBar lightBar = (SeekBar) view.findViewById(R.id.seekBar_light);
		// With no stored brightness the seek bar starts at 100; a stored value is both shown and
		// applied to the window.
		int bright = activity.settings.getInt("bright", -1);
		if (bright == -1) {
			lightBar.setProgress(100);
		} else {
			lightBar.setProgress(bright);
			brightness.setBrightness(bright);
		}
		lightBar.setOnSeekBarChangeListener(brightness);
		fontAddButton.setOnClickListener(new FontSizeAddClickListener(activity, defaultBox));
		fontMinusButton.setOnClickListener(new FontSizeMinusClickListener(activity, defaultBox));
		defaultBox.setOnCheckedChangeListener(new AdjustDefaultCheckListener(activity, modeGroup, brightness,
				lightBar, bgGroup));
	}

	// 初始化行距、间距、边距调节面板
	static void initSpacingPanel(LocalTxtReadingActivity activity, View view) {
		// Defaults checked here: line spacing 20, character spacing 2, horizontal margin 3,
		// vertical margin 1.
		CheckBox defaultBox = (CheckBox) view.findViewById(R.id.checkbox_hangju);
		ImageView addButton = (ImageView) view.findViewById(R.id.juadd);
		ImageView minusButton = (ImageView) view.findViewById(R.id.jujian);
		RadioGroup spacingGroup = (RadioGroup) view.findViewById(R.id.hj_rg);
		switch (spacingGroup.getCheckedRadioButtonId()) {
		case R.id.hangju1:
			if (activity.settings.getInt("ts_hj", 20) == 20) {
				defaultBox.setChecked(true);
			} else {
				defaultBox.setChecked(false);
			}
			break;
		case R.id.jianju2:
			if (activity.settings.getInt("ts_zj", 2) == 2) {
				defaultBox.setChecked(true);
			} else {
				defaultBox.setChecked(false);
			}
			break;
		case R.id.bianju3:
			if (activity.settings.getInt("ts_H_BJ", 3) == 3) {
				defaultBox.setChecked(true);
			} else {
				defaultBox.setChecked(false);
			}
			break;
		case R.id.bianju4:
			if (activity.settings.getInt("ts_V_BJ", 1) == 1) {
				defaultBox.setChecked(true);
			} else {
				defaultBox.setChecked(false);
			}
			break;
		default:
			break;
		}
		spacingGroup.setOnCheckedChangeListener(new SpacingModeChangeListener(activity, defaultBox));
		addButton.setOnClickListener(new SpacingAddClickListener(activity, spacingGroup, defaultBox));
		minusButton.setOnClickListener(new SpacingMinusClickListener(activity, spacingGroup, defaultBox));
		defaultBox.setOnCheckedChangeListener(new SpacingDefaultCheckListener(activity, spacingGroup));
	}

	/**
	 * GestureDetector has no callback for the finger lifting after a scroll, so the end of a swipe
	 * is caught here before normal dispatch.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// The renderer already moved to the new page when the swipe began, so the page is
			// redrawn into canvas1 and shown on both layers once the curl finishes.
			if (scrollActive) {
				pageView.handleTouch(ev, 1);
				reader.draw(canvas1);
				pageView.setBitmaps(pageBitmap1, pageBitmap1);
			}
			scrollActive = false;
			// Resetting firstScroll makes the next swipe set up its own turn.
			firstScroll = true;
		}
		return super.dispatchTouchEvent(ev);
	}

	 /**
	  * Formats the clock as 24-hour "HH:mm", e.g. 21:05, and rewrites the chapter title.
	  */
	 final void refreshHeader() {
		SimpleDateFormat df = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
		String timeStr = df.format(new Date(System.currentTimeMillis()));
		// 设置Header的时间
		timeView.setText(timeStr + "");
		// Header的章节名
		 titleView.setText(chapterTitle);
	}

	 /**
	  * Dismisses the popup and restores full screen, reversing what opening the menu did.
	  */
	 final void hideMenu() {
		menuPopup.dismiss();
		enableFullscreen();
	}

	/**
	 * Adds FLAG_FULLSCREEN to hide the status bar and lets the layout extend past the screen
	 * decorations.
	 */
	private void enableFullscreen() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(params);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	/**
	 * Exact inverse of enableFullscreen, used while the menu is visible.
	 */
	private void disableFullscreen() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(params);
		getWindow()
				.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	/**
	 * Collapses the error, adjust and spacing panels; these fields are set only in showMenu, so
	 * this needs a menu to have been built.
	 */
	protected final void hidePanels() {
		if (errorPanel.getVisibility() == View.VISIBLE) {
			errorPanel.setVisibility(View.GONE);
		}
		if (adjustPanel.getVisibility() == View.VISIBLE) {
			adjustPanel.setVisibility(View.GONE);
		}
		if (spacingPanel.getVisibility() == View.VISIBLE) {
			spacingPanel.setVisibility(View.GONE);
		}
	}

	/**
	 * Must run before any other reader call: it creates a new renderer, binds both canvases to
	 * their bitmaps and draws the first page.
	 */
	private void initReader() {
		canvas1 = new Canvas(pageBitmap1);// 关联画布
		canvas2 = new Canvas(pageBitmap2);// 关联画布
		reader = new PageRenderer(screenWidth, screenHeight, this, bookName);
		// "day" 1 gives the day background with black header text, 2 the night background with
		// night text colour; any other value sets no background.
		int day = settings.getInt("day",1);
		if(day == 1) {
			reader.setBackground(dayBackground);
			timeView.setTextColor(getResources().getColor(R.color.Black));
			titleView.setTextColor(getResources().getColor(R.color.Black));
		} else if(day == 2) {
			reader.setBackground(nightBackground);
			timeView.setTextColor(getResources().getColor(R.color.fontnight));
			titleView.setTextColor(getResources().getColor(R.color.fontnight));
		}
		// If the file cannot be opened, a toast reports it but the renderer object still exists.
		try {
			reader.open(filePath);
			reader.draw(canvas1);
		} catch (IOException e) {
			e.printStackTrace();
			toaster.show("您要阅读的电子书不存在！");
		}
		// Both layers show the same bitmap until a swipe supplies a distinct target page.
		pageView.setBitmaps(pageBitmap1, pageBitmap1);
		
	}
	
	
	/**
	 * Reopens the chapter and seeks to the given position; 0 skips the seek and stays at the
	 * start.
	 */
	public final void jumpToProgress(float progress) {
		initReader();
		if(progress != 0) {
			try {
				reader.seek(progress, 2);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		reader.draw(canvas1);
		pageView.invalidate();
	}
	
	/**
	 * Synchronized so overlapping taps, swipes and key presses cannot launch two chapter switches
	 * at once.
	 */
	private synchronized void openChapter(int chapterId, int direction) {
		// Keeps the directory including its trailing slash, e.g. ".../book/3.t" with chapterId 4
		// gives ".../book/4.t".
		String path = filePath.substring(0, filePath.lastIndexOf("/") + 1);
		String newPath = path + chapterId + "." + "t";
		if(new File(newPath).exists()) {
			// This screen finishes before the replacement starts; the new instance rebuilds
			// everything from the Intent extras.
			finish();
			int mode = readMode;
			// Going back selects mode 4 so the previous chapter opens on its last page; going
			// forward selects mode 5, the chapter start.
			if(chapterId < this.chapterId) {
				mode = 4;
			} else {
				mode = 5;
			}
			currentChapterName = ChapterCacheUtil.readLocalChapterUrl(bookName, chapterId);
			// "NO" from the cache lookup means no stored name, so the one-based number is used.
			if(currentChapterName.equals("NO")) {
				currentChapterName = "第" + (chapterId +1) + "章";
			}
			Intent intent = new Intent();
			intent.setClass(context, LocalTxtReadingActivity.class);
			intent.putExtra("path", newPath);
			intent.putExtra("name", bookName);
			intent.putExtra("chapid", chapterId);
			intent.putExtra("chapname", currentChapterName + "");
			intent.putExtra("chapnum", chapterCount);
			intent.putExtra("read_mode", mode);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			
			// Direction 2 (forward) slides the new screen in from the right, direction 1 (back)
			// from the left.
			if(direction == 2){
				overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
			}else if(direction == 1){
				overridePendingTransition(R.anim.activity_left_in, R.anim.activity_right_out);
			}
		} else {
			toaster.show("本地文件已经被删除!");
		}
	}

	/**
	 * Returning true on down is what lets the GestureDetector go on to report scrolls and taps for
	 * the gesture.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public synchronized boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		return false;
	}

	/**
	 * Back closes the menu if open, otherwise saves progress and leaves; menu toggles the popup;
	 * volume keys turn pages only when the "yl" setting is 1.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (menuPopup != null && menuPopup.isShowing()) {
				hideMenu();
			} else {
				saveProgress();
				finish();
				ret = super.onKeyDown(keyCode, event);
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (menuPopup != null && menuPopup.isShowing()) {// 是否显示
				hideMenu();
			} else {
				this.showMenu();// 显示
				if (!settings.getBoolean("reading_help2_is_show")) {
					helpLayout.setVisibility(View.VISIBLE);
				}
				disableFullscreen();
				menuPopup.showAtLocation(titleView, Gravity.CENTER, 0, 0);
			}
		} else {
			// After moving forward, reaching the last page jumps to the next chapter, or toasts on
			// the final chapter, and returns true so the system volume does not change.
			if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				if(settings.getInt("yl", 0) == 1) {
					try {
						reader.nextPage();
					} catch (IOException e) {
						e.printStackTrace();
					}

					if (reader.isLastPage()) {
						if (chapterId != chapterCount - 1) {
							openChapter(chapterId + 1,2);
						} else {
							toaster.show(getString(R.string.islast));
						}
						return true;
					}
					reader.draw(canvas1);
					pageView.postInvalidate();
					return true;
				}
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				if(settings.getInt("yl", 0) == 1) {
					try {
						reader.prevPage();
					} catch (IOException e) {
						e.printStackTrace();
					}

					// On the first page of chapter 0 nothing happens, but the key is still
					// consumed.
					if (reader.isFirstPage()) {
						if (chapterId != 0) {
							openChapter(chapterId - 1,1);
						}
						return true;
					}
					reader.draw(canvas1);
					pageView.postInvalidate();
					return true;
				}
			}
			// Other keys, and volume keys with paging switched off, go to the default handling.
			ret =  super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.a.a_2.a(this);
	}

	 @Override
	    protected void onResume() {
	    	super.onResume();
	    	com.umeng.a.a_2.b(this);
	    }
	 
	 /**
	  * Stores "chapterId#pageStart#title#local" with the current time; mode 1 in onCreate later
	  * reads the page start back from the second field.
	  */
	 final void saveProgress() {
		String pageNo = String.valueOf(reader.getPageStart());
		String chapter = chapterId + "#" + pageNo + "#" + chapterTitle + "#local";
		String time = TimeUtil.currentTime();
		dbHelper
				.execute(
						"update reader_local set last = ?,changetime =? where name = ?",
						new Object[] { chapter, time, bookName });

		
	}

	// 将当前页加入书签
	static void addBookmark(LocalTxtReadingActivity activity) {
		// Reads the stored bookmark JSON, shaped {markNum, markInfo:[{mark}]}, rejects an
		// identical mark, and writes back the old marks plus the new one.
		try {
			int index = 0;
			Cursor cursor = activity.dbHelper.query(
					"select * from reader_local where name = ?",
					new String[] { activity.bookName });
			if (cursor != null) {
				cursor.moveToNext();
				activity.markList = new ArrayList();
				String markJson = cursor.getString(3);
				try {
					// markNum gives the count, but when it is non-zero the array length replaces
					// it so the loop below cannot index past markList.
					activity.markCount = Integer.valueOf(new JSONObject(markJson).getString("markNum").toString());
					if (activity.markCount != 0) {
						JSONArray markArray = new JSONObject(markJson).getJSONArray("markInfo");
						for (int i = 0; i < markArray.length(); i++) {
							JSONObject markObject = markArray.getJSONObject(i);
							activity.markList.add(markObject.getString("mark"));
						}
						activity.markCount = markArray.length();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			cursor.close();
			float percent = activity.reader.getPercent();
			float pageStart = activity.reader.getPageStart();
			String pageText = activity.reader.getPageText();
			// "=" 是书签字段的分隔符
			if (pageText != null && pageText.contains("=")) {
				pageText = pageText.replaceAll("=", "");
			}
			String mark = String.valueOf(percent) + "=" + pageText + "=" + String.valueOf(pageStart) + "="
					+ activity.chapterId + "=" + activity.chapterTitle + "=local";
			// The JSON is assembled as text with single-quoted keys, which org.json's lenient
			// parser reads back; JSONObject.quote escapes the values.
			String newMark = "{'mark':" + JSONObject.quote(mark) + "}";
			String marks = "";
			// Old marks are re-emitted with trailing commas, then the new mark closes the list;
			// e.g. two old marks give markNum '3' and three entries.
			for (; index < activity.markCount; index++) {
				String oldMark = ((String) activity.markList.get(index)).toString();
				if (oldMark.equals(mark)) {
					activity.toaster.show("书签已经存在!");
					return;
				}
				String oldMarkJson = "{'mark':" + JSONObject.quote(oldMark) + "},";
				marks = marks + oldMarkJson;
			}
			String allMarks = marks + newMark;
			activity.markCount++;
			String json = "{'markNum':'" + activity.markCount + "','markInfo':[" + allMarks + "]}";
			System.out.println(json);
			activity.dbHelper.execute("update reader_local set mark = ? where name = ?",
					new Object[] { json, activity.bookName });
			// markList is only appended after the database write succeeds; any exception ends in
			// the failure toast.
			activity.hideMenu();
			activity.toaster.show("书签加入成功!");
			activity.markList.add(mark);
		} catch (Exception e) {
			activity.toaster.show("书签加入失败!");
			e.printStackTrace();
		}
	}
	 
	/**
	 * Progress is also written to the database whenever the system saves instance state.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		saveProgress();
		super.onSaveInstanceState(outState);
	}

	/**
	 * On the first scroll of a swipe it sets the turn mode from "ts_fanye", moves the renderer one
	 * page and draws the target into canvas2; later scrolls only feed the curl animation.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		boolean ret = false;
		scrollActive = true;
		if (firstScroll) {
			scrollTurned = false;
			firstScroll = false;
			int type = settings.getInt("ts_fanye", 1);
			pageView.setTurnMode(type);// 翻页效果
			pageView.resetAnimation();
			pageView.setTouchPoint(e1.getX(), e1.getY());
			// The touch start point decides the direction; at a chapter edge the neighbouring
			// chapter opens and scrollTurned blocks the animation for the rest of the swipe.
			if (pageView.isTurningBackward()) {
				try {
					reader.prevPage();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (reader.isFirstPage()) {// 第一页
					if (chapterId == 0) {
					} else {
						openChapter(chapterId - 1, 1);
					}
					scrollTurned = true;
					return ret;
				}
			} else {
				try {
					reader.nextPage();// 下一页
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (reader.isLastPage()) {
					if (chapterId == chapterCount - 1) {// 最后一章
						toaster.show(getString(R.string.islast));
					} else {
						openChapter(chapterId + 1, 2);
					}
					scrollTurned = true;
					return ret;
				}
			}
			// Old page stays in pageBitmap1 and the new one goes into pageBitmap2, giving the curl
			// both sides.
			reader.draw(canvas2);
			pageView.setBitmaps(pageBitmap1, pageBitmap2);
		}
		// Clearing scrollActive here stops dispatchTouchEvent from finishing a curl that never
		// started.
		if (scrollTurned) {
			scrollActive = false;
		} else {
			ret = pageView.handleTouch(e2, 2);
		}
		return ret;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	/**
	 * Taps turn pages only in the four corner zones when "zc" is 1; e.g. at 1080x1920, x below 270
	 * or above 810 with y at most 480 or at least 1440.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		boolean ret = false;
		if (e.getX() < screenWidth / 4 || e.getX() > screenWidth / 4 * 3) {// 左右两侧
			int auto = settings.getInt("zc", 1);
			if (auto == 1 &&
				(e.getY() <= screenHeight / 4 || e.getY() >= screenHeight / 4 * 3)) {
				int type = settings.getInt("ts_fanye", 1);
				pageView.setTurnMode(type);
				pageView.resetAnimation();
				pageView.setTouchPoint(e.getX(), e.getY());
				// Taps turn pages without the two-bitmap swipe: the new page is drawn into canvas1
				// and handed straight to the curl view.
				if (pageView.isTurningBackward()) {
					try {
						reader.prevPage();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					if (reader.isFirstPage()) {
						if (chapterId == 0) {
						} else {
							openChapter(chapterId - 1, 1);
						}
						return ret;
					}
				} else {
					try {
						reader.nextPage();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					if (reader.isLastPage()) {
						if (chapterId == chapterCount - 1) {
							toaster.show(getString(R.string.islast));
						} else {
							openChapter(chapterId + 1, 2);
						}
						return ret;
					}
				}
				reader.draw(canvas1);
				pageView.setBitmaps(pageBitmap1, pageBitmap1);
				ret = pageView.handleTouch(e, 1);
			}
		} else if (!(e.getY() < screenHeight / 3 || e.getY() > screenHeight / 3 * 2)) {// 中间区域显示菜单
			
			// Reached only for taps in the middle column and middle third, e.g. y from 640 to 1280
			// on a 1920-pixel screen.
			this.showMenu();
			if (!settings.getBoolean("reading_help2_is_show")) {
				helpLayout.setVisibility(View.VISIBLE);
			}
			disableFullscreen();
			menuPopup.showAtLocation(titleView, Gravity.CENTER, 0, 0);
		}
		return ret;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 with result 3 re-takes the wake lock using the sleep setting as it stands now,
		// which may have changed meanwhile.
		if (requestCode == 1 && resultCode == 3) {
			long sleep_time = 1000 * 60 * settings.getInt("ts_sleep", 2);
			wakeLock.acquire(sleep_time);
		}
	}

	/**
	 * Clears the running flag, releases the receiver and wake lock, recycles all four bitmaps and
	 * closes the database before the superclass teardown.
	 */
	@Override
	protected void onDestroy() {
		running = false;
		unregisterReceiver(batteryReceiver);
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
		// isRecycled guards keep a second recycle call from running on a bitmap already freed.
		if (!pageBitmap1.isRecycled()) {
			pageBitmap1.recycle();// 回收图片所占的内存
		}
		if (!pageBitmap2.isRecycled()) {
			pageBitmap2.recycle();// 回收图片所占的内存
		}
		if (!dayBackground.isRecycled()) {
			dayBackground.recycle();// 回收图片所占的内存
		}
		if (!nightBackground.isRecycled()) {
			nightBackground.recycle();// 回收图片所占的内存
		}

		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
		super.onDestroy();
	}

}
