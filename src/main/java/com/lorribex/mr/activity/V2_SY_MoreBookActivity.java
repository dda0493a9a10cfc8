/*
 * Shows a paged list of books for one mode and category, both passed in the intent with the title.
 * OfferTask runs on a background thread, appends results to the shared books list and reports
 * through the handler. A footer button asks for the next page while full pages keep arriving.
 */
package com.lorribex.mr.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.adapter.TypeBookAdapter;
import com.lorribex.mr.network.OfferTask;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.LoadingView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 更多页面（及模块）Activity
 */

public class V2_SY_MoreBookActivity extends BaseActivity implements OnClickListener {

	/**
	 * The next page number comes from the loaded count: 40 books with pageSize 20 gives page 3. A
	 * count of 45 is not a multiple of 20, so the last page was short and a toast says no more
	 * data. An empty list does nothing.
	 */
	@Override
	public void onClick(View view) {
		if(view == backButton){
			finish();
		}
		else if (view == loadMoreButton) {
			int size = books.size();
			if (size > 0) {
				if (size % pageSize == 0) {
					int page = (size / pageSize) + 1;
					loadingDialog.show();
					new Thread(new OfferTask(handler, books, mode, cate, page,
							pageSize)).start();
				} else {
					dialogHelper.showToast("已经没有更多的数据了！");
				}
			}
		}
	}

	int pageSize = 20;
	ArrayList books;
	TypeBookAdapter adapter;
	ListView listView;
	ToastDialog dialogHelper;
	Dialog loadingDialog;
	private TextView titleView;
	private Button backButton;
	private Button loadMoreButton;
	private String bookName;
	int mode, cate;
	LoadingView loadingView;

	/**
	 * Built at field initialisation, so it is ready before onCreate starts the first load.
	 */
	Handler handler = new V2MoreBookHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_v2_more);
		books = new ArrayList();
		
		dialogHelper = new ToastDialog(this);
		loadingDialog = dialogHelper.createTipDialog();
		loadingDialog.setCanceledOnTouchOutside(false);
		Intent intent = getIntent();
		mode = intent.getIntExtra("mode", 1);
		cate = intent.getIntExtra("cate", 1);
		bookName = intent.getStringExtra("name");
		listView = (ListView) findViewById(R.id.type_books_list);
		loadMoreButton = new Button(this);
		loadMoreButton.setText("加载更多");
		// The footer is added before setAdapter below, which older ListView versions require.
		listView.addFooterView(loadMoreButton);
		loadMoreButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.more_title);
		backButton = (Button) findViewById(R.id.more_back);
		backButton.setOnClickListener(this);
		titleView.setText(bookName);
		loadingView = (LoadingView) findViewById(R.id.loading_view);

		loadingView.showLoading(null);
		// Page 1 is requested while the loading view shows. The adapter is attached afterwards to
		// the same books list the task fills.
		new Thread(new OfferTask(handler, books, mode, cate, 1, pageSize))
				.start();// 联网加载

		loadingView.setOnRetryListener(new MoreBookLoader(this));
		adapter = new TypeBookAdapter(this, books, listView, 1);

		listView.setAdapter(adapter);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
