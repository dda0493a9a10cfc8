/*
 * Shows a text chapter as full-screen curl pages, with a popup menu for bookmarks, display and
 * spacing settings, and feedback. onCreate reads the book and chapter from the launching Intent
 * and creates two screen-sized bitmaps with canvases. It then positions a PageRenderer from a mark
 * extra, from saved shelf progress or at the start. Touch, tap and volume-key handlers move the
 * renderer one page, draw into the front or back canvas and hand both bitmaps to PageCurlView. At
 * a chapter boundary they call loadChapter, which shows a loading dialog and runs ChapterLoader on
 * a new thread; progress and bookmarks are stored as strings in the reader_shujia table through
 * ReaderDbHelper.
 */
package com.lorribex.mr.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

import com.teltetra.util.DimenUtil;
import com.lorribex.mr.activity.R;
import com.lorribex.mr.display.BrightnessController;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.ReaderDbHelper;
import com.lorribex.mr.model.SettingsStore;
import com.lorribex.mr.reader.PageCurlView;
import com.lorribex.mr.reader.PageRenderer;
import com.lorribex.mr.network.CartonChapterTask;
import com.lorribex.mr.network.ChapterLoadTask;
import com.lorribex.mr.network.ReadLogTask;
import com.teltetra.util.BindController;
import com.teltetra.util.BitmapLoader;
import com.teltetra.util.TimeUtil;
import com.teltetra.util.ToastDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * txt阅读文件
 */
