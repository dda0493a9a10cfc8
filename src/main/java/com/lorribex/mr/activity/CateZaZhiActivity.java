/*
 * Shows a paged list for one category, chosen by the "mode", "cate" and "name" extras. The first
 * page of 20 loads in onResume whenever the list is empty. A "load more" footer button requests
 * the next page. Each request shows the loading dialog and runs CartonListTask on a new thread
 * with the handler and the same items list.
 */
package com.lorribex.mr.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.network.CartonListTask;
import com.teltetra.util.ToastDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CateZaZhiActivity extends BaseActivity implements View.OnClickListener {
	Context context = this;
	/**
	 * lastVisiblePosition is recorded each time more data is requested.
	 */
	int lastVisiblePosition, mode;
	ListView listView;
	ArrayList items;
	private int pageSize = 20;
	private Handler handler;
	private Button backButton, loadMoreButton;
	private TextView titleView;
	private String category, name;

	ToastDialog dialogHelper;
	Dialog loadingDialog;

	public CateZaZhiActivity() {
		this.handler = new CateZaZhiHandler(this);
		this.lastVisiblePosition = 0;
	}

	public void onClick(View paramView) {
		if (paramView == this.backButton) {
			finish();
		} else if (paramView == this.loadMoreButton) {
			this.lastVisiblePosition = this.listView.getLastVisiblePosition();
			int i = this.items.size();
			// An empty list does nothing. Otherwise the next page is size / pageSize + 1: 40 items
			// give page 3, while 45 items show the no-more-data toast instead.
			if (i > 0)
				// A full last page means more data may follow
				if (i % this.pageSize == 0) {
					int j = i / this.pageSize + 1;
					this.loadingDialog.show();
					new Thread(new CartonListTask(this.mode, this.category,
							this.handler, j, this.pageSize, this.items,
							this.name)).start();
				} else {
					this.dialogHelper.showToast("已经没有更多的数据了！");
				}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(2130903110);
		this.items = new ArrayList();
		this.dialogHelper = new ToastDialog(this.context);
		this.loadingDialog = this.dialogHelper.createTipDialog();
		// Touches outside the dialog do not dismiss it.
		this.loadingDialog.setCanceledOnTouchOutside(false);

		Intent intent = getIntent();
		this.mode = intent.getIntExtra("mode", 1);
		this.category = intent.getStringExtra("cate");
		this.name = intent.getStringExtra("name");

		this.listView = ((ListView) findViewById(2131296613));

		this.loadMoreButton = new Button(this);
		this.loadMoreButton.setText("加载更多");
		// The button is added as a list footer, so it sits after the last row.
		this.listView.addFooterView(this.loadMoreButton);
		this.loadMoreButton.setOnClickListener(this);

		this.titleView = ((TextView) findViewById(R.id.action_bar_title1));
		this.backButton = ((Button) findViewById(R.id.action_bar_btn_header_back));
		this.backButton.setOnClickListener(this);
		this.titleView.setText(this.name);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		// This runs on every resume, so page 1 is requested again whenever the list is still
		// empty.
		if (this.items.size() == 0) {
			this.loadingDialog.show();
			new Thread(new CartonListTask(this.mode, this.category,
					this.handler, 1, this.pageSize, this.items, this.name))
					.start();

		}
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
