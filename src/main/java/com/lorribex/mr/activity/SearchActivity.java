/*
 * Book search screen. onCreate starts three background threads: HotSearchTask and GuessYouLikeTask
 * report to resultHandler, and ClassifyBookTask fills remoteList and reports to loadHandler. A
 * retry from the loading view reruns the first two through onAction. A search stores its keyword
 * in a ten-slot ring in the "searhistory" preferences, which feeds the popup's history list, then
 * runs SearchTask into resultList; further pages are loaded from a dialog built once in onResume.
 * Shaking the device or tapping the clear-history area empties historyLayout and sends LOAD_DATA
 * to loadHandler, but only when remoteList has data.
 */
package com.lorribex.mr.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.BookDetail;
import com.lorribex.mr.model.BookDetail2;
import com.lorribex.mr.model.ChapterItem2;
import com.lorribex.mr.network.ClassifyBookTask;
import com.lorribex.mr.network.GuessYouLikeTask;
import com.lorribex.mr.network.HotSearchTask;
import com.lorribex.mr.network.ImageLoader;
import com.lorribex.mr.network.SearchTask;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.DimenUtil;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.ActionListener;
import com.teltetra.view.LoadingDialog;
import com.teltetra.view.LoadingView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity implements SensorEventListener, View.OnClickListener, ActionListener {

    /**
     * 书籍类别按钮图标
     */
    ImageView topImage, midImage, bottomImage;
    private LinearLayout topPanel, midPanel, bottomPanel;
    /**
     * 书籍类别按钮标题
     */
    private TextView topTitle, midTitle, bottomTitle;

    private LinearLayout searchPanel;
    private Button searchButton, backButton, loadMoreButton;
    private ImageView clearIcon;
    private LinearLayout clearHistoryLayout, headerLayout;

    ArrayList<BookDetail2> firstLoadList;
    ArrayList<ChapterItem2> secondLoadList;
    ImageLoader imageLoader;
    ArrayList<TextView> titleViews;
    ArrayList<LinearLayout> panelViews;
    LinearLayout historyLayout;
    ListView dialogListView, resultListView;
    private ListView historyListView;
    EditText searchInput;
    PopupWindow historyPopup;
    ToastDialog toaster;
    Dialog moreDialog;
    int loadState;
    /**
     * 屏幕宽度
     */
    int screenWidth;
    /**
     * startPage stays 1 in this class and is passed to ClassifyBookTask and to every SearchTask.
     */
    int startPage = 1;
    /**
     * Slot number, from 1 to 10, that the next new keyword is written to. It is persisted as
     * "historyIndex", so the ring continues from where it stopped in an earlier session.
     */
    private int historyIndex = 1;
    private static final int LOAD_DATA = 1;
    private LayoutInflater inflater;
    private SharedPreferences historyPrefs;
    private SharedPreferences.Editor historyEditor;
    LoadingDialog progressDialog;
    private Vibrator vibrator;
    LoadingView loadingView;
    /**
     * Field initializers run when the activity object is constructed, before onCreate. This
     * handler and resultHandler therefore already exist when the threads started in onCreate post
     * to them.
     */
    Handler loadHandler = new SearchHandler(this);
    private SensorManager sensorManager;
    private boolean hasSensor = true;
    /**
     * Last visible row of the more-results list, saved before each load-more request.
     * resetLastVisiblePosition sets it back to 0.
     */
    int lastVisiblePosition = 0;
    String keyword;
    private ArrayAdapter historyAdapter;
    /**
     * Results per request. Load more only fires when the size of resultList is a whole multiple of
     * this value.
     */
    int pageSize = 20;

    ArrayList remoteList;
    /**
     * 搜索历史记录
     */
    ArrayList<String> historyList;
    /**
     * 搜索到的图书
     */
    ArrayList<BookDetail> resultList;
    private int currentPage = 1;

    /**
     * Loads url into view through the activity's shared ImageLoader with a SearchImageOneCallback.
     * The mid and bottom helpers below differ only in their callback class.
     */
    static void loadTopImage(SearchActivity activity, ImageView view, String url) {
        activity.imageLoader.display(url, view, activity, new SearchImageOneCallback(activity), 200);
    }

    /**
     * Request parameters for GuessYouLikeTask: operatorId is AppConfig.loginState converted to a
     * string, and deviceNo comes from DeviceInfo.
     */
    private HashMap buildRequestParams() {
        HashMap map = new HashMap();
        map.put("operatorId", new StringBuilder(String.valueOf(AppConfig.loginState)).toString());
        map.put("deviceNo", DeviceInfo.getDeviceUniqueId(this));
        return map;
    }

    static void loadMidImage(SearchActivity activity, ImageView view, String url) {
        activity.imageLoader.display(url, view, activity, new SearchImageTwoCallback(activity), 200);
    }

    /**
     * 加载搜索历史
     */
    private void loadHistory() {
        // Keys history1 to history10 are read in slot order, and each stored keyword is placed at
        // index i, so the list follows slot order rather than the order the keywords were entered.
        // The adapter is refreshed only if it has already been built.
        for (int i = 0; i < 10; i++) {
            if (this.historyPrefs.contains("history" + (i + 1))) {
                this.historyList.add(i, this.historyPrefs.getString("history" + (i + 1), null));
            }
        }
        if (this.historyAdapter != null) {
            this.historyAdapter.notifyDataSetChanged();
        }
    }

    static void loadBottomImage(SearchActivity activity, ImageView view, String url) {
        activity.imageLoader.display(url, view, activity, new SearchImageThreeCallback(activity), 200);
    }

    static void resetLastVisiblePosition(SearchActivity activity) {
        activity.lastVisiblePosition = 0;
    }

    @Override
    public final void onAction() {
        this.loadingView.showLoading(null);
        new Thread(new HotSearchTask(this.firstLoadList, this.resultHandler)).start();
        new Thread(new GuessYouLikeTask(buildRequestParams(), this.resultHandler, this.secondLoadList)).start();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onClick(View view) {
        if (view == this.backButton) {
            finish();
        } else if (view == this.searchButton) {
            // A fresh resultList is created for each new search, so load more continues from this
            // search's results only.
            this.resultList = new ArrayList();
            final String obj = this.searchInput.getText().toString();
            // Empty input stops here with a toast, before the history or the progress dialog are
            // touched.
            if (obj == null || obj.equals("")) {
                this.toaster.showToast("\u8bf7\u8f93\u5165\u5173\u952e\u8bcd\uff01");
                return;
            }
            // Only keywords not already in the list are stored. Example: with historyIndex 10 the
            // keyword goes to "history10", the index becomes 11 and wraps to 1, so the next new
            // keyword overwrites "history1". The new index is committed together with the keyword,
            // and the keyword is then inserted into the in-memory list at slot - 1.
            if (!this.historyList.contains(obj)) {
                int slot = this.historyIndex++;
                historyEditor.putString("history" + slot, obj);
                if (this.historyIndex == 11) {
                    this.historyIndex = 1;
                }
                historyEditor.putInt("historyIndex", this.historyIndex);
                historyEditor.commit();
                this.historyList.add(slot - 1, obj);
            }
            this.progressDialog.show();
            // A new search passes 1 as both the second and the last numeric argument, appends into
            // the new resultList and reports to resultHandler.
            new Thread(new SearchTask(obj, 1, this.resultHandler, this.startPage, this.resultList, this.pageSize, 1, this)).start();
        } else if (view == this.loadMoreButton) {
            this.lastVisiblePosition = this.dialogListView.getLastVisiblePosition();
            int size = this.resultList.size();
            if (size > 0) {
                // Only a full last page leads to another request. Example: 40 results with
                // pageSize 20 passes 40 / 20 + 1 = 3 as the last argument, where a new search
                // passes 1. 35 results shows the no-more-data toast, and an empty list does
                // nothing. This request uses the keyword field, not the current input text.
                if (size % this.pageSize == 0) {
                    int i = (size / this.pageSize) + 1;
                    this.progressDialog.show();
                    new Thread(new SearchTask(this.keyword, this.currentPage, this.resultHandler, this.startPage, this.resultList, this.pageSize, i, this)).start();
                    return;
                }
                this.toaster.showToast("\u5df2\u7ecf\u6ca1\u6709\u66f4\u591a\u7684\u6570\u636e\u4e86\uff01");
            }
        } else if (view == this.clearHistoryLayout && this.remoteList.size() > 0) {
            this.historyLayout.removeAllViews();
            this.loadHandler.sendEmptyMessage(LOAD_DATA);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Read before the layout is set; the history popup's width is derived from it below.
        this.screenWidth = displayMetrics.widthPixels;     /*屏幕宽度*/
        setContentView(R.layout.search_activity);
        this.headerLayout = (LinearLayout) findViewById(R.id.search_header_layout);
        this.resultListView = (ListView) findViewById(R.id.search_result_list);
        this.topImage = (ImageView) findViewById(R.id.search_top_image);
        this.topPanel = (LinearLayout) findViewById(R.id.search_type_top_panel);
        this.topTitle = (TextView) findViewById(R.id.search_top_text);
        this.midImage = (ImageView) findViewById(R.id.search_mid_image);
        this.midPanel = (LinearLayout) findViewById(R.id.search_type_mid_panel);
        this.midTitle = (TextView) findViewById(R.id.search_mid_text);
        this.bottomImage = (ImageView) findViewById(R.id.search_bottom_image);
        this.bottomPanel = (LinearLayout) findViewById(R.id.search_type_bottom_panel);
        this.bottomTitle = (TextView) findViewById(R.id.search_bottom_text);
        this.clearIcon = (ImageView) findViewById(R.id.search_clear_icon);
        this.searchPanel = (LinearLayout) findViewById(R.id.search_input_panel);

        this.resultListView.setSelector(R.drawable.listitem_selector);
        this.resultListView.setOnItemClickListener(new SearchResultItemClickListener(this));
        this.loadingView = (LoadingView) findViewById(R.id.search_loading_panel);
        this.inflater = LayoutInflater.from(this);
        this.firstLoadList = new ArrayList();
        this.secondLoadList = new ArrayList();
        // The three title and panel views are kept in top, mid, bottom order, and onDestroy clears
        // both lists.
        this.titleViews = new ArrayList();
        this.panelViews = new ArrayList();
        this.titleViews.add(this.topTitle);
        this.titleViews.add(this.midTitle);
        this.titleViews.add(this.bottomTitle);
        this.panelViews.add(this.topPanel);
        this.panelViews.add(this.midPanel);
        this.panelViews.add(this.bottomPanel);
        this.imageLoader = new ImageLoader();
        this.loadingView.showLoading(null);
        this.loadingView.setOnRetryListener(this);
        // These threads start before historyPrefs, historyList and the popup exist. They only need
        // the two lists created above and resultHandler, which is assigned when the activity is
        // constructed.
        new Thread(new HotSearchTask(this.firstLoadList, this.resultHandler)).start();
        new Thread(new GuessYouLikeTask(buildRequestParams(), this.resultHandler, this.secondLoadList)).start();
        View inflate = this.inflater.inflate(R.layout.search_history_dialog, null);
        this.historyListView = (ListView) inflate.findViewById(R.id.search_history_listview);
        this.historyPrefs = getSharedPreferences("searhistory", 0);
        this.historyEditor = this.historyPrefs.edit();
        // The popup is two thirds of the screen width, for example 720 px on a 1080 px screen, and
        // 160 dp tall. The false argument makes it non-focusable.
        this.historyPopup = new PopupWindow(inflate, (this.screenWidth * 2) / 3, DimenUtil.dipToPx(this, 160.0F), false);
        this.historyPopup.setBackgroundDrawable(new BitmapDrawable());
        this.historyPopup.setAnimationStyle(android.R.style.Animation_Dialog);
        this.historyPopup.setTouchInterceptor(new SearchDropdownTouchListener(this));
        this.sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        this.vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        List sensorList = this.sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
        // Without an accelerometer, hasSensor becomes false and every later register and
        // unregister call is skipped.
        if (sensorList == null || sensorList.size() == 0) {
            this.hasSensor = false;
        }
        this.remoteList = new ArrayList();
        this.clearHistoryLayout = (LinearLayout) findViewById(R.id.search_clear_history_layout);
        this.clearHistoryLayout.setOnClickListener(this);
        // ClassifyBookTask fills remoteList and reports to loadHandler. The shake and
        // clear-history actions do nothing until this list is non-empty.
        new Thread(new ClassifyBookTask(this.startPage, this.loadHandler, this.remoteList)).start();
        this.toaster = new ToastDialog(this);
        this.progressDialog = new LoadingDialog(this);

        /*返回键*/
        this.backButton = (Button) findViewById(R.id.search_back_button);
        /*搜索按钮*/
        this.searchButton = (Button) findViewById(R.id.search_button);
        this.searchButton.setOnClickListener(this);
        /*图书搜索关键词*/
        this.searchInput = (EditText) findViewById(R.id.search_input);
        this.searchInput.setFocusableInTouchMode(true);
        this.backButton.setOnClickListener(this);
        this.historyLayout = (LinearLayout) findViewById(R.id.search_history_layout);
        this.historyList = new ArrayList();
        // The saved index is read before any search, so the next new keyword goes to the slot
        // stored by the previous session.
        this.historyIndex = this.historyPrefs.getInt("historyIndex", 1);
        // ArrayAdapter works on historyList itself, so the list must exist before this line, and
        // later changes appear after notifyDataSetChanged.
        this.historyAdapter = new ArrayAdapter(this, R.layout.history_item, R.id.history_keyword, this.historyList);
        loadHistory();
        this.historyListView.setAdapter(this.historyAdapter);
        this.historyListView.setOnItemClickListener(new SearchSuggestItemClickListener(this));
        this.searchInput.setOnFocusChangeListener(new SearchFocusChangeListener(this));
        this.clearIcon.setOnClickListener(new SearchClearClickListener(this));
        this.searchInput.setOnClickListener(new SearchShowDropdownClickListener(this));
    }

    /**
     * 结果处理Handler
     */
    Handler resultHandler = new SearchMessageHandler(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.titleViews.clear();
        this.panelViews.clear();
    }

    @Override
    protected void onPause() {
        this.historyPopup.dismiss();
        // The listener is removed here and again in onStop. onResume registers it again.
        if (this.hasSensor) {
            this.sensorManager.unregisterListener(this);
        }
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        if (this.hasSensor) {
            this.sensorManager.registerListener(this, this.sensorManager.getDefaultSensor(1), SensorManager.SENSOR_DELAY_NORMAL);
        }
        // The more-results dialog is built on the first resume and reused after that.
        // loadMoreButton, which onClick compares against, is created here as the list footer, so
        // it is null until the first onResume.
        if (this.moreDialog == null) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.search_more_result_dialog, null);
            Button button = (Button) inflate.findViewById(R.id.search_more_back_button);
            this.dialogListView = (ListView) inflate.findViewById(R.id.search_more_result_listview);
            this.loadMoreButton = new Button(this);
            this.loadMoreButton.setText("\u52a0\u8f7d\u66f4\u591a");
            this.dialogListView.addFooterView(this.loadMoreButton);
            this.loadMoreButton.setOnClickListener(this);
            button.setOnClickListener(new SearchDialogDismissListener(this));
            this.moreDialog = new Dialog(this, R.style.dialog);
            this.moreDialog.setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            this.moreDialog.setOnCancelListener(new SearchCancelListener(this));
        }
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        int type = sensorEvent.sensor.getType();
        float[] fArr = sensorEvent.values;
        // 摇一摇：任一方向加速度超过阈值时刷新
        if (type == Sensor.TYPE_ACCELEROMETER && (Math.abs(fArr[0]) > 14.0f || Math.abs(fArr[1]) > 14.0f || Math.abs(fArr[2]) > 14.0f)) {
            // Every shake vibrates for 200 ms, but historyLayout is only emptied and LOAD_DATA
            // sent when remoteList has data.
            this.vibrator.vibrate(200L);
            if (this.remoteList.size() > 0) {
                this.historyLayout.removeAllViews();
                this.loadHandler.sendEmptyMessage(LOAD_DATA);
            }
        }
    }

    @Override
    protected void onStop() {
        if (this.hasSensor) {
            this.sensorManager.unregisterListener(this);
        }
        super.onStop();
    }
}
