/*
 * Shows one magazine chapter as a cover image plus HTML text, read from two files derived from the
 * "path" Intent extra ("path.p" for the image, "path.t" for the text). onCreate reads the book
 * fields from the Intent, builds the page view, starts InitLoadTask and ReadLogTask on their own
 * threads, registers a battery receiver and takes a timed wake lock; onResume then renders the
 * files through loadCover. Pulling the refresh view down or up steps to the previous or next
 * chapter on a worker thread. A tap on the middle half of the screen or the menu key rebuilds and
 * shows a full-screen popup menu and leaves fullscreen while it is up. The back key closes that
 * menu, or saves the chapter to the shelf table and finishes.
 */
package com.lorribex.mr.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Html;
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
import android.view.WindowManager.LayoutParams;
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

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.SettingsStore;
import com.lorribex.mr.model.ReaderDbHelper;
import com.lorribex.mr.display.BrightnessController;
import com.lorribex.mr.network.ReadLogTask;
import com.teltetra.util.BitmapLoader;
import com.teltetra.util.ToastDialog;
import com.teltetra.util.BindController;
import com.teltetra.util.FileUtils;
import com.teltetra.util.TimeUtil;
import com.teltetra.view.FooterLoadListener;
import com.teltetra.view.HeaderRefreshListener;
import com.teltetra.view.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 杂志阅读
 */
public class ZaZhiActivity extends BaseActivity implements OnGestureListener,HeaderRefreshListener,FooterLoadListener{
	/**
	 * Created once in onCreate with a timeout from the "ts_sleep" setting and released in
	 * onDestroy if still held.
	 */
	private PowerManager.WakeLock wakeLock = null;
	Context context = this;
	public int screenWidth;
	public int screenHeight;
	
	/**
	 * filePath comes from the Intent; pagePath and textPath are filePath plus ".p" and ".t" and
	 * are the two files loadCover reads.
	 */
	private String filePath,pagePath,textPath;
	/**
	 * The chapter navigation methods stop at 0 and at chapterTotal, so chapterId moves within
	 * 0..chapterTotal inclusive; fontSize starts from the "fond_size_zz" setting, default 18.
	 */
	int chapterId,chapterTotal,fontSize,readMode;//章节ID,章节总数
	String bookId,bookName;//书籍id,书籍名称
	private ReaderDbHelper shelfDb;//用来操作的数据库
	private FileUtils textLoader;//图文类读取文字的
	private GestureDetector gestureDetector;
	
	PopupWindow menuPopup;//弹出菜单
	RelativeLayout topPanel;
	LinearLayout bottomPanel;
	BindController networkHelper;
	private LinearLayout container;
	
	private TextView titleView,timeView;//分别用来显示标题与时间
	TextView contentText;
	private ImageView coverImage;
	ImageView batteryIcon;
	private Dialog loadingDialog;
	PullToRefreshView refreshView;//主容器
	
	SettingsStore prefs;//存储设置信息的
	private ZaZhiBatteryReceiver batteryReceiver;//接收电池信息的广播
	Handler uiHandler = new UiHandler(this);
	/**
	 * Cleared in onDestroy as the last step before the receiver is unregistered.
	 */
	boolean active = true;
	Handler clockHandler = new ClockHandler(this);
	/**
	 * Indexed by the "zz_bg" setting in applyTheme's day mode, so a stored index must be 0 to 4.
	 */
	int[] themeBackgrounds = new int[]{
			R.drawable.zzbg_blue,R.drawable.zzbg_brown,R.drawable.zzbg_green,
			R.drawable.zzbg_orange,R.drawable.zzbg_pink
		};
	ToastDialog messageHelper;
	LinearLayout contentLayout,helpLayer;//内容容器，帮助容器
	private LayoutInflater inflater;
	/**
	 * Set to 1 when the previous chapter is requested and 2 for the next one, even if no load
	 * starts; 0 until either happens.
	 */
	int loadDirection = 0;
	String bookStatus,bookImgUrl,bookAuthor;//书籍状态，图片地址，作者
	String price,priceStr;//价格
	
