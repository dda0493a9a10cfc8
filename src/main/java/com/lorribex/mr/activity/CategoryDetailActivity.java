/*
 * Shows the same kind of paged category list as CateZaZhiActivity, with a LoadingView for the
 * first page. Page 1 loads in onResume when the list is empty, or in onAction when the
 * LoadingView's retry fires; both show the LoadingView and start CartonListTask on a new thread.
 * The footer button fetches later pages behind the tip dialog instead. Every task gets the shared
 * items list and the handler.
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
import com.teltetra.view.ActionListener;
import com.teltetra.view.LoadingView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CategoryDetailActivity extends BaseActivity implements
		View.OnClickListener, ActionListener {
	Context context = this;
	int lastVisiblePosition, mode;
	ListView listView;
	ArrayList items;
	LoadingView loadingView;
	private int pageSize = 20;
	private Handler handler;
	private Button backButton, loadMoreButton;
	private TextView titleView;

	private String category, name;

	ToastDialog dialogHelper;
	Dialog loadingDialog;

	public CategoryDetailActivity() {
		this.handler = new CategoryDetailHandler(this);
		this.lastVisiblePosition = 0;
	}

	/**
	 * Registered in onCreate as the LoadingView's retry listener; it repeats the page-1 request.
	 */
	public final void onAction() {
		this.loadingView.showLoading(null);
		new Thread(new CartonListTask(this.mode, this.category, this.handler,
				1, this.pageSize, this.items, this.name)).start();
	}

	public void onClick(View v) {
		if (v == this.backButton) {
			finish();
		} else if (v == this.loadMoreButton) {
			// Recorded at the moment more data is requested.
			this.lastVisiblePosition = this.listView.getLastVisiblePosition();
			int i = this.items.size();
			// Paging example: 20 items request page 2, 25 items show the no-more-data toast, and
			// an empty list does nothing.
			if (i > 0) {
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
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.category_detail);
		this.items = new ArrayList();
		this.dialogHelper = new ToastDialog(
				this.context);
		// Unlike CateZaZhiActivity, outside-touch behaviour of this dialog is left at its default.
		this.loadingDialog = this.dialogHelper.createTipDialog();

		Intent intent = getIntent();
		this.mode = intent.getIntExtra("mode", 1);
		this.category = intent.getStringExtra("cate");
		this.name = intent.getStringExtra("name");

		this.listView = ((ListView) findViewById(R.id.detail_list));

		this.loadMoreButton = new Button(this);
		this.loadMoreButton.setText("加载更多");
		this.listView.addFooterView(this.loadMoreButton);
		this.loadMoreButton.setOnClickListener(this);

		this.titleView = ((TextView) findViewById(R.id.action_bar_title));
		this.backButton = ((Button) findViewById(R.id.action_bar_btn_back));
		this.backButton.setOnClickListener(this);
		this.titleView.setText(this.name);

		// Must be bound here, because onResume, which always follows onCreate, calls showLoading
		// on it.
		this.loadingView = ((LoadingView) findViewById(R.id.loadingContainer));
		this.loadingView.setOnRetryListener(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		// Runs on every resume, so an empty list triggers a fresh page-1 request each time.
		if (this.items.size() == 0) {

			this.loadingView.showLoading(null);
			new Thread(new CartonListTask(this.mode, this.category,
					this.handler, 1, this.pageSize, this.items, this.name))
					.start();
		}
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
