/*
 * Shows the ranking tab, with three text tabs, a cover image for the selected ranking and a paged
 * book list. The per-tab book lists, cover items and page numbers are kept on the hosting
 * V2MainActivity in listMap, pageMap and modeCounts, indexed by selectedTab (0, 1 or 2), so data
 * outlives tab switches. A RankTask on a new thread fetches a tab's data only when its cached list
 * is empty; otherwise renderTab redraws from the cache. renderTab sets the cover, rebuilds the
 * adapter, sizes the list inside the scroll view, restores the position saved before a load-more
 * and marks the fragment loaded.
 */
package com.lorribex.mr.bookcityfragmet;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.V2MainActivity;
import com.lorribex.mr.adapter.TypeBookAdapter;
import com.lorribex.mr.model.BookDetail;
import com.lorribex.mr.network.ImageLoader;
import com.lorribex.mr.network.RankTask;
import com.lorribex.view.MyScrollView;
import com.teltetra.util.ListViewUtils;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.ActionListener;
import com.teltetra.view.ActivityLauncher;
import com.teltetra.view.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜Tab
 */
public class RankFragment extends Fragment implements OnClickListener,
		ActionListener {
	private ListView listView;
	private Button loadMoreButton;
	Dialog loadingDialog;
	ToastDialog dialogFactory;
	private ImageView coverImage;
	private TextView tabFirst;
	private TextView tabSecond;
	private TextView tabThird;
	private MyScrollView scrollView;
	private int pageSize = 20;
	/**
	 * Index into the activity's listMap, pageMap and modeCounts. The tab clicks set it.
	 */
	private int selectedTab = 0;
	/**
	 * Screen width in pixels, passed to every RankTask.
	 */
	private int screenWidth;
	/**
	 * Set by renderTab. loadIfNotLoaded schedules a load only while this is false.
	 */
	private boolean loaded = false;
	/**
	 * The last visible row, recorded when load-more is pressed. When it is non-zero, renderTab
	 * selects the row before it.
	 */
	private int lastVisiblePosition;
	V2MainActivity activity;

	LoadingView loadingView;
	private ImageLoader imageLoader = new ImageLoader();

	private Handler handler = new RankFragmentHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle icicle) {

		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		screenWidth = metrics.widthPixels;

		View view = inflater.inflate(R.layout.rank, null);
		listView = (ListView) view.findViewById(R.id.list_book_rank);
		coverImage = (ImageView) view.findViewById(R.id.cover_img);
		scrollView = (MyScrollView) view.findViewById(R.id.list_scroll);

		tabFirst = (TextView) view.findViewById(R.id.aprilbook_tab01);
		tabSecond = (TextView) view.findViewById(R.id.aprilbook_tab02);
		tabThird = (TextView) view.findViewById(R.id.aprilbook_tab03);

		tabFirst.setOnClickListener(this);
		tabSecond.setOnClickListener(this);
		tabThird.setOnClickListener(this);

		coverImage.setOnClickListener(this);

		loadingView = (LoadingView) view.findViewById(R.id.loading_view);
		loadingView.setOnRetryListener(this);

		// The cast requires the host to be a V2MainActivity, because all per-tab data is read from
		// it.
		activity = (V2MainActivity) this.getActivity();

		dialogFactory = new ToastDialog(getActivity());
		loadingDialog = dialogFactory.createTipDialog();
		loadingDialog.setCanceledOnTouchOutside(false);

		// 加载更多
		loadMoreButton = new Button(getActivity());
		loadMoreButton.setText("加载更多");

		// The footer is added here, before renderTab sets any adapter.
		listView.addFooterView(loadMoreButton);
		loadMoreButton.setOnClickListener(this);

		return view;
	}

	final void loadTabData() {
		ArrayList items = (ArrayList) activity.listMap.get(selectedTab);
		if (items.size() == 0) {
			loadingView.showLoading(null);
			// Requests page 1 for the selected tab.
			new Thread(new RankTask(selectedTab, activity, handler, 1, pageSize, screenWidth))
					.start();
		} else {
			renderTab();
		}
	}


	private void reloadTab() {
		// Unlike loadTabData, a tab switch first scrolls back to the top.
		scrollView.scrollTo(0, 0);
		ArrayList items = (ArrayList) activity.listMap.get(selectedTab);
		if (items.size() == 0) {
			loadingView.showLoading(null);
			new Thread(new RankTask(selectedTab, activity, handler, 1, pageSize, screenWidth))
					.start();
		} else {
			renderTab();
		}
	}

	final void renderTab() {
		BookDetail pageItem = (BookDetail) activity.pageMap
				.get(selectedTab);
		String imageURL;
		if (pageItem != null) {
			imageURL = pageItem.getImageUrl();
			ImageView iv = coverImage;
			// The cover loads through ImageLoader, with a RankImageCallback bound to the view. If
			// the tab has no cover item, the branch below clears the image instead.
			imageLoader.display(imageURL, iv, this.getActivity(),
					new RankImageCallback(this, iv), 100);
		} else {
			coverImage.setImageBitmap(null);
		}
		// A new adapter is built on every render over the activity's cached list for the tab.
		listView.setAdapter(new TypeBookAdapter(getActivity(), (List) activity.listMap
				.get(selectedTab), listView, 2));
		OnItemClickListener listener2 = new RankItemClickListener(this,
				selectedTab);

		listView.setOnItemClickListener(listener2);
		// The list sits inside a scroll view, so its height is fitted to its rows.
		ListViewUtils.fitListViewHeight(listView, 1);
		if (lastVisiblePosition != 0) {
			// Worked example: if row 25 was last visible before load-more, row 24 is selected
			// after the new page renders.
			listView.setSelection(lastVisiblePosition - 1);
		}
		loadingView.hide();
		loaded = true;

	}

	@Override
	public final void onAction() {
		ArrayList items = (ArrayList) activity.listMap
				.get(selectedTab);
		if (items.size() == 0) {
			loadTabData();
			// Records page 1 as the tab's current page in the activity.
			activity.modeCounts[selectedTab] = 1;
		}
	}

	public final void loadIfNotLoaded() {
		if (!loaded) {
			Runnable loadTask = new RankLoadTask(this);
			// Same 500 ms delayed start as the other tabs, skipped once a render has happened.
			handler.postDelayed(loadTask, 500);
		}
	}

	@Override
	public void onClick(View view) {

		int pageNum;

		if (view == loadMoreButton) {

			// Saved so renderTab can return to this spot after the next page arrives.
			lastVisiblePosition = listView.getLastVisiblePosition();

			// One is added to the cached count before the page test. With 39 books, count is 40,
			// 40 % 20 is 0, and page 3 is requested. With 20 books, count is 21 and the toast
			// reports no more data.
			int count = ((ArrayList) activity.listMap.get(selectedTab))
					.size() + 1;
			if (count > 0) {
				if (count % pageSize == 0) {
					pageNum = count / pageSize + 1;

					loadingDialog.show();

					loadingDialog.show();
					new Thread(new RankTask(selectedTab, activity, handler,
							pageNum, pageSize, screenWidth)).start();
					// Stores the requested page number for this tab in the activity.
					activity.modeCounts[selectedTab] = pageNum;
				} else {
					dialogFactory.showToast("已经没有更多的数据了！");
				}
				return;
			}
		} else {
			// Opens the detail view for the selected tab's cover item by its source URL. Nothing
			// happens if the tab has no cover item.
			if (view.getId() == R.id.cover_img) {
				BookDetail pageItem = (BookDetail) activity.pageMap
						.get(selectedTab);
				if (pageItem != null) {
					String url = pageItem.getSourceUrl();
					ActivityLauncher.openBookDetail(getActivity(), 1, url);
				}
			} else {
				if (view == tabFirst) {
					// Each tab branch highlights its own tab with a blue background and white
					// text, resets the other two to blue text with no background, then switches
					// selectedTab and reloads.
					tabFirst.setBackgroundResource(R.color.blue);
					tabFirst.setTextColor(Color.WHITE);
					tabSecond.setBackgroundResource(0);
					tabSecond
							.setTextColor(getResources().getColor(R.color.blue));
					tabThird.setBackgroundResource(0);
					tabThird.setTextColor(getResources().getColor(R.color.blue));

					selectedTab = 0;
					reloadTab();
				} else {
					if (view == tabSecond) {
						tabSecond.setBackgroundResource(R.color.blue);
						tabSecond.setTextColor(Color.WHITE);
						tabFirst.setBackgroundResource(0);
						tabFirst.setTextColor(getResources().getColor(
								R.color.blue));
						tabThird.setBackgroundResource(0);
						tabThird.setTextColor(getResources().getColor(
								R.color.blue));

						selectedTab = 1;
						reloadTab();
						return;
					}
					if (view == tabThird) {
						tabThird.setBackgroundResource(R.color.blue);
						tabThird.setTextColor(Color.WHITE);
						tabSecond.setBackgroundResource(0);
						tabSecond
								.setTextColor(getResources().getColor(R.color.blue));
						tabFirst.setBackgroundResource(0);
						tabFirst.setTextColor(getResources().getColor(R.color.blue));

						selectedTab = 2;
						reloadTab();
						return;
					}
				}
			}
		}
	}

}
