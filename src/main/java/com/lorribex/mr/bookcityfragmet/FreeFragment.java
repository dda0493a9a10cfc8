/*
 * Shows the free-books tab: a list of books with a "load more" footer button, and a grid of free
 * categories that can be expanded past its first six entries. onCreateView builds both adapters
 * over listItems and gridItems. All network work runs on new threads that are handed the
 * fragment's handler: loadCategoryList starts a CategoryTask2, and loadData and the footer button
 * start a BookListTask2. Paging is driven by pageNo, which buildParams reads, load-more advances
 * and resetPageNo sets back to 1. The static helpers take the fragment explicitly and use its
 * adapters and loading view, so they need onCreateView to have run.
 */
package com.lorribex.mr.bookcityfragmet;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.adapter.TypeBookAdapter;
import com.lorribex.mr.model.Label;
import com.lorribex.mr.network.BookListTask2;
import com.lorribex.mr.network.CategoryTask2;
import com.lorribex.view.FreeGridView;
import com.lorribex.view.FreeListView;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.ActionListener;
import com.teltetra.view.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 免费书Tab
 */
public class FreeFragment extends Fragment implements OnClickListener,
		ActionListener {
	private FreeListView listView;
	private FreeGridView gridView;
	ArrayList gridItems;
	ArrayList listItems;
	/**
	 * Sent to the server as the page size. It also decides whether another page can exist: only a
	 * count that is an exact multiple of it allows load-more.
	 */
	private int pageSize = 20;
	/**
	 * Page numbers start at 1. buildParams sends whatever value this holds at call time.
	 */
	int pageNo = 1;
	String currentType = "0";

	/**
	 * True while the grid also shows the categories past the first six. The more layout toggles
	 * it.
	 */
	boolean expanded = false;

	boolean loadingMore = false;
	/**
	 * Sent as the request code. Load-more passes categoryCode + 10 to BookListTask2 instead of
	 * this value.
	 */
	int categoryCode = 1;

	private Button loadMoreButton;
	LinearLayout moreLayout;
	ImageView moreIcon;
	TextView moreText;

	Dialog loadingDialog;
	LoadingView loadingView;
	ToastDialog dialogFactory;
	TypeBookAdapter listAdapter;
	com.lorribex.mr.adapter.ChapterAdapter gridAdapter;

	private Handler handler = new FreeFragmentHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle icicle) {
		View view = inflater.inflate(R.layout.free, null);
		listView = (FreeListView) view.findViewById(R.id.list_view);
		gridView = (FreeGridView) view.findViewById(R.id.grid_view);

		moreLayout = (LinearLayout) view.findViewById(R.id.more_layout);
		moreLayout.setOnClickListener(this);
		moreLayout.setVisibility(View.VISIBLE);

		moreIcon = (ImageView) view.findViewById(R.id.more_icon);
		moreText = (TextView) view.findViewById(R.id.more_text);

		loadingView = (LoadingView) view.findViewById(R.id.loading_view);
		loadingView.setOnRetryListener(this);

		dialogFactory = new ToastDialog(getActivity());
		loadingDialog = dialogFactory.createTipDialog();
		loadingDialog.setCanceledOnTouchOutside(false);

		// 加载更多
		loadMoreButton = new Button(getActivity());
		loadMoreButton.setText("加载更多");
		loadMoreButton.setOnClickListener(this);

		listItems = new ArrayList();
		gridItems = new ArrayList();

		// 免费列表
		listAdapter = new TypeBookAdapter(getActivity(), listItems, listView,
				1);
		// On older Android versions addFooterView throws if it is called after setAdapter, so the
		// footer is added first.
		listView.addFooterView(loadMoreButton);
		listView.setAdapter(listAdapter);
		OnItemClickListener listener = new FreeItemClickListener(
				this);
		listView.setOnItemClickListener(listener);

		// 免费分类
		gridAdapter = new com.lorribex.mr.adapter.ChapterAdapter(getActivity());
		gridView.setAdapter(gridAdapter);
		OnItemClickListener listener2 = new FreeCategoryClickListener(
				this);
		gridView.setOnItemClickListener(listener2);

		return view;
	}

	public final void loadIfEmpty() {
		if (listItems.size() == 0) {
			Runnable loadTask = new FreeLoadTask(
					this);
			// Delays the first load by 500 ms on the handler, and only when no books are held yet.
			handler.postDelayed(loadTask, 500);
		}
	}

	@Override
	public final void onAction() {
		// This is the retry path. It reloads both the category grid and the book request for
		// currentType, with no check on what is already loaded.
		loadingView.showLoading(null);
		loadCategoryList();
		loadData(currentType);
	}

	@Override
	public void onClick(View view) {
		int count;

		if (view == loadMoreButton) {
			loadingMore = true;
			count = listItems.size();
			// Worked example: with 40 books and pageSize 20, 40 % 20 is 0, so pageNo becomes 3.
			// With 45 books the last page was partial and the toast reports no more data. With no
			// books, nothing happens.
			if (count > 0) {
				if (count % pageSize == 0) {
					pageNo = count / pageSize + 1;

					loadingDialog.show();
					// categoryCode + 10 (11 with the default code) is passed where loadData passes
					// categoryCode, so the task gets a different value for a load-more request.
					new Thread(new BookListTask2(handler, buildParams(currentType),
							getActivity(), categoryCode + 10)).start();
				} else {
					dialogFactory.showToast("已经没有更多的数据了！");
				}
			}
		} else {
			if (moreLayout == view) {
				// Toggling only applies when there are categories beyond the first six.
				if (gridItems.size() > 6) {
					expanded = !expanded;
					updateMoreButton();
				}
			}
		}

	}

	final void loadData(String type) {
		new Thread(new BookListTask2(handler, buildParams(type),
				getActivity(), categoryCode)).start();
	}

	private Map buildParams(String type) {
		Map params = new HashMap();
		params.put("code", categoryCode + "");
		params.put("type", type);
		params.put("operatorId", "1");
		params.put("pageNo", pageNo + "");
		params.put("pageSize", pageSize + "");
		return params;
	}

	private void updateMoreButton() {
		ArrayList extras;
		int i;
		if (expanded) {
			moreText.setText("收起");
			moreIcon.setImageResource(R.drawable.more_up);

			extras = new ArrayList();
			// Worked example: with 9 categories, indices 6, 7 and 8 are collected and added to the
			// grid adapter.
			i = 6;
			while (i < gridItems.size()) {
				extras.add((Label) gridItems.get(i));
				i++;
			}
			gridAdapter.addItems(extras);
			return;
		}
		moreText.setText("更多免费类别");
		moreIcon.setImageResource(R.drawable.more_down);
		// Collapsing asks the adapter to drop the extra categories, leaving the first six.
		gridAdapter.clearExtra();
	}

	// 前6个免费分类
	static List getFirstGridItems(FreeFragment fragment) {
		List items = new ArrayList();
		// Reads indices 0 to 5, so gridItems must hold at least six entries or ArrayList.get
		// throws IndexOutOfBoundsException.
		for (int i = 0; i < 6; i++) {
			items.add((Label) fragment.gridItems.get(i));
		}
		return items;
	}

	// 刷新免费列表
	static void refreshList(FreeFragment fragment) {
		// Only notifies the adapter, which was handed listItems in onCreateView. The list contents
		// must already be updated.
		fragment.listAdapter.notifyDataSetChanged();
		fragment.loadingView.hide();
	}

	// 重置页码
	static void resetPageNo(FreeFragment fragment) {
		fragment.pageNo = 1;
	}

	/**
	 * 加载免费书分类列表
	 */
	final void loadCategoryList() {
		Map params = new HashMap();
		params.put("code", String.valueOf(categoryCode));
		// operatorId is fixed at "1" here and in buildParams, whereas CateFragment sends the login
		// state.
		params.put("operatorId", "1");
		CategoryTask2 task = new CategoryTask2(getActivity(), handler,
				params);
		new Thread(task).start();
	}
}
