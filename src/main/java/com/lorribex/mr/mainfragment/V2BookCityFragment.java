/*
 * Book-city screen: a ViewPager of five page fragments is driven by a row of tab labels, with menu
 * and search buttons in the title bar. onCreateView builds the page list, binds BookCityAdapter to
 * the activity's support fragment manager and a BookCityPageListener, and sets the host
 * V2MainActivity's menu offset. onActivityCreated then wires the tab clicks. Page positions are
 * fixed by the add order (0 recommend, 1 rank, 2 subject, 3 free, 4 category), and onClick and
 * selectSubject both rely on it.
 */
package com.lorribex.mr.mainfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.SearchActivity;
import com.lorribex.mr.activity.V2MainActivity;
import com.lorribex.mr.bookcityfragmet.CateFragment;
import com.lorribex.mr.bookcityfragmet.FreeFragment;
import com.lorribex.mr.bookcityfragmet.RankFragment;
import com.lorribex.mr.bookcityfragmet.RecommendFragment;
import com.lorribex.mr.bookcityfragmet.SubjFragment;
import com.lorribex.mr.model.AppConfig;
import com.teltetra.util.DimenUtil;

import java.util.ArrayList;

public class V2BookCityFragment extends Fragment implements View.OnClickListener {
	private Button menuButton, searchButton;
	ViewPager pager;
	TextView tabRecommend, tabRank, tabSubject, tabFree, tabCate;
	private Context context;
	private TextView titleText, indicator;
	private int screenWidth, screenHeight;
	/**
	 * Holds the five page instances in pager order; BookCityAdapter reads it directly for getItem
	 * and getCount.
	 */
	ArrayList fragments;
	private int tabWidth;
	/**
	 * These statics belong to the class, so their values are shared by every instance and outlive
	 * any single one.
	 */
	public static int tabIndex = 1;
	public static boolean loaded = false;

	/**
	 * Index 2 is the subject page because it is the third fragment added in onCreateView.
	 */
	public final void selectSubject() {
		pager.setCurrentItem(2);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The tab views are assigned in onCreateView, which runs before onActivityCreated, so they
		// are non-null here.
		tabRecommend.setOnClickListener(this);
		tabRank.setOnClickListener(this);
		tabSubject.setOnClickListener(this);
		tabFree.setOnClickListener(this);
		tabCate.setOnClickListener(this);
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		View view = inflater.inflate(R.layout.frag_book_city_main, null);
		menuButton = (Button) view.findViewById(R.id.menu_btn);
		searchButton = (Button) view.findViewById(R.id.search_btn);
		titleText = (TextView) view.findViewById(R.id.title_text);
		pager = (ViewPager) view.findViewById(R.id.book_city_pager);
		// With five pages, a limit of 4 keeps every page alive whatever the current position,
		// since no page is more than four away.
		pager.setOffscreenPageLimit(4);
		tabRecommend = (TextView) view.findViewById(R.id.book_tab_recommend);
		tabRank = (TextView) view.findViewById(R.id.book_tab_rank);
		tabSubject = (TextView) view.findViewById(R.id.book_tab_subject);
		tabFree = (TextView) view.findViewById(R.id.book_tab_free);
		tabCate = (TextView) view.findViewById(R.id.book_tab_cate);
		// Only the recommend tab gets the highlight color at first, matching the pager's starting
		// position of 0.
		tabRecommend.setTextColor(getResources().getColor(
				R.color.half_transparent_white));
		menuButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		context = getActivity();
		indicator = new TextView(context);
		indicator.setBackgroundResource(R.color.half_transparent_white);
		indicator.setGravity(Gravity.CENTER);
		// Each tab takes a fifth of the screen width; a 1080-pixel-wide screen gives 216.
		tabWidth = screenWidth / 5;
		// 指示条的布局参数，宽度为一个标签
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				tabWidth, -1);
		// 垂直居中
		params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		titleText.setText("图书");

		fragments = new ArrayList();
		RecommendFragment frag_recommend = new RecommendFragment();
		SubjFragment frag_subject = new SubjFragment();
		RankFragment frag_rank = new RankFragment();
		FreeFragment frag_free = new FreeFragment();
		CateFragment frag_category = new CateFragment();
		// The add order sets the page positions, so changing it means changing the indices in
		// onClick and selectSubject too.
		fragments.add(frag_recommend);
		fragments.add(frag_rank);
		fragments.add(frag_subject);
		fragments.add(frag_free);
		fragments.add(frag_category);
		pager.setAdapter(new BookCityAdapter(this, getActivity()
				.getSupportFragmentManager()));
		pager.setOnPageChangeListener(new BookCityPageListener(this));
		// The menu offset passes this DimenUtil value for 45 plus 44, with the screen height; the
		// cast needs the host to be V2MainActivity.
		int viewLine = DimenUtil.dipToPx(context, 45);
		((V2MainActivity) getActivity()).setMenuEnabled(true);
		((V2MainActivity) getActivity()).setMenuOffset(viewLine + 44,
				screenHeight);
		// When loginState is anything other than 1, the subject tab's label is replaced with this
		// text.
		if (AppConfig.loginState != 1)
			tabSubject.setText("专题");
		return view;
	}

	/**
	 * The pages sit in the activity's fragment manager (support-v4 r7 has no child manager), so
	 * when this page is replaced they leave with it; a new book city builds new ones.
	 */
	@Override
	public void onDestroyView() {
		// isRemoving is true only when this fragment itself is being removed, not when its view is
		// merely rebuilt, so the pages are kept across a view rebuild.
		if (isRemoving()) {
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			// Only pages that were added to the manager are removed, and all removals go through a
			// single transaction that is committed together.
			for (Object page : fragments)
				if (((Fragment) page).isAdded())
					transaction.remove((Fragment) page);
			transaction.commit();
		}
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_btn:
			((V2MainActivity) getActivity()).closeMenu();
			break;
		case R.id.book_tab_recommend:
			pager.setCurrentItem(0);
			break;
		case R.id.book_tab_rank:
			pager.setCurrentItem(1);
			break;
		case R.id.book_tab_subject:
			pager.setCurrentItem(2);
			break;
		case R.id.book_tab_free:
			pager.setCurrentItem(3);
			break;
		case R.id.book_tab_cate:
			pager.setCurrentItem(4);
			break;
		case R.id.search_btn:
			Intent intent = new Intent();
			intent.setClass(getActivity(), SearchActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}
	}

	/**
	 * A static nested class holding an explicit owner reference, so it reads the owner's fragments
	 * list without being an inner class.
	 */
	public static class BookCityAdapter extends FragmentStatePagerAdapter {
		final V2BookCityFragment fragment;

		public BookCityAdapter(
				V2BookCityFragment owner, FragmentManager fm) {
			super(fm);
			fragment = owner;
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the same prebuilt instance each time the pager asks for a position, rather
			// than creating a new fragment.
			return (Fragment) fragment.fragments.get(position);
		}

		@Override
		public int getCount() {
			// Always 5 here, the number of pages added in onCreateView.
			return fragment.fragments.size();
		}
	}
}
