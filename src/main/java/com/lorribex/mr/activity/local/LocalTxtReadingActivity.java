/*
 * Shows one chapter of a locally stored text book as full-screen pages. Pages turn by drag, by tap
 * or by volume key, and a turn past either end of the chapter starts a new instance of this
 * activity for the neighbouring chapter file. A PageRenderer draws text through canvases into two
 * screen-sized bitmaps, and a PageCurlView displays them and animates the turn; initPage must run
 * before any drawing because it creates those canvases and the renderer. onCreate picks the
 * starting position from the launch intent's extras and the saved reading record. A popup menu
 * with option panels is rebuilt each time it opens, and progress and bookmarks are written to the
 * reader_local table.
 */
package com.lorribex.mr.activity.local;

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
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.teltetra.util.DimenUtil;
import com.lorribex.mr.activity.R;
import com.lorribex.mr.chapter.ChapterLoader;
import com.lorribex.mr.display.BrightnessController;
import com.lorribex.mr.model.ReaderDbHelper;
import com.lorribex.mr.model.SettingsStore;
import com.lorribex.mr.reader.PageCurlView;
import com.lorribex.mr.reader.PageRenderer;
import com.teltetra.util.BitmapLoader;
import com.teltetra.util.TimeUtil;
import com.teltetra.util.ToastDialog;

/**
 * Acts as its own GestureDetector listener: onScroll drives drag page turns and onSingleTapUp
 * handles tap turns and opening the menu.
 */