	/**
	 * Mode 1 (day) uses bluevg2 text on the background chosen by "zz_bg", e.g. 2 gives zzbg_green;
	 * mode 2 (night) uses gray2 text on zzbg_black; any other value leaves colors and background
	 * unchanged.
	 */
	final void applyTheme(int mode) {
		if (mode == 1) {
			titleView.setTextColor(getResources().getColor(R.color.bluevg2));
			timeView.setTextColor(getResources().getColor(R.color.bluevg2));
			contentText.setTextColor(getResources().getColor(R.color.bluevg2));
			contentLayout.setBackgroundResource(themeBackgrounds[prefs.getInt("zz_bg", 0)]);
		}else if(mode == 2){
			titleView.setTextColor(getResources().getColor(R.color.gray2));
			timeView.setTextColor(getResources().getColor(R.color.gray2));
			contentText.setTextColor(getResources().getColor(R.color.gray2));
			contentLayout.setBackgroundResource(R.drawable.zzbg_black);
		}
		
	}
	
	// 初始化设置面板：字号、亮度与背景
	static void setupSettingsView(ZaZhiActivity activity, View view) {
		CheckBox defaultCheck = (CheckBox) view.findViewById(2131296577);
		LinearLayout fontLayout = (LinearLayout) view.findViewById(2131296578);
		LinearLayout brightLayout = (LinearLayout) view.findViewById(2131296581);
		HorizontalScrollView styleScroll = (HorizontalScrollView) view.findViewById(2131296583);
		RadioGroup tabs = (RadioGroup) view.findViewById(2131296590);
		BrightnessController brightnessListener = new BrightnessController(activity, defaultCheck);
		RadioGroup styleGroup = (RadioGroup) view.findViewById(2131296584);
		// The default checkbox starts checked only when the stored font size equals the default
		// 18.
		if (activity.prefs.getInt("fond_size_zz", 18) == 18) {
			defaultCheck.setChecked(true);
		} else {
			defaultCheck.setChecked(false);
		}
		tabs.setOnCheckedChangeListener(new SettingsTabListener(activity, fontLayout, brightLayout, styleScroll, defaultCheck, brightnessListener, styleGroup));
		// The font panel is the one shown first; the tabs listener switches between the three
		// panels.
		fontLayout.setVisibility(View.VISIBLE);
		brightLayout.setVisibility(View.GONE);
		styleScroll.setVisibility(View.GONE);
		styleGroup.setOnCheckedChangeListener(new StyleCheckListener(activity, defaultCheck));
		ImageView fontDown = (ImageView) view.findViewById(2131296579);
		ImageView fontUp = (ImageView) view.findViewById(2131296580);
		SeekBar brightBar = (SeekBar) view.findViewById(2131296582);
		// -1 means no brightness has been saved: the bar shows 100 and the window brightness is
		// not touched; a saved value is both shown and applied at once.
		int bright = activity.prefs.getInt("bright", -1);
		if (bright == -1) {
			brightBar.setProgress(100);
		} else {
			brightBar.setProgress(bright);
			brightnessListener.setBrightness(bright);
		}
		brightBar.setOnSeekBarChangeListener(brightnessListener);
		fontDown.setOnClickListener(new FontDownListener(activity, defaultCheck));
		fontUp.setOnClickListener(new FontUpListener(activity, defaultCheck));
		// The default checkbox listener receives the tabs, brightness controller, bar and style
		// group so that toggling it can act on every panel.
		defaultCheck.setOnCheckedChangeListener(new DefaultSettingsListener(activity, tabs, brightnessListener, brightBar, styleGroup));
	}
	
