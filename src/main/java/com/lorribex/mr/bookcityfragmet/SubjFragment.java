/*
 * Shows a two-tab list: tab 1 binds the host activity's weiReadList and tab 2 its shelfList, both
 * held on V2MainActivity so the data is shared with it and kept when this fragment's view is
 * rebuilt. When the selected list is empty a background task fills it: BookListTask reports to
 * secondTabHandler and AlbumListTask to firstTabHandler. currentTab tracks which tab is
 * highlighted, loaded records that a bind has happened, and V2BookCityFragment.tabIndex is set on
 * each tab click. refreshTab defers to SubjLoadTask until the first bind, then only restyles the
 * tabs.
 */
package com.lorribex.mr.bookcityfragmet;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.adapter.ArticleListAdapter;
import com.lorribex.mr.activity.V2MainActivity;
import com.lorribex.mr.mainfragment.V2BookCityFragment;
import com.lorribex.mr.network.AlbumListTask;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.task.book.BookListTask;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.ActionListener;
import com.teltetra.view.LoadingView;

public class SubjFragment extends Fragment implements OnClickListener,
		ActionListener {
	private ListView bookList;
	private TextView firstTabText;
	private TextView secondTabText;
	private ToastDialog dialogFactory;
	Dialog loadingDialog;
	/**
	 * Either 1 or 2; starts at 1.
	 */
	int currentTab = 1;
	int pageMode;
	/**
	 * Set by either bind method, even when the list was empty, and read by refreshTab.
	 */
	private boolean loaded = false;
	LoadingView loadingView;

	/**
	 * firstTabHandler is given to AlbumListTask, which fills shelfList (tab 2); secondTabHandler
	 * is given to BookListTask, which fills weiReadList (tab 1).
	 */
	Handler firstTabHandler = new SubjHandler(this);
	Handler secondTabHandler = new SubjFragmentHandler(this);

	/**
	 * Only restyles the tabs and sets currentTab; it does not rebind the list. The guard makes
	 * repeat calls do nothing.
	 */
	final void showSecondTab() {
		if (currentTab != 2) {
			firstTabText.setBackgroundResource(0);
			firstTabText.setTextColor(getResources().getColor(R.color.text_blue));
			secondTabText.setBackgroundResource(R.color.text_blue);
			secondTabText.setTextColor(Color.WHITE);
			currentTab = 2;
		}
	}
	
	final void showFirstTab() {
		if (currentTab != 1) {
			secondTabText.setBackgroundResource(0);
			secondTabText.setTextColor(getResources().getColor(R.color.text_blue));
			firstTabText.setBackgroundResource(R.color.text_blue);
			firstTabText.setTextColor(Color.WHITE);
			currentTab = 1;
		}
	}
	
	
	

	/**
	 * With items, binds them and hides the loading view; with an empty list, shows the "no
	 * content" message instead. The item listener gets 11 here, while tab 2 passes 1.
	 */
	final void bindFirstList() {
		if (((V2MainActivity) getActivity()).weiReadList.size() != 0) {
			bookList.setAdapter(new ArticleListAdapter(getActivity(),
					((V2MainActivity) getActivity()).weiReadList,getActivity(),
					bookList));
			bookList.setOnItemClickListener(new SubjItemClickListener(this, 11));
			loadingView.hide();
		} else {
			loadingView.showMessage("暂无内容　敬请期待");

		}

		loaded = true;
	}

	final void bindSecondList() {
		if (((V2MainActivity) getActivity()).shelfList.size() != 0) {
			bookList.setAdapter(new ArticleListAdapter(getActivity(),
					((V2MainActivity) getActivity()).shelfList, getActivity(),
					bookList));
			bookList.setOnItemClickListener(new SubjItemClickListener(this, 1));
			loadingView.hide();
		} else {
			loadingView.showMessage("暂无内容　敬请期待");
		}
		loaded = true;
	}

	/**
	 * Retry callback: loads only the list for the current tab, and only when that list is still
	 * empty, showing the loading view meanwhile.
	 */
	@Override
	public final void onAction() {
		if (currentTab == 2) {
			if (((V2MainActivity) getActivity()).shelfList.size() == 0) {
				loadingView.showLoading(null);
				AlbumListTask task = new AlbumListTask(firstTabHandler,
						((V2MainActivity) getActivity()).shelfList);
				new Thread(task).start();
			}
		} else {
			if (((V2MainActivity) getActivity()).weiReadList.size() == 0) {
				loadingView.showLoading(null);
				BookListTask task2 = new BookListTask(secondTabHandler,
						((V2MainActivity) getActivity()).weiReadList);
				new Thread(task2).start();
			}
		}
	}

	/**
	 * Before the first bind this re-posts SubjLoadTask after 500 ms. Afterwards, unless
	 * loginState is 1 it always selects tab 2; otherwise it follows tabIndex.
	 */
	public final void refreshTab() {
		if (!loaded) {
			secondTabHandler.postDelayed(new SubjLoadTask(this), 500);

		} else {
			if (AppConfig.loginState != 1) {
				showSecondTab();
			} else {
				if (V2BookCityFragment.tabIndex != 2) {
					showFirstTab();
				} else {
					showSecondTab();
				}
			}

		}
	}

	/**
	 * No data load is started here; loading is triggered by refreshTab, tab clicks or retry.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.rankng_subf, null);
		bookList = (ListView) view.findViewById(R.id.subject_book_list);
		secondTabText = (TextView) view.findViewById(R.id.second_tab_id);
		firstTabText = (TextView) view.findViewById(R.id.first_tab_id);

		loadingView = (LoadingView) view.findViewById(R.id.loading_indicator);
	    loadingView.setOnClickListener(new  SubjNoopClickListener(this));
		loadingView.setOnRetryListener(this);

		dialogFactory = new ToastDialog(getActivity());
		loadingDialog = dialogFactory.createTipDialog();
		loadingDialog.setCanceledOnTouchOutside(false);
		secondTabText.setOnClickListener(this);
		firstTabText.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// tabIndex is set even if tab 1 is already current; the restyle and load run only on an
		// actual switch. Existing data is bound at once; otherwise the dialog is shown and
		// BookListTask fills weiReadList.
		case R.id.first_tab_id:
			V2BookCityFragment.tabIndex = 1;
			if (currentTab != 1) {
				firstTabText.setBackgroundResource(R.color.text_blue);
				firstTabText.setTextColor(Color.WHITE);
				secondTabText.setBackgroundResource(0);
				secondTabText.setTextColor(getResources().getColor(
						R.color.text_blue));
				currentTab = 1;
				if (((V2MainActivity) getActivity()).weiReadList.size() > 0)
					bindFirstList();

				else {
					System.out.println("gogogogo");
					loadingDialog.show();
					BookListTask task = new BookListTask(secondTabHandler,
							((V2MainActivity) getActivity()).weiReadList);

					new Thread(task).start();
				}
			}
			break;

		// Mirror of the first tab: sets tabIndex to 2 and binds shelfList or starts AlbumListTask
		// to fill it.
		case R.id.second_tab_id:
			V2BookCityFragment.tabIndex = 2;
			if (currentTab != 2) {
				secondTabText.setBackgroundResource(R.color.text_blue);
				secondTabText.setTextColor(Color.WHITE);
				firstTabText.setBackgroundResource(0);
				firstTabText.setTextColor(getResources().getColor(
						R.color.text_blue));
				currentTab = 2;
				
				
				if (((V2MainActivity) getActivity()).shelfList.size() > 0)
					bindSecondList();
				else {
					loadingDialog.show();
					AlbumListTask task = new AlbumListTask(firstTabHandler,
							((V2MainActivity) getActivity()).shelfList);

					new Thread(task).start();
				}
			}
			break;

		default:
			break;
		}
	}

}