public class TxtReadingActivity extends BaseActivity implements
		OnGestureListener {

	/**
	 * Display height in pixels, read once in onCreate; it sizes both page bitmaps and the renderer
	 * and sets the tap zones in onSingleTapUp.
	 */
	public int screenHeight = 0;

	/**
	 * Display width in pixels; onSingleTapUp splits it into quarters to tell page-turn taps from
	 * menu taps.
	 */
	public int screenWidth = 0;

	/**
	 * Help overlay inside the menu popup, looked up again on each initMenu call and made visible
	 * while "reading_help2_is_show" is false.
	 */
	LinearLayout settingsPanel;

	boolean lightOpened = false;

	LayoutInflater inflater;

	private View contentView;

	/**
	 * Header label for the chapter name, also used as the anchor view when the menu popup is
	 * shown.
	 */
	TextView chapterTitleView;

	/**
	 * Header clock, set to HH:mm by updateHeader; initPageView sets its colour to match the day or
	 * night background.
	 */
	TextView timeView;

	ImageView batteryView;

	/**
	 * Curl view showing frontBitmap and, during a drag, backBitmap; it is added at index 0 so the
	 * header sits above it.
	 */
	com.lorribex.mr.reader.PageCurlView pageView;

	LinearLayout helpLayout;

	String bookImageUrl;

	String bookAuthor;

	String bookStatus;

	/**
	 * Current chapter from the "chapid" extra; callers compare it with 0 and chapterCount - 1 to
	 * decide whether a previous or next chapter exists.
	 */
	int chapterId;

	int chapterCount;

	String chapterName;

	String price;

	String priceString;

	/**
	 * Bookmark count rebuilt by addBookmark from the shelf row; it bounds the loop over marks.
	 */
	int markCount;

	String bookId;

	/**
	 * Bookmark strings in the progress=text=offset=chapterId=chapterName form, rebuilt on each
	 * addBookmark call.
	 */
	ArrayList marks;

	Bitmap nightBackground;

	Bitmap dayBackground;

	/**
	 * Backgrounds indexed by the "ts_bg" setting; onCreate decodes one of them into dayBackground.
	 */
	int[] pageBackgrounds = { R.drawable.ye_bj, R.drawable.big_one_bg,
			R.drawable.big_two_bg, R.drawable.big_three_bg, R.drawable.big_four_bg,
			R.drawable.big_five_bg };

	int fontScale = 1;

	private RelativeLayout rootLayout;

	/**
	 * Wraps backBitmap; onScroll draws the page being turned to here so the curl can reveal it.
	 */
	private Canvas backCanvas;

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private BatteryReceiver batteryReceiver;

	private Bitmap backBitmap;

	/**
	 * Page currently on screen, drawn through frontCanvas; both page bitmaps are recycled in
	 * onDestroy.
	 */
	private Bitmap frontBitmap;

	/**
	 * Non-cancelable dialog that loadChapter shows while a chapter loads on another thread.
	 */
	Dialog loadingDialog;

	BindController readerHelper;

	/**
	 * Lays out and draws the text; initPageView replaces it with a new instance, so any position
	 * held by the old one is dropped.
	 */
	com.lorribex.mr.reader.PageRenderer pageRenderer;

	com.teltetra.util.ToastDialog messageHelper;

	/**
	 * Closed and set to null in onDestroy.
	 */
	com.lorribex.mr.model.ReaderDbHelper bookshelfDb;

	Canvas frontCanvas;

	/**
	 * Sends scroll and tap callbacks to this activity, which is its listener.
	 */
	GestureDetector gestureDetector;

	private String bookPath;

	Context context = this;

	/**
	 * Value of the "read_mode" extra: 1 resumes from the shelf, 0 and 3 start at the beginning and
	 * log the read, 4 calls renderPages, 5 starts at the beginning without logging.
	 */
	int readMode;

	/**
	 * Set to false at the start of onDestroy, before resources are released.
	 */
	boolean isActive = true;

	String bookName;

	/**
	 * Screen-bright lock with a timeout of "ts_sleep" minutes; it is not reference counted, so one
	 * release in onDestroy frees it however many times it was acquired.
	 */
	private WakeLock wakeLock;

	com.lorribex.mr.model.SettingsStore settings;

	/**
	 * Menu popup, rebuilt by initMenu each time the menu opens, so its views and listeners belong
	 * to the latest build.
	 */
	PopupWindow popupWindow;

	Handler hideHandler = new ReadingRefreshHandler(this);

	/**
	 * 添加书签
	 */
	static void addBookmark(TxtReadingActivity activity) {
		// Reads the book's shelf row and parses column 5 as JSON shaped like
		// {'markNum':'n','markInfo':[{'mark':...}]}; the marks read so far become marks.
		Cursor cursor = null;
		try {
			cursor = activity.bookshelfDb.query(
					"select * from reader_shujia where name = ? and bookid = ?",
					new String[] { activity.bookName, activity.bookId });
			if (cursor != null) {
				// Only the first matching row is used; moveToNext places the cursor on it.
				cursor.moveToNext();
				activity.marks = new ArrayList();
				String markJson = cursor.getString(5);
				try {
					// markNum is stored as a quoted string, so it is read as text and then
					// converted to an integer.
					activity.markCount = Integer.valueOf(new JSONObject(markJson)
							.getString("markNum").toString());
					if (activity.markCount != 0) {
						JSONArray markArray = new JSONObject(markJson)
								.getJSONArray("markInfo");
						for (int i = 0; i < markArray.length(); i++) {
							JSONObject markObject = markArray.getJSONObject(i);
							activity.marks.add(markObject.getString("mark"));
						}
						// The array length replaces markNum, so the loop below never indexes past
						// the end of marks.
						activity.markCount = markArray.length();
					}
				} catch (JSONException e) {
					// On malformed JSON the count falls back to however many marks were added
					// before the failure.
					activity.markCount = activity.marks.size();
					e.printStackTrace();
				}
			}
			cursor.close();
			// A bookmark records the renderer's progress, page offset and current page text,
			// together with the chapter id and name.
			float progress = activity.pageRenderer.getProgress();
			float offset = activity.pageRenderer.getPageOffset();
			String pageText = activity.pageRenderer.getCurrentText();
			// "=" 用作书签字段分隔符
			if (pageText != null && pageText.contains("=")) {
				// Removing "=" keeps the five fields separable; for example, page text "a=b" is
				// stored as "ab".
				pageText = pageText.replaceAll("=", "");
			}
			// Example result: 0.25=First line=1024=3=Chapter 3.
			String mark = progress + "=" + pageText + "=" + offset + "="
					+ activity.chapterId + "=" + activity.chapterName;
			// JSONObject.quote escapes quotes and backslashes so the page text can sit inside this
			// hand-built JSON; org.json's parser accepts the single-quoted keys.
			String newMark = "{'mark':" + JSONObject.quote(mark) + "}";
			String oldMarks = "";
			// Each stored mark is compared with the new one and re-serialised; an exact match
			// shows a toast and returns before anything is written.
			for (int i = 0; i < activity.markCount; i++) {
				String existing = ((String) activity.marks.get(i)).toString();
				if (existing.equals(mark)) {
					activity.messageHelper.showToast("书签已经存在!");
					return;
				}
				oldMarks = oldMarks + "{'mark':" + JSONObject.quote(existing) + "},";
			}
			String allMarks = oldMarks + newMark;
			activity.markCount++;
			// The whole mark column is rewritten; two old marks plus the new one give
			// {'markNum':'3','markInfo':[{...},{...},{...}]}.
			String markInfoJson = "{'markNum':'" + activity.markCount
					+ "','markInfo':[" + allMarks + "]}";
			activity.bookshelfDb.executeSql(
					"update reader_shujia set mark = ? where name = ? and bookid =?",
					new Object[] { markInfoJson, activity.bookName,
							activity.bookId });
			activity.dismissMenu();
			activity.messageHelper.showToast("书签加入成功!");
			// The new mark is appended only after the update succeeds, so the list matches the
			// stored column.
			activity.marks.add(mark);
		} catch (Exception e) {
			activity.messageHelper.showToast("");
			e.printStackTrace();
		} finally {
			// Closes the cursor when an exception skipped the close above.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	/**
	 * Replaces the last path segment of bookPath with the chapter number, for example books/12/3
	 * with chapterId 4 becomes books/12/4, shows the loading dialog and runs ChapterLoader on a
	 * new thread. Callers pass 1 when going back a chapter and 2 when going forward.
	 */
	private synchronized void loadChapter(int chapterId, int pageTurnMode) {
		System.out
				.println("============="
						+ chapterId);
		
		// If bookPath has no "/", lastIndexOf returns -1 and the path is only the chapter number.
		String path = bookPath.substring(0, bookPath.lastIndexOf("/") + 1)
				+ chapterId + "";
		loadingDialog.show();
		Thread loadThread = new Thread(new ChapterLoader(this, chapterId, path,
				pageTurnMode));
		loadThread.start();
	}

	/**
	 * 初始化显示设置面板
	 */
	static void initDisplayPanel(TxtReadingActivity activity, View view) {
		// The checked tab decides which section shows (font, brightness or background), and the
		// shared default box is checked when that section's setting is at its default.
		CheckBox defaultBox = (CheckBox) view.findViewById(2131296524);
		LinearLayout fontLayout = (LinearLayout) view.findViewById(2131296525);
		LinearLayout brightLayout = (LinearLayout) view
				.findViewById(2131296528);
		HorizontalScrollView backgroundScroll = (HorizontalScrollView) view
				.findViewById(2131296530);
		RadioGroup tabGroup = (RadioGroup) view.findViewById(2131296537);
		BrightnessController brightness = new BrightnessController(activity,
				defaultBox);
		RadioGroup backgroundGroup = (RadioGroup) view
				.findViewById(2131296531);
		switch (tabGroup.getCheckedRadioButtonId()) {
		case 2131296538: {
			fontLayout.setVisibility(View.VISIBLE);
			brightLayout.setVisibility(View.GONE);
			backgroundScroll.setVisibility(View.GONE);
			// The font default is DimenUtil.getFontSize(context, 2); a missing "fond_size" reads
			// as that value, so the box is checked.
			if (activity.settings.getInt("fond_size",
					DimenUtil.getFontSize(activity.context, 2)) == DimenUtil
					.getFontSize(activity.context, 2)) {
				defaultBox.setChecked(true);
			} else {
				defaultBox.setChecked(false);
			}
			break;
		}
		case 2131296539: {
			fontLayout.setVisibility(View.GONE);
			brightLayout.setVisibility(View.VISIBLE);
			backgroundScroll.setVisibility(View.GONE);
			int bright = activity.settings.getInt("bright", -1);
			// A "bright" value of -1 means none is saved; the box then follows whether
			// BrightnessController reports mode 1.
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
		case 2131296540: {
			fontLayout.setVisibility(View.GONE);
			brightLayout.setVisibility(View.GONE);
			backgroundScroll.setVisibility(View.VISIBLE);
			// A "ts_bg" value of 1 counts as the default; values 2 to 5 check a matching radio
			// button, and any other value leaves the group as it is.
			int background = activity.settings.getInt("ts_bg", 1);
			if (background == 1) {
				defaultBox.setChecked(true);
			} else {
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
			}
			break;
		}
		default:
			break;
		}
		// Listeners are attached after the initial setChecked calls, so those calls do not trigger
		// them.
		tabGroup.setOnCheckedChangeListener(new ReadSettingsTabListener(
				activity, fontLayout, brightLayout, backgroundScroll,
				defaultBox, brightness, backgroundGroup));
		backgroundGroup.setOnCheckedChangeListener(new BackgroundChangeListener(
				activity, defaultBox));
		ImageView fontDecreaseButton = (ImageView) view
				.findViewById(2131296526);
		ImageView fontIncreaseButton = (ImageView) view
				.findViewById(2131296527);
		SeekBar brightBar = (SeekBar) view.findViewById(2131296529);
		// With no saved brightness the bar shows 100; a saved value goes both to the bar and to
		// the controller.
		int bright = activity.settings.getInt("bright", -1);
		if (bright == -1) {
			brightBar.setProgress(100);
		} else {
			brightBar.setProgress(bright);
			brightness.setBrightness(bright);
		}
		// BrightnessController itself listens to the seek bar.
		brightBar.setOnSeekBarChangeListener(brightness);
		fontDecreaseButton.setOnClickListener(new FontSizeDecreaseListener(
				activity, defaultBox));
		fontIncreaseButton.setOnClickListener(new FontSizeIncreaseListener(
				activity, defaultBox));
		defaultBox.setOnCheckedChangeListener(new BrightnessModeListener(
				activity, tabGroup, brightness, brightBar, backgroundGroup));
	}

	/**
	 * Sets FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS; disableFullScreen clears both before the
	 * menu opens, and dismissMenu sets them again.
	 */
	private void enableFullScreen() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(params);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	/**
	 * 初始化样式设置面板
	 */
	static void initStylePanel(TxtReadingActivity activity, View view) {
		CheckBox defaultBox = (CheckBox) view.findViewById(2131296544);
		ImageView decreaseButton = (ImageView) view.findViewById(2131296542);
		ImageView increaseButton = (ImageView) view.findViewById(2131296543);
		RadioGroup styleGroup = (RadioGroup) view.findViewById(2131296545);
		// Each spacing radio button has its own key and default ("ts_hj" 20, "ts_zj" 2, "ts_H_BJ"
		// 3, "ts_V_BJ" 1), and the default box is checked when the stored value equals that
		// default.
		switch (styleGroup.getCheckedRadioButtonId()) {
		case 2131296546:
			if (activity.settings.getInt("ts_hj", 20) == 20) {
				defaultBox.setChecked(true);
			} else {
				defaultBox.setChecked(false);
			}
			break;
		case 2131296547:
			if (activity.settings.getInt("ts_zj", 2) == 2) {
				defaultBox.setChecked(true);
			} else {
				defaultBox.setChecked(false);
			}
			break;
		case 2131296548:
			if (activity.settings.getInt("ts_H_BJ", 3) == 3) {
				defaultBox.setChecked(true);
			} else {
				defaultBox.setChecked(false);
			}
			break;
		case 2131296549:
			if (activity.settings.getInt("ts_V_BJ", 1) == 1) {
				defaultBox.setChecked(true);
			} else {
				defaultBox.setChecked(false);
			}
			break;
		default:
			break;
		}
		// As in initDisplayPanel, the listeners are attached after the initial check state is set.
		styleGroup.setOnCheckedChangeListener(new ThemeRadioListener(
				activity, defaultBox));
		decreaseButton.setOnClickListener(new SpacingDecreaseClickListener(activity,
				styleGroup, defaultBox));
		increaseButton.setOnClickListener(new SpacingIncreaseClickListener(activity,
				styleGroup, defaultBox));
		defaultBox.setOnCheckedChangeListener(new SpacingCheckedListener(
				activity, styleGroup));
	}

	private void disableFullScreen() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(params);
		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	/**
	 * 初始化反馈面板
	 */
	static void initFeedbackPanel(TxtReadingActivity activity, View view) {
		CheckBox firstOption = (CheckBox) view.findViewById(2131296379);
		CheckBox secondOption = (CheckBox) view.findViewById(2131296381);
		CheckBox thirdOption = (CheckBox) view.findViewById(2131296382);
		CheckBox fourthOption = (CheckBox) view.findViewById(2131296384);
		CheckBox otherOption = (CheckBox) view.findViewById(2131296385);
		EditText otherText = (EditText) view.findViewById(2131296387);
		ImageView closeButton = (ImageView) view.findViewById(2131296376);
		// The "other" checkbox controls the free-text field, and the submit listener receives all
		// five checkboxes and the text field.
		otherOption.setOnCheckedChangeListener(new InputToggleListener(
				activity, otherText));
		closeButton.setOnClickListener(new HideViewListener(activity));
		((Button) view.findViewById(2131296388))
				.setOnClickListener(new FeedbackSubmitListener(activity,
						firstOption, secondOption, thirdOption, fourthOption,
						otherOption, otherText));
	}

	/**
	 * panelLayout, brightnessLayout and menuLayout are reassigned on every initMenu call;
	 * hideMenuLayouts relies on initMenu having run at least once.
	 */
	LinearLayout panelLayout;

	LinearLayout brightnessLayout;

	RelativeLayout menuLayout;

	boolean pageTurning = false;

	/**
	 * 初始化菜单
	 */
	private void initMenu() {
		LayoutInflater inflater = LayoutInflater.from(this);
		// These locals shadow the fields of the same names, so the header's contentView and the
		// activity inflater are left unchanged.
		View contentView = inflater.inflate(R.layout.read_reading_menu, null);
		settingsPanel = (LinearLayout) contentView
				.findViewById(R.id.ll_read_help2);
		final LinearLayout bottomDismiss = (LinearLayout) contentView
				.findViewById(R.id.ll_menu_bottom_dismiss);
		ImageView backButton = (ImageView) contentView
				.findViewById(R.id.tv_menu_back);
		ImageView bookMarkButton = (ImageView) contentView
				.findViewById(R.id.tv_menu_bookmark);
		ImageView addShelfButton = (ImageView) contentView
				.findViewById(R.id.tv_menu_addshelf);
		 LinearLayout readSettingsLayout = (LinearLayout) contentView
				.findViewById(R.id.ll_readsettings);
		LinearLayout changeTheme = (LinearLayout) contentView
				.findViewById(R.id.ll_changetheme);
		ImageView themeIcon = (ImageView) contentView
				.findViewById(R.id.tv_changetheme);
		ImageView menuTopButton = (ImageView) contentView
				.findViewById(R.id.tv_menu_top);
		// Lets the menu view hold focus so MenuKeyListener receives key events while the popup is
		// showing.
		contentView.setFocusableInTouchMode(true);
		brightnessLayout = (LinearLayout) contentView
				.findViewById(R.id.ll_menu_light);
		panelLayout = (LinearLayout) contentView
				.findViewById(R.id.ll_menu_panel);
		menuLayout = (RelativeLayout) contentView
				.findViewById(R.id.rl_menu_container);

		final CheckBox light = (CheckBox) contentView
				.findViewById(R.id.cb_menu_light);

		final CheckBox panel = (CheckBox) contentView
				.findViewById(R.id.cb_menu_style);

		contentView.setOnKeyListener(new MenuKeyListener(this));

		light.setOnCheckedChangeListener(new PanelToggleListener(this, panel,
				contentView));

		panel.setOnCheckedChangeListener(new SecondPanelToggleListener(this,
				light, contentView));
		menuTopButton.setOnClickListener(new ToolbarToggleListener(this, light,
				panel, contentView));

		readSettingsLayout.setOnClickListener(new ReadSettingsClickListener(
				this));
		
		settingsPanel.setOnClickListener(new ReadHelpDismissListener(this));
		
		// A "ts_bg" value of 0 is the night background (see initPageView), so the icon shows
		// day_mode in that case and night_mode otherwise.
		if (settings.getInt("ts_bg", 1) == 0) {
			themeIcon.setImageResource(R.drawable.day_mode);
		}
		else {
			themeIcon.setImageResource(R.drawable.night_mode);
		}
		
		changeTheme.setOnClickListener(new ThemeClickListener(this, light, panel, themeIcon));

		bottomDismiss.setOnClickListener(new PanelDismissListener(this, light,
				panel));

		backButton.setOnClickListener(new ExitClickListener(this));
		
		bookMarkButton.setOnClickListener(new ChapterMarkClickListener(this));
		
		addShelfButton.setOnClickListener(new AddShelfClickListener(this));

		// The popup fills the screen and is focusable (last argument true), so it takes key events
		// while it is open.
		popupWindow = new PopupWindow(contentView, android.view.ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, true);
		// PopupWindow closes on outside touches and the back key only when it has a background, at
		// least on older platform versions, so an empty BitmapDrawable is set.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * 关闭菜单
	 */
	final void dismissMenu() {
		// Restores full screen after closing the popup, undoing the disableFullScreen call made
		// before it opened.
		popupWindow.dismiss();
		enableFullScreen();
	}

	/**
	 * 渲染页面
	 */
	private void renderPages() {
		// Starts a fresh renderer and calls nextPage until isAtEnd, then draws, so the view opens
		// on the chapter's last page; readMode 4 uses this.
		initPageView();
		while (!pageRenderer.isAtEnd()) {
			try {
				pageRenderer.nextPage();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		pageRenderer.draw(frontCanvas);
		pageView.invalidate();
	}

	/**
	 * 更新页头
	 */
	final void updateHeader() {
		// Formats the current time as 24-hour HH:mm with an English locale (for example 14:05) and
		// refreshes the chapter title.
		SimpleDateFormat df = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
		Date date = new Date(System.currentTimeMillis());
		String currentTime = df.format(date);
		timeView.setText(currentTime + "");
		chapterTitleView.setText(chapterName);
	}

	/**
	 * 初始化翻页View
	 */
	private void initPageView() {
		// Recreates both canvases and a new PageRenderer for the current size and book.
		frontCanvas = new Canvas(frontBitmap);
		backCanvas = new Canvas(backBitmap);
		pageRenderer = new com.lorribex.mr.reader.PageRenderer(screenWidth, screenHeight, this,bookName);
		
		// Only 0 selects nightBackground and dark header text; every other value uses
		// dayBackground.
		switch (settings.getInt("ts_bg", 1)) {
		case 0:
			pageRenderer.setBackground(nightBackground);
			timeView.setTextColor(getResources().getColor(2131034128));
			chapterTitleView.setTextColor(getResources().getColor(2131034128));
			break;
		default:
			pageRenderer.setBackground(dayBackground);
			timeView.setTextColor(getResources().getColor(2131034172));
			chapterTitleView.setTextColor(getResources().getColor(2131034172));
			break;
		}
		
		try {
			pageRenderer.setFilePath(bookPath);
			pageRenderer.draw(frontCanvas);
		} catch (IOException e) {
			e.printStackTrace();

			// If the file cannot be opened, a toast is shown and setBitmaps below still runs with
			// whatever frontBitmap holds.
			messageHelper.showToast("您要阅读的电子书不存在！");
		}
		// The same bitmap on both sides means no turn is in progress.
		pageView.setBitmaps(frontBitmap, frontBitmap);
	}

	/**
	 * 保存进度
	 */
	final void saveProgress() {
		
		// The first save inserts a full row with an empty bookmark set ({'markNum':'0'}); later
		// saves update only last and changetime. last holds chapterId#offset#chapterName, for
		// example 3#1024#Chapter 3, which onCreate splits on # and reads from field 1.
		if (!bookshelfDb.existsOnShelf(bookId)) {
			String offetStr = String.valueOf(pageRenderer.getPageOffset());
			String mark = this.chapterId + "#" + offetStr + "#"
					+ this.chapterName;
			String curTime = TimeUtil.getCurrentTime();
			bookshelfDb
					.executeSql(
							"insert into reader_shujia(name,bookid,iconpath,type,mark,last,chapternum,author,state,lastchap,price,operators,pricestr,changetime,havesc) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
							new Object[] { bookName, bookId, bookImageUrl, "1",
									"{'markNum':'0'}", mark, this.chapterCount
											+ "", bookAuthor, this.bookStatus,
									"", this.price, AppConfig.loginState + "",
									this.priceString, curTime, 0 });
		} 
		else {
			String offetStr = String.valueOf(pageRenderer.getPageOffset());
			String mark = this.chapterId + "#" + offetStr + "#"
					+ this.chapterName;
			String curTime = TimeUtil.getCurrentTime();
			bookshelfDb
					.executeSql(
							"update reader_shujia set last = ?,changetime =? where bookid = ?",
							new Object[] { mark, curTime, this.bookId });
		}
	}

	/**
	 * 隐藏菜单窗口
	 */
	protected final void hideMenuLayouts() {
		// Hides each menu section only if it is visible; the fields must first be set by initMenu.
		if (menuLayout.getVisibility() == View.VISIBLE) {
			menuLayout.setVisibility(View.GONE);
		}

		if (brightnessLayout.getVisibility() == View.VISIBLE) {
			brightnessLayout.setVisibility(View.GONE);
		}

		if (panelLayout.getVisibility() == View.VISIBLE) {
			panelLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 跳转到指定进度
	 */
	public final void jumpToProgress(float progress) {
		// Always reopens the book through initPageView, then seeks only for a non-zero value, so 0
		// leaves the renderer at its opening position.
		initPageView();
		if (progress != 0) {
			try {
				pageRenderer.seek(progress, 2);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		pageRenderer.draw(frontCanvas);
		pageView.invalidate();
	}
	
	/**
	 * Used in onCreate to post LoadingAnimationRunner after 500 ms.
	 */
	Handler delayHandler = new ReadingHandler(this);

	/**
	 * Set by onScroll; on finger-up, dispatchTouchEvent completes a curl only when a drag took
	 * place.
	 */
	private boolean touchMoved = false;

	/**
	 * True until the first onScroll call of a gesture, which sets up the turn; reset on finger-up.
	 */
	private boolean touchStart = true;

	/**
	 * 事件分发
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On finger-up after a drag, finishes the curl (mode 1) and redraws the renderer's current
		// page, the one turned to in onScroll, on both sides; the flags are then reset for the
		// next gesture.
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			if (touchMoved) {
				pageView.handleTouch(ev, 1);
				pageRenderer.draw(frontCanvas);
				pageView.setBitmaps(frontBitmap, frontBitmap);
			}
			touchMoved = false;
			touchStart = true;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 事件处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 returning result 3 rearms the wake lock with the current "ts_sleep" minutes;
		// for example, 5 gives 300000 ms.
		if (requestCode == 1 && resultCode == 3) {
			int sleep = settings.getInt("ts_sleep", 2);
			int millis = sleep * 60 * 1000;
			wakeLock.acquire(millis);
		}
	}

	/**
	 * Set when a drag reaches a chapter boundary; the remaining onScroll calls of that gesture
	 * then return early.
	 */
	boolean scrollTurned = false;

	boolean firstScroll = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 关闭标题栏
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		enableFullScreen();

		// 获取屏幕尺寸
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		
		
		// PageCurlView takes the height before the width.
		pageView = new PageCurlView(this, screenHeight, screenWidth);

		// 设置根布局
		rootLayout = new RelativeLayout(this);
		rootLayout.addView(pageView, 0);

		inflater = LayoutInflater.from(this);
		contentView = inflater.inflate(R.layout.read_reading_head, null);
		rootLayout.addView(contentView, 1);

		setContentView(rootLayout);

		gestureDetector = new GestureDetector(this);
		gestureDetector.setIsLongpressEnabled(true);

		// 辅助类初始化
		readerHelper = new BindController(context);
		messageHelper = new ToastDialog(this);
		
		// The dialog cannot be cancelled, so it stays up until the chapter load closes it.
		loadingDialog = messageHelper.createTipDialog();
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(false);
		
		// 书架DB初始化
		bookshelfDb = new ReaderDbHelper(this);
		
		// 接收传入参数
		Intent intentGot = this.getIntent();
		bookPath = intentGot.getStringExtra("path");
		bookName = intentGot.getStringExtra("name");
		chapterId = intentGot.getIntExtra("chapid", 0);
		bookStatus = intentGot.getStringExtra("bookstatus");
		bookImageUrl = intentGot.getStringExtra("bookimgurl");
		bookAuthor = intentGot.getStringExtra("bookauthor");
		price = intentGot.getStringExtra("price");
		chapterName = intentGot.getStringExtra("chapname");
		// The default of 1 makes chapter 0 also the last chapter when no "chapnum" extra is given.
		chapterCount = intentGot.getIntExtra("chapnum", 1);
		bookId = intentGot.getStringExtra("bookid");
		readMode = intentGot.getIntExtra("read_mode", 0);
		priceString = intentGot.getStringExtra("pricestr");

		settings = new SettingsStore(this);

		chapterTitleView = (TextView) contentView
				.findViewById(R.id.tv_read_chapter);
		chapterTitleView.setText(chapterName);

		timeView = (TextView) contentView.findViewById(R.id.tv_read_time);

		batteryView = (ImageView) contentView.findViewById(R.id.iv_read_battery);
		
		// RGB_565 uses 2 bytes per pixel, so a 720x1280 screen needs about 1.8 MB per bitmap.
		frontBitmap = Bitmap.createBitmap(screenWidth, screenHeight,
				Bitmap.Config.RGB_565);
		backBitmap = Bitmap.createBitmap(screenWidth, screenHeight,
				Bitmap.Config.RGB_565);
		
		// When "ts_bg" is 0 (night), entry 1 is decoded into dayBackground instead of entry 0.
		if (settings.getInt("ts_bg", 1) == 0) {
			dayBackground = BitmapLoader.decodeRawResource(context,
					pageBackgrounds[1], 1);
		}
		else {
			dayBackground = BitmapLoader.decodeRawResource(context,
					pageBackgrounds[settings.getInt("ts_bg", 1)], 1);
		}

		nightBackground = BitmapLoader.decodeRawResource(context,
				R.drawable.reading_theme_bg6, 1);

		pageView.setOnTouchListener(new ReaderTouchListener(this));

		batteryReceiver = new BatteryReceiver(this);
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current state as
		// soon as it registers.
		this.registerReceiver(batteryReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));

		String mark = intentGot.getStringExtra("mark");

		// A non-empty "mark" extra is parsed as a float and takes priority over readMode; for
		// example, "0.5" is passed to jumpToProgress as 0.5.
		if (mark != null && !mark.equals("")) {
			jumpToProgress(Float.valueOf(mark));
		} else if (readMode == 1) {
			// Resuming logs the read, then reads column 6 (last) of the row with this name; for
			// "3#0.42#Chapter 3", field 1 gives 0.42.
			new Thread(new ReadLogTask(bookId, context)).start();
			// 继续上次阅读
			Cursor c = bookshelfDb.query(
					"select * from reader_shujia where name = ?",
					new String[] { bookName });
			c.moveToNext();
			String lastMark = c.getString(6);
			
			float markProgress = Float.valueOf(lastMark.split("#")[1]);
			c.close();
			jumpToProgress(markProgress);
		} else {
			
			if(readMode == 0||readMode == 3){
				new Thread(new ReadLogTask(bookId, context)).start();
			}
			
			// Any readMode other than 0, 1, 3, 4 or 5 with no mark extra leaves the page as
			// initPageView has not drawn it.
			if (readMode == 0 || readMode == 3) {
				// 从头阅读
				jumpToProgress(0);
			}
			 else if (readMode == 4) {
			// 渲染视图
			renderPages();
			 } else if (readMode == 5) {
			 jumpToProgress(0);
			 }
		}

		// Found through the activity after setContentView, so it comes from the inflated header
		// layout.
		helpLayout = (LinearLayout) findViewById(R.id.ll_read_help1);

		// 电源锁定（系统息屏管理）
		int sleep = (settings.getInt("ts_sleep", 2)) * 60 * 1000;
		if (wakeLock == null) {
			PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "txt");
			wakeLock.setReferenceCounted(false);
			wakeLock.acquire(sleep);
		}
		
		// 加载页头信息
		updateHeader();

		// 更新页头时钟
		new Thread(new TimeTickRunnable(this)).start();
		
		// Runs CartonChapterTask for the current chapter and prefetches the next chapter unless
		// this is the last one.
		Thread cartonTask = new Thread(new CartonChapterTask(bookId, chapterId));
		cartonTask.start();
		
		if (chapterId != chapterCount - 1) {
			Thread nextChapterDownloadTask = new Thread(
					new ChapterLoadTask(bookId, chapterId + 1, context));
			nextChapterDownloadTask.start();
		}
		
		//显示阅读帮助
		if(settings.getBoolean("reading_help1_is_show", false)==false){
			helpLayout.setVisibility(View.VISIBLE);
			helpLayout.setOnClickListener(new ReadHelpOneDismissListener(this));
			delayHandler.postDelayed(new LoadingAnimationRunner(this),
					500);
		}
		
		//自动订购通知
		if (AppConfig.selectedTab == -1
				&& settings.getBoolean("cm_auto_pay", true)) {
			messageHelper.showToast("当前为自动订模式,取消请到设置界面");
			AppConfig.selectedTab = 1;
		}
	}


	@Override
	protected void onDestroy() {
		isActive = false;
		// The receiver is unregistered and the wake lock released before the bitmaps are recycled;
		// nothing may draw with them after this point.
		this.unregisterReceiver(this.batteryReceiver);
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
		if (!frontBitmap.isRecycled()) {
			frontBitmap.recycle();
		}
		if (!backBitmap.isRecycled()) {
			backBitmap.recycle();
		}
		if (!dayBackground.isRecycled()) {
			dayBackground.recycle();
		}
		if (!nightBackground.isRecycled()) {
			nightBackground.recycle();
		}
		if (bookshelfDb != null) {
			bookshelfDb.close();
			bookshelfDb = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public synchronized boolean onFling(MotionEvent e1, MotionEvent e2,
			float velocityX, float velocityY) {
		// Flings are not handled here; turns come from onScroll and the finger-up path in
		// dispatchTouchEvent.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean state = false;
		// Back closes an open menu; otherwise it saves progress and finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (popupWindow != null && popupWindow.isShowing()) {
				dismissMenu();
			} else {
				saveProgress();
				finish();
				state = super.onKeyDown(keyCode, event);
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (popupWindow != null && popupWindow.isShowing()) {
				dismissMenu();
			} else {
				// Menu opens the popup; disableFullScreen runs first, matching the
				// enableFullScreen in dismissMenu.
				disableFullScreen();
				initMenu();
				if(settings.getBoolean("reading_help2_is_show", false)==false){
					settingsPanel.setVisibility(View.VISIBLE);
				}
				popupWindow.showAtLocation(chapterTitleView, Gravity.CENTER, 0,
						0);
			}
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				&& settings.getInt("yl", 0) == 1) {
			// With "yl" set to 1, volume down turns one page forward without a curl; at the
			// chapter end it loads the next chapter (mode 2) or shows the last-chapter toast.
			try {
				pageRenderer.nextPage();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (pageRenderer.isAtEnd()) {
				if (chapterId != chapterCount - 1) {
					loadChapter(chapterId + 1, 2);
				} else {
					messageHelper.showToast(getString(R.string.reading_last));
				}
				return true;
			}
			pageRenderer.draw(frontCanvas);
			pageView.postInvalidate();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP
				&& settings.getInt("yl", 0) == 1) {
			try {
				pageRenderer.prevPage();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// At the chapter start on chapter 0 the key is consumed and nothing changes.
			if (pageRenderer.isAtStart()) {
				if (chapterId != 0) {
					loadChapter(chapterId - 1, 1);
				}
				return true;
			}

			pageRenderer.draw(frontCanvas);
			pageView.postInvalidate();
			return true;
		} else {
			state = super.onKeyDown(keyCode, event);
		}
		return state;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Consumes volume key releases when "yl" is 1, matching onKeyDown, so neither half of the
		// press reaches the default handling.
		boolean state = true;
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
				&& settings.getInt("yl", 0) == 1) {
			return state;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP
				&& settings.getInt("yl", 0) == 1) {
			return state;
		} else {
			state = super.onKeyUp(keyCode, event);
		}
		return state;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public void onPause() {
		super.onPause();

		// Reports the pause to the analytics agent, paired with onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Progress is saved before the state is saved, so an activity the system kills keeps its
		// place.
		saveProgress();
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// The first call of a gesture sets the turn mode from "ts_fanye", stops any running curl
		// and places the corner at the touch-down point; a left corner turns back and a right
		// corner turns forward.
		touchMoved = true;
		if (touchStart) {
			scrollTurned = false;
			touchStart = false;
			int turnMode = settings.getInt("ts_fanye", 1);
			pageView.setMode(turnMode);
			pageView.abortScroll();
			pageView.updateCorner(e1.getX(), e1.getY());
			if (pageView.isCornerOnLeft()) {
				try {
					pageRenderer.prevPage();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// At a chapter boundary the adjacent chapter loads and scrollTurned is set;
				// touchMoved is then cleared so finger-up does not finish a curl.
				if (pageRenderer.isAtStart()) {
					if (chapterId != 0) {
						loadChapter(chapterId - 1, 1);
					}
					scrollTurned = true;
					return false;
				}
			} else {
				try {
					pageRenderer.nextPage();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (pageRenderer.isAtEnd()) {
					if (chapterId != chapterCount - 1) {
						loadChapter(chapterId + 1, 2);
					} else {
						messageHelper.showToast(getString(R.string.reading_last));
					}
					scrollTurned = true;
					return false;
				}
			}
			// The target page is drawn into backBitmap while frontBitmap keeps the current page
			// for the curl.
			pageRenderer.draw(backCanvas);
			pageView.setBitmaps(frontBitmap, backBitmap);
		}
		if (scrollTurned) {
			touchMoved = false;
			return false;
		}
		// Later moves pass the current point to the curl with mode 2.
		return pageView.handleTouch(e2, 2);
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		// On a 720x1280 screen the side strips are x < 180 or x > 540; with "zc" set to 1 they
		// turn pages, except in the middle band 320 < y < 960.
		if (event.getX() < screenWidth / 4 || event.getX() > screenWidth / 4 * 3) {
			if (settings.getInt("zc", 1) == 1) {
				if (event.getY() > screenHeight / 4
						&& event.getY() < screenHeight / 4 * 3) {
					return false;
				}

				int turnMode = settings.getInt("ts_fanye", 1);
				pageView.setMode(turnMode);
				pageView.abortScroll();
				pageView.updateCorner(event.getX(), event.getY());
				if (pageView.isCornerOnLeft()) {
					try {
						pageRenderer.prevPage();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (pageRenderer.isAtStart()) {
						if (chapterId != 0) {
							loadChapter(chapterId - 1, 1);
						}
						return false;
					}
				} else {
					try {
						pageRenderer.nextPage();
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (pageRenderer.isAtEnd()) {
						if (chapterId != chapterCount - 1) {
							loadChapter(chapterId + 1, 2);
						} else {
							messageHelper.showToast(getString(R.string.reading_last));
						}
						return false;
					}
				}
				// Tap turns draw the new page straight into frontBitmap and let handleTouch (mode
				// 1) animate it.
				pageRenderer.draw(frontCanvas);
				pageView.setBitmaps(frontBitmap, frontBitmap);
				return pageView.handleTouch(event, 1);
			} else {
				return false;
			}
		} else {
			// In the central strip only the middle third of the height opens the menu; on a
			// 1280-pixel screen that is 426 ≤ y ≤ 852.
			if (event.getY() >= screenHeight / 3
					&& event.getY() <= screenHeight / 3 * 2) {
				disableFullScreen();
				initMenu();
				if(settings.getBoolean("reading_help2_is_show", false)==false){
					settingsPanel.setVisibility(View.VISIBLE);
				}
				popupWindow.showAtLocation(chapterTitleView, Gravity.CENTER, 0,
						0);
				return false;
			}
		}
		return false;
	}

}