public class LocalTxtReadingActivity extends Activity implements
		OnGestureListener {
	/**
	 * Path of the current chapter file; sibling chapters are found by replacing everything after
	 * the last slash with the chapter index plus ".t".
	 */
	private String filePath;
	String chapterName;
	/**
	 * Zero-based; page turns only cross into another chapter while it stays within 0 to
	 * chapterCount - 1.
	 */
	int chapterIndex;
	int chapterCount;


	private Dialog loadingDialog;
	GestureDetector gestureDetector;
	public int screenHeight = 0;
	public int screenWidth = 0;
	Context context = this;
	/**
	 * pageBitmap holds the page now shown and nextBitmap the page being turned to during a drag;
	 * their canvases are rebuilt in initPage.
	 */
	private Bitmap pageBitmap;
	private Bitmap nextBitmap;
	Canvas pageCanvas;
	private Canvas nextCanvas;
	Bitmap dayBackground;

	Bitmap nightBackground;

	PageRenderer pageRenderer;
	PageCurlView pageView;
	/**
	 * Indexed directly by the "ts_bg" setting in onCreate, so that setting must stay within 0 to
	 * 5; the default 1 selects big_one_bg.
	 */
	int[] backgroundIds = new int[] { R.drawable.ye_bj, R.drawable.big_one_bg,
			R.drawable.big_two_bg, R.drawable.big_three_bg, R.drawable.big_four_bg,
			R.drawable.big_five_bg };

	LinearLayout helpPanel;
	private RelativeLayout rootLayout;
	private View overlayView;
	LinearLayout fontPanel;
	LinearLayout brightnessPanel;
	RelativeLayout topBar;

	TextView chapterTitleView;
	TextView timeView;
	ImageView batteryView;
	/**
	 * Taken from the "read_mode" extra: 1 resumes from the saved offset, 0, 3 and 5 open at the
	 * chapter start, and 4 opens on the chapter's last page.
	 */
	private int readMode;

	ReaderDbHelper database;
	String bookName;
	PopupWindow menuPopup;
	SettingsStore settings;

	ToastDialog messageHelper;
	private PowerManager.WakeLock wakeLock;

	/**
	 * Raw bookmark strings for this book, reloaded from the database on each addBookmark call and
	 * appended after a successful save.
	 */
	ArrayList markList;

	int tickCount = 0;

	/**
	 * Cleared first in onDestroy.
	 */
	boolean running = true;

	Handler handler = new ReadHandler(this);

	private BatteryReceiver batteryReceiver;

	int markCount;

	/**
	 * scrolled records that the current gesture produced at least one onScroll; firstScroll stays
	 * true until that gesture's first onScroll has prepared the pages. Both are reset when the
	 * finger lifts.
	 */
	boolean touchHandled = false;
	private boolean scrolled = false;
	private boolean firstScroll = true;

	/**
	 * On finger lift after a drag, finishes the curl, redraws the renderer's current page into
	 * pageBitmap and shows it on both faces so the next gesture starts from a settled page. The
	 * event is always passed on afterwards, so the gesture detector still sees the lift.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (scrolled) {
				pageView.handleTouch(event, MotionEvent.ACTION_UP);
				pageRenderer.draw(pageCanvas);
				pageView.setBitmaps(pageBitmap, pageBitmap);
			}
			scrolled = false;
			firstScroll = true;
		}
		return super.dispatchTouchEvent(event);
	};

	/**
	 * Set when a drag's first onScroll hit a chapter boundary, so the rest of that drag's scroll
	 * events are ignored.
	 */
	boolean scrollEnded = false;

	private String chapterTitle = "";

	/**
	 * dir is the target chapter index and direction picks the slide animation: 2 for forward, 1
	 * for backward. With filePath ".../book/2.t" and dir 3 the target becomes ".../book/3.t". This
	 * instance finishes and a new one starts with the same book name and chapter count.
	 */
	private synchronized void openChapter(int dir, int direction) {
		String curFilePath = filePath;
		final String filepath = curFilePath.substring(0,
				curFilePath.lastIndexOf("/") + 1)
				+ dir + ".t";
		final File f = new File(filepath);
		if (f.exists()) {
			finish();
			// The new instance's read mode: 4 when moving to an earlier chapter, so it opens on
			// that chapter's last page, otherwise 5 to open at its start. From chapter 2 to dir 1
			// this gives 4.
			int b = readMode;
			if (b == 1) {

			}
			if (dir < chapterIndex) {
				b = 4;
			} else {
				b = 5;
			}
			// An empty title falls back to the one-based chapter number, so dir 4 gives "5".
			chapterTitle = ChapterLoader.readChapterPart(bookName, dir);
			if (chapterTitle.equals("")) {
				chapterTitle = "" + (dir + 1) + "";
			}
			Intent i = new Intent();
			i.setClass(context, LocalTxtReadingActivity.class);
			i.putExtra("path", filepath);
			i.putExtra("name", bookName);
			i.putExtra("chapid", dir);
			i.putExtra("chapname", chapterTitle);
			i.putExtra("chapnum", chapterCount);
			i.putExtra("read_mode", b);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			if (direction == 2) {
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			} else if (direction == 1) {
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
			}
		} else {
			// The file is gone, so only a message is shown and the current chapter stays open.
			messageHelper.showToast("本地文件已经被删除!");
		}

	}

	/**
	 * Sets up the font, brightness and background tabs of the option panel
	 * from the stored settings.
	 */
	static void initDisplayOptions(LocalTxtReadingActivity activity, View view) {
		// One default check box serves all three tabs, and its checked state is recomputed for
		// whichever tab is selected.
		CheckBox defaultBox = (CheckBox) view.findViewById(2131296524);
		LinearLayout fontLayout = (LinearLayout) view.findViewById(2131296525);
		LinearLayout brightLayout = (LinearLayout) view.findViewById(2131296528);
		HorizontalScrollView backgroundScroll = (HorizontalScrollView) view
				.findViewById(2131296530);
		RadioGroup tabGroup = (RadioGroup) view.findViewById(2131296537);
		BrightnessController brightness = new BrightnessController(activity,
				defaultBox);
		RadioGroup backgroundGroup = (RadioGroup) view.findViewById(2131296531);
		// In each tab the box is checked when the stored value equals that tab's default: the font
		// size from DimenUtil for level 2, no saved brightness (-1) while the controller reports
		// mode 1, or background 1. Backgrounds 2 to 5 also select their radio button.
		switch (tabGroup.getCheckedRadioButtonId()) {
		case 2131296538: {
			fontLayout.setVisibility(View.VISIBLE);
			brightLayout.setVisibility(View.GONE);
			backgroundScroll.setVisibility(View.GONE);
			if (activity.settings.getInt("fond_size",
					DimenUtil.getFontSize(activity.context, 2)) == DimenUtil
					.getFontSize(activity.context, 2)) {
				defaultBox.setChecked(true);
				break;
			}
			defaultBox.setChecked(false);
			break;
		}
		case 2131296539: {
			fontLayout.setVisibility(View.GONE);
			brightLayout.setVisibility(View.VISIBLE);
			backgroundScroll.setVisibility(View.GONE);
			// -1 means the user never saved a brightness, so the system setting is left alone.
			int bright = activity.settings.getInt("bright", -1);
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
			fontLayout.setVisibility(View.GONE);
			brightLayout.setVisibility(View.GONE);
			backgroundScroll.setVisibility(View.VISIBLE);
			int background = activity.settings.getInt("ts_bg", 1);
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
		// Listeners are attached only after the initial check states are set, so that setup does
		// not fire them.
		tabGroup.setOnCheckedChangeListener(new ReadingOptionsRadioListener(
				activity, fontLayout, brightLayout, backgroundScroll,
				defaultBox, brightness, backgroundGroup));
		backgroundGroup.setOnCheckedChangeListener(new BgThemeCheckListener(
				activity, defaultBox));
		ImageView fontMinusView = (ImageView) view.findViewById(2131296526);
		ImageView fontPlusView = (ImageView) view.findViewById(2131296527);
		SeekBar brightBar = (SeekBar) view.findViewById(2131296529);
		// The bar starts at 100 when nothing is saved; a saved value is both shown and passed to
		// the brightness controller right away.
		int savedBright = activity.settings.getInt("bright", -1);
		if (savedBright == -1) {
			brightBar.setProgress(100);
		} else {
			brightBar.setProgress(savedBright);
			brightness.setBrightness(savedBright);
		}
		brightBar.setOnSeekBarChangeListener(brightness);
		fontMinusView.setOnClickListener(new FontSizeDecreaseListener(activity,
				defaultBox));
		fontPlusView.setOnClickListener(new FontSizeIncreaseListener(activity,
				defaultBox));
		defaultBox.setOnCheckedChangeListener(new ReadSettingsCheckListener(
				activity, tabGroup, brightness, brightBar, backgroundGroup));
	}

	boolean enabled = true;

	/**
	 * Inflates a fresh menu view on every call and replaces helpPanel, fontPanel, brightnessPanel,
	 * topBar and menuPopup, so those fields always refer to the latest menu. The popup is full
	 * screen and focusable.
	 */
	private void buildMenu() {
		View menu = LayoutInflater.from(this).inflate(R.layout.reader_more,
				null);
		helpPanel = (LinearLayout) menu.findViewById(R.id.layoutHelp);
		LinearLayout clickpanel = (LinearLayout) menu
				.findViewById(R.id.relDetail);
		ImageView closeBtn = (ImageView) menu.findViewById(R.id.ivClose);
		ImageView menuList = (ImageView) menu.findViewById(R.id.btnMenu);
		ImageView ivBaseset = (ImageView) menu.findViewById(R.id.ivOptionSet);
		LinearLayout I_layoutFont = (LinearLayout) menu
				.findViewById(R.id.layoutFont);
		LinearLayout I_night_layout = (LinearLayout) menu
				.findViewById(R.id.I_night_layout);
		ImageView night_iv = (ImageView) menu.findViewById(R.id.night_iv);
		ImageView reading_more = (ImageView) menu.findViewById(R.id.reading_more);
		// Lets the menu view take focus so its key listener receives key presses.
		menu.setFocusableInTouchMode(true);
		fontPanel = (LinearLayout) menu.findViewById(R.id.ReadingOptionContainer);
		brightnessPanel = (LinearLayout) menu
				.findViewById(R.id.ReadingOptionContainer2);
		topBar = (RelativeLayout) menu.findViewById(R.id.readingTopBar);

		CheckBox leftchow = (CheckBox) menu.findViewById(R.id.ch_left);
		CheckBox rightchow = (CheckBox) menu.findViewById(R.id.ch_right);

		menu.setOnKeyListener(new BackKeyListener(this));
		// Each of the two panel check boxes gets a listener that also holds the other box and the
		// menu view.
		leftchow.setOnCheckedChangeListener(new PanelCheckListener(this,
				rightchow, menu));
		rightchow.setOnCheckedChangeListener(new SecondPanelCheckListener(this,
				leftchow, menu));
		reading_more.setOnClickListener(new UnsupportedClickListener(this));
		I_layoutFont.setOnClickListener(new ToggleMenuListener(this));
		helpPanel.setOnClickListener(new HelpHideClickListener(this));
		// A "ts_bg" of 0 shows the day icon; any other value shows the night icon.
		boolean day = settings.getInt("ts_bg", 1) == 0;
		if (day) {
			night_iv.setImageResource(R.drawable.bt_reading_day);
		} else {
			night_iv.setImageResource(R.drawable.bt_reading_night);
		}
		I_night_layout.setOnClickListener(new MenuNightClick(this,
				leftchow, rightchow, night_iv));
		clickpanel.setOnClickListener(new PanelCloseListener(this, leftchow,
				rightchow));
		closeBtn.setOnClickListener(new ExitClickListener(this));
		menuList.setOnClickListener(new OpenChapterListListener(this));
		ivBaseset.setOnClickListener(new ReadSettingsClickListener(this));

		menuPopup = new PopupWindow(menu, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);
		menuPopup.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * Sets up the second option panel: a radio group of four values, a
	 * default check box and two step buttons.
	 */
	static void initModeOptions(LocalTxtReadingActivity activity, View view) {
		// Four settings share one default box: "ts_hj" (default 20), "ts_zj" (2), "ts_H_BJ" (3)
		// and "ts_V_BJ" (1). The box is checked when the selected one still holds its default, and
		// listeners are attached only after that.
		CheckBox defaultBox = (CheckBox) view.findViewById(2131296544);
		ImageView prevView = (ImageView) view.findViewById(2131296542);
		ImageView nextView = (ImageView) view.findViewById(2131296543);
		RadioGroup modeGroup = (RadioGroup) view.findViewById(2131296545);
		switch (modeGroup.getCheckedRadioButtonId()) {
		case 2131296546: {
			if (activity.settings.getInt("ts_hj", 20) == 20) {
				defaultBox.setChecked(true);
				break;
			}
			defaultBox.setChecked(false);
			break;
		}
		case 2131296547: {
			if (activity.settings.getInt("ts_zj", 2) == 2) {
				defaultBox.setChecked(true);
				break;
			}
			defaultBox.setChecked(false);
			break;
		}
		case 2131296548: {
			if (activity.settings.getInt("ts_H_BJ", 3) == 3) {
				defaultBox.setChecked(true);
				break;
			}
			defaultBox.setChecked(false);
			break;
		}
		case 2131296549: {
			if (activity.settings.getInt("ts_V_BJ", 1) == 1) {
				defaultBox.setChecked(true);
				break;
			}
			defaultBox.setChecked(false);
			break;
		}
		default:
			break;
		}
		modeGroup.setOnCheckedChangeListener(new OptionCheckListener(activity,
				defaultBox));
		prevView.setOnClickListener(new DecreaseSettingListener(activity,
				modeGroup, defaultBox));
		nextView.setOnClickListener(new IncreaseSettingListener(activity,
				modeGroup, defaultBox));
		defaultBox.setOnCheckedChangeListener(new DefaultSettingCheckListener(
				activity, modeGroup));
	}

	/**
	 * Used for read mode 4: opens the chapter at its start, then steps forward page by page until
	 * the renderer reports the end, so the reader lands on the last page.
	 */
	private void prerenderPages() {
		initPage();
		while (!pageRenderer.isAtEnd()) {
			try {
				pageRenderer.nextPage();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		pageRenderer.draw(pageCanvas);
		pageView.invalidate();
	}

	final void refreshHeader() {
		// 24-hour time such as "21:05"; the English locale keeps the digits ASCII.
		SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
		Date date = new Date(System.currentTimeMillis());
		timeView.setText(format.format(date));
		chapterTitleView.setText(chapterName);
	}

	/**
	 * Builds a new renderer and new canvases on every call, so any earlier page position is
	 * discarded. A "day" value of 1 uses the day background, 2 the night one, and any other value
	 * sets no background or header colour.
	 */
	private void initPage() {
		pageCanvas = new Canvas(pageBitmap);
		nextCanvas = new Canvas(nextBitmap);
		pageRenderer = new PageRenderer(screenWidth, screenHeight, this,
				bookName);
		int c = settings.getInt("day", 1);
		if (c == 1) {
			pageRenderer.setBackground(dayBackground);
			timeView.setTextColor(getResources().getColor(R.color.reading_info));
			chapterTitleView.setTextColor(getResources().getColor(
					R.color.reading_info));
		} else if (c == 2) {
			pageRenderer.setBackground(nightBackground);
			timeView.setTextColor(getResources()
					.getColor(R.color.reading_night));
			chapterTitleView.setTextColor(getResources().getColor(
					R.color.reading_night));
		}
		// If loading the chapter file fails, a message is shown, but the bitmaps are still handed
		// to the page view.
		try {
			pageRenderer.setFilePath(filePath);
			pageRenderer.draw(pageCanvas);
		} catch (Exception e) {
			e.printStackTrace();
			messageHelper.showToast("您要阅读的电子书不存在！");
		}
		pageView.setBitmaps(pageBitmap, pageBitmap);
	}

	/**
	 * Stores the record as "chapterIndex#offset#chapterName#local"; onCreate in read mode 1 reads
	 * field 1 back as the offset, which stays correct even when the chapter name contains '#'.
	 */
	final void saveProgress() {
		String mark = String.valueOf(pageRenderer.getPageOffset());
		String lastbook = chapterIndex + "#" + mark + "#" + chapterName
				+ "#local";
		String time = TimeUtil.getCurrentTime();
		database.executeSql(
				"update reader_local set last = ?,changetime =? where name = ?",
				new Object[] { lastbook, time, bookName });
	}

	/**
	 * Restores full screen, which is turned off whenever the menu is shown.
	 */
	final void dismissMenu() {
		menuPopup.dismiss();
		enterFullScreen();
	}

	private void enterFullScreen() {
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(attrs);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	private void exitFullScreen() {
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(attrs);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	/**
	 * Adds the current page to the book's bookmark list stored as JSON in the
	 * reader_local table.
	 */
	static void addBookmark(LocalTxtReadingActivity activity) {
		Cursor cursor = null;
		try {
			// Loop index for the existing marks below.
			int i = 0;
			cursor = activity.database.query(
					"select * from reader_local where name = ?",
					new String[] { activity.bookName });
			if (cursor != null) {
				cursor.moveToNext();
				activity.markList = new ArrayList();
				// Column 3 holds JSON of the form {markNum, markInfo:[{mark}]}; markCount starts
				// from markNum and is then replaced by the array's real length.
				String markJson = cursor.getString(3);
				try {
					activity.markCount = Integer.valueOf(new JSONObject(markJson)
							.getString("markNum").toString());
					if (activity.markCount != 0) {
						JSONArray marks = new JSONObject(markJson)
								.getJSONArray("markInfo");
						for (int k = 0; k < marks.length(); k++) {
							JSONObject markObject = marks.getJSONObject(k);
							activity.markList.add(markObject.getString("mark"));
						}
						activity.markCount = marks.length();
					}
				} catch (JSONException e) {
					// On a parse failure the count falls back to the marks read before the error.
					activity.markCount = activity.markList.size();
					e.printStackTrace();
				}
			}
			cursor.close();
			float percent = activity.pageRenderer.getProgress();
			float offset = activity.pageRenderer.getPageOffset();
			String text = activity.pageRenderer.getCurrentText();
			// '=' separates the fields of a mark, so it is removed from the page text to keep the
			// fields apart.
			if (text != null && text.contains("=")) {
				text = text.replaceAll("=", "");
			}
			// A mark is "progress=text=offset=chapterIndex=chapterName=local".
			String mark = String.valueOf(percent) + "=" + text + "="
					+ String.valueOf(offset) + "=" + activity.chapterIndex
					+ "=" + activity.chapterName + "=local";
			String newEntry = "{'mark':" + JSONObject.quote(mark) + "}";
			String entries = "";
			// An identical existing mark stops the save with a message and writes nothing.
			for (; i < activity.markCount; i++) {
				String existing = ((String) activity.markList.get(i)).toString();
				if (existing.equals(mark)) {
					activity.messageHelper.showToast("书签已经存在!");
					return;
				}
				// Entries are rebuilt with single-quoted keys, which org.json accepts when
				// parsing, and JSONObject.quote escapes each value.
				String entry = "{'mark':" + JSONObject.quote(existing) + "},";
				entries = entries + entry;
			}
			String allEntries = entries + newEntry;
			// With two stored marks this gives markNum '3' and a three-entry markInfo array.
			activity.markCount++;
			String markInfo = "{'markNum':'" + activity.markCount
					+ "','markInfo':[" + allEntries + "]}";
			activity.database.executeSql(
					"update reader_local set mark = ? where name = ?",
					new Object[] { markInfo, activity.bookName });
			activity.dismissMenu();
			activity.messageHelper.showToast("书签加入成功!");
			activity.markList.add(mark);
			return;
		} catch (Exception e) {
			activity.messageHelper.showToast("");
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	protected final void hidePanels() {
		if (topBar.getVisibility() == View.VISIBLE) {
			topBar.setVisibility(View.GONE);
		}
		if (fontPanel.getVisibility() == View.VISIBLE) {
			fontPanel.setVisibility(View.GONE);
		}
		if (brightnessPanel.getVisibility() == View.VISIBLE) {
			brightnessPanel.setVisibility(View.GONE);
		}
	}

	/**
	 * Reopens the chapter at its start and seeks only for a non-zero progress, so 0 stays on the
	 * first page.
	 */
	public final void jumpToProgress(float progress) {
		initPage();
		if (progress != 0) {
			try {
				pageRenderer.seek(progress, 2);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		pageRenderer.draw(pageCanvas);
		pageView.invalidate();
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return true;
	}

	/**
	 * Flings are not used; a drag's release is handled in dispatchTouchEvent.
	 */
	@Override
	public synchronized boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Marks the gesture as a drag so the finger lift completes the curl.
		scrolled = true;
		boolean result = false;
		// Setup runs once per drag: it reads the turn style from "ts_fanye", stops any running
		// animation and anchors the curl corner at the touch-down point e1.
		if (firstScroll) {
			scrollEnded = false;
			firstScroll = false;

			boolean c = false;
			int c2 = settings.getInt("ts_fanye", 1);
			pageView.setMode(c2);
			pageView.abortScroll();
			pageView.updateCorner(e1.getX(), e1.getY());

			// A left corner turns back; at the chapter start it opens the previous chapter unless
			// this is chapter 0.
			if (pageView.isCornerOnLeft()) {
				try {
					pageRenderer.prevPage();
				} catch (Exception e) {
					e.printStackTrace();
				}
				c = pageRenderer.isAtStart();
				if (c) {
					if (chapterIndex != 0) {
						openChapter(chapterIndex - 1, 1);
					}
					scrollEnded = true;
					return result;
				}
			} else {
				try {
					pageRenderer.nextPage();
				} catch (Exception e) {
					e.printStackTrace();
				}
				c = pageRenderer.isAtEnd();
				if (c) {
					if (chapterIndex != chapterCount - 1) {
						openChapter(chapterIndex + 1, 2);
					} else {
						messageHelper.showToast(getString(R.string.no_more_pages));
					}
					scrollEnded = true;
					return result;
				}
			}
			// Only the new page is drawn into nextBitmap; pageBitmap still holds the old one, so
			// the curl moves the old page off the new.
			pageRenderer.draw(nextCanvas);
			pageView.setBitmaps(pageBitmap, nextBitmap);
		}
		if (scrollEnded) {
			scrolled = false;
			return result;
		}
		// Later events feed the current point e2 to the curl with mode 2.
		result = pageView.handleTouch(e2, 2);

		return result;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		boolean flag = false;

		// Side bands are the outer quarters of the width: on a 1080-pixel screen, x < 270 or x >
		// 810. There a page turns only when "zc" is 1 and y is in the top or bottom quarter.
		if (e.getX() < screenWidth / 4 || e.getX() > screenWidth / 4 * 3) {
			if (settings.getInt("zc", 1) == 1
					&& (e.getY() <= screenHeight / 4 || e.getY() >= screenHeight / 4 * 3)) {
				int c = settings.getInt("ts_fanye", 1);
				pageView.setMode(c);
				pageView.abortScroll();
				pageView.updateCorner(e.getX(), e.getY());
				boolean atEnd = false;
				boolean atStart = false;
				boolean onLeft = pageView.isCornerOnLeft();
				if (onLeft) {
					try {
						pageRenderer.prevPage();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					atStart = pageRenderer.isAtStart();
					if (atStart) {
						if (chapterIndex != 0) {
							openChapter(chapterIndex - 1, 1);
						}
						return flag;
					}
				} else {
					try {
						pageRenderer.nextPage();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					atEnd = pageRenderer.isAtEnd();
					if (atEnd) {
						if (chapterIndex != chapterCount - 1) {
							openChapter(chapterIndex + 1, 2);
						} else {
							messageHelper.showToast(getString(R.string.no_more_pages));
						}
						return flag;
					}
				}
				// Tap turns draw the new page straight into pageBitmap and show it on both faces
				// before mode 1 starts the animation.
				pageRenderer.draw(pageCanvas);
				pageView.setBitmaps(pageBitmap, pageBitmap);

				flag = pageView.handleTouch(e, 1);
			}
		} else if (e.getY() >= screenHeight / 3
				&& e.getY() <= screenHeight / 3 * 2) {
			buildMenu();
			boolean showHelper = !settings.getBoolean("reading_help2_is_show", false);
			if (showHelper) {
				helpPanel.setVisibility(View.VISIBLE);
			}
			exitFullScreen();
			menuPopup.showAtLocation(chapterTitleView, Gravity.CENTER, 0, 0);
		}
		return flag;
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Request 1 with result 3 re-arms the wake lock for "ts_sleep" minutes; the default 2
		// gives 120000 ms.
		if (arg0 == 1 && arg1 == 3) {
			long sleep = settings.getInt("ts_sleep", 2) * 60000;
			wakeLock.acquire(sleep);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		requestWindowFeature(android.view.Window.FEATURE_PROGRESS);
		enterFullScreen();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// The page view sits at index 0 with the inflated overlay above it at index 1.
		pageView = new PageCurlView(this, screenHeight, screenWidth);
		rootLayout = new RelativeLayout(this);
		rootLayout.addView(pageView, 0);
		overlayView = LayoutInflater.from(this).inflate(R.layout.reading, null);
		rootLayout.addView(overlayView, 1);
		setContentView(rootLayout);
		gestureDetector = new GestureDetector(this);
		gestureDetector.setIsLongpressEnabled(true);
		messageHelper = new ToastDialog(this);
		loadingDialog = messageHelper.createTipDialog();
		loadingDialog.setCanceledOnTouchOutside(false);
		database = new ReaderDbHelper(this);
		Intent i = getIntent();
		filePath = i.getStringExtra("path");
		bookName = i.getStringExtra("name");
		chapterIndex = i.getIntExtra("chapid", 0);
		chapterName = i.getStringExtra("chapname");
		chapterCount = i.getIntExtra("chapnum", 1);
		readMode = i.getIntExtra("read_mode", 0);

		settings = new SettingsStore(this);

		chapterTitleView = (TextView) overlayView
				.findViewById(R.id.tvReadingTitle);
		// A missing chapter name falls back to the one-based index.
		if (chapterName == null || chapterName.equals("")
				|| chapterName.equals("")) {
			chapterName = "" + (chapterIndex + 1) + "";
		}
		chapterTitleView.setText(chapterName);
		timeView = (TextView) overlayView.findViewById(R.id.currentTimeText);
		batteryView = (ImageView) overlayView.findViewById(R.id.bg_show_bar);
		// Both page bitmaps are screen-sized RGB_565, matching the page view's size.
		pageBitmap = Bitmap.createBitmap(screenWidth, screenHeight,
				Bitmap.Config.RGB_565);
		nextBitmap = Bitmap.createBitmap(screenWidth, screenHeight,
				Bitmap.Config.RGB_565);
		dayBackground = BitmapLoader.decodeRawResource(this.context,
				backgroundIds[settings.getInt("ts_bg", 1)], 1);
		nightBackground = BitmapLoader.decodeRawResource(this.context,
				R.drawable.txt_bg_night, 1);
		pageView.setOnTouchListener(new ReaderTouchListener(this));
		batteryReceiver = new BatteryReceiver(this);
		this.registerReceiver(batteryReceiver, new IntentFilter(
				"android.intent.action.BATTERY_CHANGED"));
		// A non-empty "mark" extra is parsed as a float and wins over the read mode.
		String mark = i.getStringExtra("mark");
		if (mark != null && !mark.equals("")) {
			jumpToProgress(Float.valueOf(mark));
		} else {
			if (readMode == 1) {
				Cursor cursor = database
						.query("select * from reader_local where name = ?",
								new String[] { bookName });
				cursor.moveToNext();
				// Column 4 holds the record written by saveProgress; field 1 is the page offset.
				String str2 = cursor.getString(4);
				mark = str2.split("#")[1];
				cursor.close();
				float b = Float.valueOf(mark);
				jumpToProgress(b);
			} else if (readMode == 0 || readMode == 3) {
				jumpToProgress(0F);
			} else if (readMode == 4) {
				prerenderPages();
			} else if (readMode == 5) {
				jumpToProgress(0F);
			}
		}
		long sleep = settings.getInt("ts_sleep", 2) * 60000;
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			// Not reference-counted, so repeated timed acquires, such as the one in
			// onActivityResult, need no matching releases.
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "txt");
			wakeLock.setReferenceCounted(false);
			wakeLock.acquire(sleep);
		}
		refreshHeader();
		new Thread(new ClockRunnable(this)).start();

	}

	@Override
	protected void onDestroy() {
		running = false;
		// Releases the receiver, the wake lock, the four bitmaps and the database; each bitmap is
		// recycled only if it is not already recycled.
		unregisterReceiver(batteryReceiver);
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
		if (!pageBitmap.isRecycled()) {
			pageBitmap.recycle();
		}
		if (!nextBitmap.isRecycled()) {
			nextBitmap.recycle();
		}
		if (!dayBackground.isRecycled()) {
			dayBackground.recycle();
		}
		if (!nightBackground.isRecycled()) {
			nightBackground.recycle();
		}
		if (database != null) {
			database.close();
			database = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open menu; otherwise it saves progress before finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (menuPopup != null && menuPopup.isShowing()) {
				dismissMenu();
				return false;
			} else {
				saveProgress();
				finish();
			}
			return super.onKeyDown(keyCode, event);
		} else {
			// Menu toggles the popup and consumes the key.
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				if (menuPopup != null && menuPopup.isShowing()) {
					dismissMenu();
				} else {
					buildMenu();
					boolean showHelper = !settings.getBoolean("reading_help2_is_show",
							false);
					if (showHelper) {
						helpPanel.setVisibility(View.VISIBLE);
					}
					exitFullScreen();
					menuPopup.showAtLocation(chapterTitleView, Gravity.CENTER,
							0, 0);
				}
				return false;
			}
			// Volume keys turn pages only when "yl" is 1, then return true so the volume does not
			// change. These turns redraw without a curl animation; chapter edges behave as in
			// onScroll.
			if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				if (settings.getInt("yl", 0) == 1) {
					try {
						pageRenderer.nextPage();
					} catch (Exception e) {
						e.printStackTrace();
					}
					boolean atEnd = pageRenderer.isAtEnd();
					if (atEnd) {
						if (chapterIndex != chapterCount - 1) {
							openChapter(chapterIndex + 1, 2);
						} else {
							messageHelper.showToast(getString(R.string.no_more_pages));
						}
						return true;
					} else {
						pageRenderer.draw(pageCanvas);
						pageView.postInvalidate();
						return true;
					}
				}
			}

			if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
				if (settings.getInt("yl", 0) == 1) {
					try {
						pageRenderer.prevPage();
					} catch (Exception e) {
						e.printStackTrace();
					}
					boolean atStart = pageRenderer.isAtStart();
					if (atStart) {
						if (chapterIndex != 0) {
							openChapter(chapterIndex - 1, 1);
						}
						return true;
					} else {
						pageRenderer.draw(pageCanvas);
						pageView.postInvalidate();
						return true;
					}
				}
			}
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Reports pause and resume to the analytics agent.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Writes the reading position whenever the system saves instance state.
		saveProgress();
		super.onSaveInstanceState(outState);
	}
}
