/*
 * Lets the user check books in two lists, the local shelf and a book-store list, and send the
 * checked ones. onCreate reads the shelf through ReaderDbHelper and joins its book ids into
 * idList. When that string is non-empty, it posts the ids with StringListTask, which reports to
 * loadHandler. SendBookListLoadRunnable is started in every case. The adapters' checkedPositions
 * maps, keyed by list position, hold the selection that SendBookListClick reads before it starts
 * SendBookZipRunnable. Each list is sized to half of the screen height left after the status bar,
 * the title bar and both labels.
 */
package com.lorribex.mr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.adapter.CheckableListAdapter;
import com.lorribex.mr.model.ReaderDbHelper;
import com.lorribex.mr.model.ShelfBook;
import com.lorribex.mr.network.StringListTask;
import com.lorribex.view.FreeListView;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SendBookListActivity extends BaseActivity {

    /**
     * 标题栏
     */
    private RelativeLayout titleBar;
    /**
     * 本地书籍标题
     */
    private TextView firstLabel;
    /**
     * 书城里的书籍
     */
    private TextView secondLabel;
    /**
     * 第一个List容器的内部View
     */
    LinearLayout firstEmptyView,/*第二个ListView容器内部View*/
            secondEmptyView;
    private LinearLayout headerPanel;
    /**
     * 本地书籍列表
     */
    FreeListView firstListView,/*书城列表*/
            secondListView;
    /**
     * 本地书籍的Adapter
     */
    CheckableListAdapter firstAdapter,/*书城Adapter*/
            secondAdapter;
    /**
     * 本地书籍集合
     */
    List firstItems,/*书城集合*/
            secondItems;
    /**
     * 所有书籍集合
     */
    List<ShelfBook> allItems;
    ScrollView scrollView;
    /*本地查询到的图书Id拼接，逗号分割*/
    private String idList = "";

    /*标题高度*/
    private int titleHeight,
            /*本地书籍标题高度*/
            firstLabelHeight,
            /*书城标题高度*/
            secondLabelHeight;
    private int screenWidth, screenHeight, statusBarHeight;
    /*列表高度*/
    int listHeight = 0;
    /**
     * 数据操作
     */
    ReaderDbHelper dataManager;
    ToastDialog toaster;
    LoadingDialog progressDialog;
    ArrayList selectedBooks;
    String shareText;
    List sendList;

    /*获得状态栏的高度*/
    private int getStatusBarHeight() {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, sbar = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sbar;
    }

    private void buildIdList() {
        // Joins the shelf's book ids with commas and no trailing comma: ids 3, 7 and 9 give
        // "3,7,9". An empty shelf leaves idList as "", which makes onCreate skip the network
        // request.
        this.allItems = this.dataManager.loadShelf();
        int size = this.allItems.size();
        for (int i = 0; i < size; i++) {
            this.idList = new StringBuilder(String.valueOf(idList)).append(((ShelfBook) this.allItems.get(i)).getBookId()).toString();
            if (i + 1 != size) {
                this.idList = new StringBuilder(String.valueOf(this.idList)).append(",").toString();
            }
        }
    }

    /*根据两个列表是否为空切换空白提示*/
    static void updateEmptyViews(SendBookListActivity activity) {
        // The scroll view's touch listener is installed only when both lists have items.
        if (activity.firstItems.size() != 0 && activity.secondItems.size() != 0) {
            activity.scrollView.setOnTouchListener(new SendBookListScrollTouchListener(activity));
        }
        if (activity.firstItems.size() == 0) {
            activity.firstEmptyView.setVisibility(View.VISIBLE);
            activity.firstListView.setVisibility(View.GONE);
            // An empty list is hidden and replaced by its placeholder, at full width (-1 is
            // MATCH_PARENT) and listHeight tall.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, activity.listHeight);
            activity.firstEmptyView.setLayoutParams(params);
        } else {
            activity.firstEmptyView.setVisibility(View.GONE);
            activity.firstListView.setVisibility(View.VISIBLE);
        }
        if (activity.secondItems.size() == 0) {
            activity.secondEmptyView.setVisibility(View.VISIBLE);
            activity.secondListView.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, activity.listHeight);
            activity.secondEmptyView.setLayoutParams(params);
        } else {
            activity.secondEmptyView.setVisibility(View.GONE);
            activity.secondListView.setVisibility(View.VISIBLE);
        }
    }

    static void dismissProgress(SendBookListActivity activity) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }

    /**
     * Click handler that dispatches on the view id. Only back and send are handled; any other id
     * does nothing.
     */
    public void SendBookListClick(View view) {
        switch (view.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.send_file_bluetooth:
                final Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The keys of both checkedPositions maps are Integer positions, into secondItems
                // and firstItems respectively.
                final Map storeChecked = secondAdapter.checkedPositions;
                final Map localChecked = firstAdapter.checkedPositions;
                final List arrayList = new ArrayList();
                final Iterator it = storeChecked.entrySet().iterator();
                while (it.hasNext()) {
                    // Checked books from the second list are collected into the list handed to
                    // SendBookZipRunnable.
                    arrayList.add((ShelfBook) this.secondItems.get(((Integer) ((Map.Entry) it.next()).getKey()).intValue()));
                }
                this.shareText = "";
                this.selectedBooks = new ArrayList();
                // shareText and selectedBooks are reset first, so each send starts from empty. For
                // each checked local book, shareText gets its id, "#" and its name, and the book
                // is added to selectedBooks. A single checked local book gets no comma.
                for (Map.Entry entry : (Set<Map.Entry>) localChecked.entrySet()) {
                    ShelfBook book = (ShelfBook) this.firstItems.get((Integer) entry.getKey());
                    this.shareText = new StringBuilder(String.valueOf(this.shareText)).append(book.getBookId()).append("#").append(book.getName()).toString();
                    this.selectedBooks.add(book);
                    if (1 != localChecked.size()) {
                        this.shareText = new StringBuilder(String.valueOf(this.shareText)).append(",").toString();
                    }
                }
                // This check comes after both maps were read, so shareText and selectedBooks are
                // already reset when the toast shows.
                if (storeChecked.size() == 0 && localChecked.size() == 0) {
                    this.toaster.showToast("\u672a\u9009\u62e9\u8981\u5206\u4eab\u7684\u4e66\u7c4d");
                    return;
                }
                this.progressDialog.showMessage("\u56fe\u4e66\u538b\u7f29\u4e2d,\u8bf7\u7b49\u5f85\u4e00\u4f1a...");
                // SendBookZipRunnable runs on its own thread with only the second-list books. The
                // local selection stays on the activity in selectedBooks and shareText.
                new Thread(new SendBookZipRunnable(this, arrayList)).start();
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.send_book_list);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        statusBarHeight = getStatusBarHeight();
        progressDialog = new LoadingDialog(this);
        toaster = new ToastDialog(this);

        /*标题栏*/
        titleBar = (RelativeLayout) findViewById(R.id.send_book_title_bar);
        /*本地图书标题*/
        firstLabel = (TextView) findViewById(R.id.send_book_local_label);
        /*书城图书标题*/
        secondLabel = (TextView) findViewById(R.id.send_book_data_label);
        dataManager = new ReaderDbHelper(this);
        /*主容器滚动条*/
        scrollView = (ScrollView) findViewById(R.id.reading_recommend_body);
        headerPanel = (LinearLayout) findViewById(R.id.scan_result_empty_layout);
        /*本地书籍列表为空时的提示容器*/
        firstEmptyView = (LinearLayout) findViewById(R.id.send_book_local_list_empty);
        /*书城列表为空时的提示容器*/
        secondEmptyView = (LinearLayout) findViewById(R.id.send_book_data_list_empty);
        /*本地图书集合*/
        this.firstItems = new ArrayList();
        /*书城图书集合*/
        this.secondItems = new ArrayList();
        /*本地图书列表容器*/
        this.firstListView = (FreeListView) findViewById(R.id.send_book_local_listview);
        /*书城图书列表容器*/
        this.secondListView = (FreeListView) findViewById(R.id.send_book_data_listview);
        /*本地书籍Adapter*/
        this.firstAdapter = new CheckableListAdapter(this, this.firstItems, this.firstListView);
        /*书城图书Adapter*/
        this.secondAdapter = new CheckableListAdapter(this, this.secondItems, this.secondListView);
        this.firstListView.setAdapter(this.firstAdapter);
        this.secondListView.setAdapter(this.secondAdapter);
        buildIdList();

        this.firstListView.setOnItemClickListener(new SendBookLocalItemClickListener(this));
        this.secondListView.setOnItemClickListener(new SendBookShuChengItemClickListener(this));

        // Both specs are UNSPECIFIED with size 0, so measure yields each view's natural height
        // before any layout pass, which the list height below depends on.
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int makeMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        /*标题栏*/
        this.titleBar.measure(makeMeasureSpec, makeMeasureSpec2);
        this.titleHeight = this.titleBar.getMeasuredHeight();

        /*本地书籍标题-lable*/
        this.firstLabel.measure(makeMeasureSpec, makeMeasureSpec2);
        this.firstLabelHeight = this.firstLabel.getMeasuredHeight();

        /*书城标题*/
        this.secondLabel.measure(makeMeasureSpec, makeMeasureSpec2);
        this.secondLabelHeight = this.secondLabel.getMeasuredHeight();

        /*计算出列表的高度*/
        this.listHeight = this.screenHeight
                - this.statusBarHeight
                - this.titleHeight
                - this.firstLabelHeight
                - this.secondLabelHeight;
        this.listHeight /= 2;
        // buildIdList has already run above, so this check sees the joined shelf ids.
        if (!this.idList.equals("")) {
            progressDialog.showMessage("\u6570\u636e\u5904\u7406\u4e2d...");
            //用于加载书城中的图书
            Map params = new HashMap();
            params.put("id", this.idList);//本地图书的Id集合
            // The joined ids are sent as the "id" parameter and the result is reported to
            // loadHandler. The request runs on its own thread while the progress dialog is shown.
            StringListTask task = new StringListTask(this, this.loadHandler, "http://203.0.113.10:81/read/api/sjCanLoadapi.do", params);
            new Thread(task).start();
        }
        // This runnable starts whether or not the request above was made.
        SendBookListLoadRunnable loadRunnable = new SendBookListLoadRunnable(this, (byte) 0);
        new Thread(loadRunnable).start();
    }

    /**
     * As a field initializer, loadHandler is assigned when the activity is constructed, before
     * onCreate starts the threads that post to it.
     */
    Handler loadHandler = new SendBookListMessageHandler(this);

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