	/**
	 * Shows file s as HTML unless its whole content is the literal 封面, then shows the image
	 * decoded from s2. An IOException on the text only skips the text, and a null bitmap keeps
	 * whatever image was already shown.
	 */
	final void loadCover(String s,String s2) {
		try{
			String cover = FileUtils.readFileAsString(s);
			if(!cover.equals("封面")){
				contentText.setText(Html.fromHtml(cover));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		Bitmap bitmap = BitmapLoader.decodeFile(s2);
		if (bitmap != null) {
			coverImage.setImageBitmap(bitmap);
			coverImage.invalidate();
		}
	}
	
	private void loadChapterAsync(int i) {
		// Each call starts a separate thread running ChapterLoadTask for chapter i.
		new Thread(new ChapterLoadTask(this,i)).start();
	}
	
	// 初始化反馈面板：勾选项、其他说明与提交
	static void setupFeedbackView(ZaZhiActivity activity, View view) {
		CheckBox reasonBox1 = (CheckBox) view.findViewById(2131296435);
		CheckBox reasonBox2 = (CheckBox) view.findViewById(2131296437);
		CheckBox reasonBox3 = (CheckBox) view.findViewById(2131296438);
		CheckBox reasonBox4 = (CheckBox) view.findViewById(2131296440);
		CheckBox otherBox = (CheckBox) view.findViewById(2131296441);
		EditText otherText = (EditText) view.findViewById(2131296442);
		ImageView closeView = (ImageView) view.findViewById(2131296433);
		// The free-text field is handed to the "other" checkbox listener so its state can follow
		// that box.
		otherBox.setOnCheckedChangeListener(new FeedbackOtherListener(activity, otherText));
		closeView.setOnClickListener(new FeedbackCloseListener(activity));
		((Button) view.findViewById(2131296443)).setOnClickListener(new ZaZhiFeedbackSubmitListener(activity, reasonBox1, reasonBox2, reasonBox3, reasonBox4, otherBox, otherText));
	}
	
	/**
	 * Undoes exitFullscreen: after dismissing the popup, it sets FLAG_FULLSCREEN back and adds
	 * FLAG_LAYOUT_NO_LIMITS, the two flags exitFullscreen cleared.
	 */
	final void hideMenu(){
		menuPopup.dismiss();
		LayoutParams params = getWindow().getAttributes();  
		params.flags |=  LayoutParams.FLAG_FULLSCREEN;  
		getWindow().setAttributes(params);  
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}
	
	private void exitFullscreen(){
		LayoutParams params = getWindow().getAttributes();  
		params.flags &=  (~LayoutParams.FLAG_FULLSCREEN);  
		getWindow().setAttributes(params);  
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}
	
	/**
	 * Inserts a new shelf row when bookId is not on the shelf (type "2", empty bookmark list "[]",
	 * current chapter as last); otherwise it updates only last and changetime. Callers must run it
	 * before onDestroy, which closes and nulls shelfDb.
	 */
	final void saveReadingProgress() {
		if(!shelfDb.existsOnShelf(bookId)){
			String date = TimeUtil.getCurrentTime();
			shelfDb.executeSql("insert into reader_shujia(name,bookid,iconpath,type,mark,last,chapternum,author,state,lastchap,price,operators,pricestr,changetime,havesc) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[]{bookName,bookId,bookImgUrl,"2","[]",chapterId,chapterTotal,bookAuthor,bookStatus,"未知",price,AppConfig.loginState + "",priceStr,date,0});
		}else{
			String date = TimeUtil.getCurrentTime();
			shelfDb.executeSql("update reader_shujia set last = ?,changetime =? where bookid = ?",
					new Object[]{chapterId,date,bookId});
		}
	}
	
	final void updateTime() {
		// "HH:mm" with the English locale gives 24-hour text such as 14:05.
		String currentTime = new SimpleDateFormat("HH:mm",Locale.ENGLISH).format(new Date(System.currentTimeMillis()));
		timeView.setText(currentTime + "");
	}
	
	/**
	 * Every call inflates a fresh menu view and a new PopupWindow, replacing menuPopup, topPanel
	 * and bottomPanel; callers show the popup themselves afterwards.
	 */
	private void showMenu() {
		View menuView = LayoutInflater.from(this).inflate(R.layout.pop_menu, null);
		LinearLayout readShare = (LinearLayout) menuView.findViewById(R.id.read_share_linear);
		ImageView backView = (ImageView) menuView.findViewById(R.id.pm_back_img);
		ImageView setting = (ImageView) menuView.findViewById(R.id.pm_setting_img);
		ImageView category = (ImageView) menuView.findViewById(R.id.pm_category_img);
		LinearLayout changeDayAndNight = (LinearLayout) menuView.findViewById(R.id.pm_daiandnight_linear);
		LinearLayout collect = (LinearLayout) menuView.findViewById(R.id.pm_collect_linear);
		ImageView menuSwitch = (ImageView) menuView.findViewById(R.id.menu_img);
		topPanel = (RelativeLayout) menuView.findViewById(R.id.pm_top_layout);
		bottomPanel = (LinearLayout) menuView.findViewById(R.id.pm_bottom_layout);
		final CheckBox isNight = (CheckBox) menuView.findViewById(R.id.isnight_check);
		final CheckBox zqInNight = (CheckBox) menuView.findViewById(R.id.zq_ck);
		
		final ImageView changeDayAndNightImg = (ImageView) menuView.findViewById(R.id.change_day_and_night_img);
		menuView.setFocusableInTouchMode(true);
		menuView.setOnKeyListener(new ZaZhiMenuKeyListener(this));
		isNight.setOnCheckedChangeListener(new NightModeListener(this,zqInNight,menuView));
		
		zqInNight.setOnCheckedChangeListener(new ReadModeCheckListener(this,zqInNight));
		menuSwitch.setOnClickListener(new MenuToggleListener(this,isNight,zqInNight,menuView));
		// Only night mode re-applies the theme here; day mode only sets the icon.
		int dayMode = prefs.getInt("day_zazhi", 1);
		
		if(dayMode == 1){
			changeDayAndNightImg.setImageResource(R.drawable.style_day);
		}else if(dayMode == 2){
			changeDayAndNightImg.setImageResource(R.drawable.style_night);
			applyTheme(dayMode);
		}
		
		changeDayAndNight.setOnClickListener(new DayModeListener(this,changeDayAndNightImg));
		
		collect.setOnClickListener(new BookmarkClickListener(this));
		readShare.setOnClickListener(new ShareClickListener(this));
		
		setting.setOnClickListener(new SettingsClickListener(this));
		
		category.setOnClickListener(new CatalogClickListener(this));
		
		backView.setOnClickListener(new BackClickListener(this));
		// A focusable popup the size of the window, so it takes key and touch input while shown.
		menuPopup = new PopupWindow(menuView,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		BitmapDrawable background = new BitmapDrawable();
		menuPopup.setBackgroundDrawable(background);
	}
	
	/**
	 * Depends on showMenu having set topPanel and bottomPanel first.
	 */
	protected final void hidePanels() {
		if(topPanel.getVisibility() == View.VISIBLE){
			topPanel.setVisibility(View.GONE);
		}
		if(bottomPanel.getVisibility() == View.VISIBLE){
			bottomPanel.setVisibility(View.GONE);
		}
	}
	
	@Override
	public final void goNextChapter() {
		// Example: with chapterId 4 and chapterTotal 5 chapter 5 loads; at chapterId 5 no load
		// starts, so the footer spinner is stopped here and a toast reports the last chapter.
		loadDirection = 2;
		if (chapterId != chapterTotal) {
			loadChapterAsync(chapterId + 1);
		} else {
			refreshView.footerLoadComplete();
			messageHelper.showToast("这已经是最后一章了");
		}
	}
	
	@Override
	public final void goPreviousChapter() {
		// At chapter 0 no load starts, so the header spinner is stopped here and a toast reports
		// the first chapter.
		loadDirection = 1;
		if (chapterId != 0) {
			loadChapterAsync(chapterId - 1);
		}else{
			refreshView.headerRefreshComplete();
			messageHelper.showToast("这已经是第一章了");
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Each touch goes to the gesture detector first; its result is ignored so normal dispatch
		// to child views still happens.
		this.gestureDetector.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView, so this order must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		setContentView(R.layout.zazhi);
		networkHelper = new BindController(this.context);
		shelfDb = new ReaderDbHelper(this.context);
		messageHelper = new ToastDialog(this);
		loadingDialog  = messageHelper.createTipDialog();
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setCancelable(false);
		
		prefs = new SettingsStore(this.context);
		textLoader = new FileUtils();
		
		Intent intent = getIntent();
		// Defaults to 1 when the extra is missing; chapterTotal below also defaults to 1.
		this.chapterId = intent.getIntExtra("chapid", 1);
		
		priceStr = intent.getStringExtra("pricestr");
		
		this.bookName = intent.getStringExtra("name");
		this.gestureDetector = new GestureDetector(this);
		this.gestureDetector.setIsLongpressEnabled(true);
		
		this.filePath = intent.getStringExtra("path");
		
		chapterTotal = intent.getIntExtra("chapnum", 1);
		price = intent.getStringExtra("price");
		
		bookId = intent.getStringExtra("bookid");
		bookStatus = intent.getStringExtra("bookstatus");
		bookImgUrl = intent.getStringExtra("bookimgurl");
		bookAuthor = intent.getStringExtra("bookauthor");
		
		readMode = intent.getIntExtra("read_mode", 0);
		// Suffixes give the image and text file paths loadCover reads in onResume.
		pagePath = filePath + ".p";
		textPath = filePath + ".t";
		
		titleView = (TextView) findViewById(R.id.rt_title_tv);
		contentLayout = (LinearLayout) findViewById(R.id.rt_content_ll);
		titleView.setText(bookName);
		timeView = (TextView) findViewById(R.id.rl_time_tv);
		batteryIcon = (ImageView) findViewById(R.id.rt_batter_iv);
		
		refreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		
 
		inflater = LayoutInflater.from(ZaZhiActivity.this);
		refreshView.setFooterLoadListener(this);
		refreshView.setHeaderRefreshListener(this);
		 
		
		container = (LinearLayout) findViewById(R.id.rt_refresh_ll);
		// One page view is inflated into the container; cover image and text are looked up inside
		// it, not in the activity layout.
		View pageView = inflater.inflate(R.layout.article_item_page, null);
		container.addView(pageView);
		coverImage = (ImageView) pageView.findViewById(R.id.page_img);
		contentText = (TextView) pageView.findViewById(R.id.page_text);
		
		this.fontSize = this.prefs.getInt("fond_size_zz", 18);
		contentText.setTextSize(this.fontSize);
		// Registered here and unregistered in onDestroy; the two must stay paired.
		this.batteryReceiver = new ZaZhiBatteryReceiver(this);
		registerReceiver(this.batteryReceiver,
				new IntentFilter("android.intent.action.BATTERY_CHANGED"));
		updateTime();
		
		new Thread(new InitLoadTask(this)).start();
		
		helpLayer = (LinearLayout) findViewById(R.id.rt_help_ll);
		// The help overlay is shown only while the "zazhi_read_new_help_show" flag is false;
		// clicking it runs HelpHideListener.
		if(this.prefs.getBoolean("zazhi_read_new_help_show") == false){
			helpLayer.setVisibility(View.VISIBLE);
			helpLayer.setOnClickListener(new HelpHideListener(this));
		}
		
		// The setting is in minutes: the default 2 gives 2 * 60 * 1000 = 120000 ms.
		long sleep_time = this.prefs.getInt("ts_sleep", 2) * 60*1000;
		if (this.wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			this.wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "txt");
			// Not reference-counted, so one release frees it; acquire with a timeout also lets it
			// lapse after sleep_time.
			this.wakeLock.setReferenceCounted(false);
			this.wakeLock.acquire(sleep_time);
		}
		
		// Applies the stored day/night colors at start; values other than 1 and 2 keep the
		// layout's own colors.
		int dayMode = this.prefs.getInt("day_zazhi", 1);
		
		if(dayMode == 1){
			applyTheme(1);
		}else if(dayMode == 2){
			applyTheme(2);
		}
		
		new Thread(new ReadLogTask(bookId,this.context)).start();
	}
	
	@Override
	protected void onDestroy() {
		// The timed lock may already have lapsed, hence the isHeld check before release.
		if ((this.wakeLock != null) && (this.wakeLock.isHeld())) {
			this.wakeLock.release();
			this.wakeLock = null;
		}
		if (this.shelfDb != null) {
			this.shelfDb.close();
			this.shelfDb = null;
		}
		this.active = false;
		unregisterReceiver(this.batteryReceiver);
		super.onDestroy();
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		boolean isContinue = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (menuPopup != null && menuPopup.isShowing()) {
				hideMenu();
			}else{
				// Progress is stored before finish so the shelf row records the current chapter.
				saveReadingProgress();
				finish();
				isContinue = super.onKeyDown(keyCode, keyEvent);
			}
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			if(menuPopup != null && menuPopup.isShowing()){
				hideMenu();
			}else{
				showMenu();
				exitFullscreen();
				// titleView only supplies the window token; the popup is centered.
				menuPopup.showAtLocation(titleView, Gravity.CENTER, 0, 0);
			}
		} else {
			isContinue = super.onKeyDown(keyCode, keyEvent);
		}
		return isContinue;
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Re-renders the cover image and text on every resume, including the first.
		loadCover(textPath,pagePath);
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the chapter to the shelf table before the system stores instance state.
		saveReadingProgress();
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		boolean isContinue = false;
		// Integer division sets the bands: with screenHeight 802, 802 / 4 = 200 and 200 * 3 = 600,
		// so taps with y below 200 or above 600 return true without a menu and taps between open
		// it.
		if(e.getY() < (screenHeight / 4) || e.getY() > (screenHeight / 4 * 3)){
			isContinue = true;
		}else{
			showMenu();
			exitFullscreen();
			menuPopup.showAtLocation(this.titleView, Gravity.CENTER, 0, 0);
			isContinue = false;
		}
		return isContinue;
	}
}
