/*
 * Shows the recommend page: inflates the layout, wires its clickable views to this fragment's
 * onClick, and starts a background RecommendTask whose results go to bookHandler while a
 * LoadingView spins. showBanners fills up to four banner images from bannerBooks, sets the grid to
 * originalBooks, hides the loading view and slides in notifyText. The four category tabs each swap
 * the grid adapter to one of four book lists and keep the category field in step, so the more
 * button opens a list for whichever tab is highlighted. The shuffle methods build random index
 * permutations of recommendBooks, hotBooks and sideBooks. The static helpers take the fragment as
 * a parameter, so listener, callback and handler classes in this package that hold a fragment
 * reference can call them.
 */
package com.lorribex.mr.bookcityfragmet;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.V2MainActivity;
import com.lorribex.mr.activity.V2_SY_MoreBookActivity;
import com.lorribex.mr.adapter.GridBookAdapter;
import com.lorribex.mr.mainfragment.V2BookCityFragment;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.CategoryItem;
import com.lorribex.mr.model.BookDetail;
import com.lorribex.mr.network.ImageLoader;
import com.lorribex.mr.network.RecommendTask;
import com.lorribex.view.BootstrapCircleThumbnail;
import com.lorribex.view.MyScrollView;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.ActionListener;
import com.teltetra.view.ActivityLauncher;
import com.teltetra.view.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Acts as the click listener for every view registered in onCreateView and as the LoadingView
 * retry listener (onAction).
 */
public class RecommendFragment extends Fragment implements OnClickListener,
		ActionListener {
	private ImageView bannerImage1;
	private ImageView bannerImage2;
	private ImageView bannerImage3;
	private ImageView bannerImage4;
	private LinearLayout originalTab;
	private LinearLayout publishedTab;
	private LinearLayout maleTab;
	private LinearLayout femaleTab;
	GridView bookGrid;
	private MyScrollView mainScroll;
	/**
	 * Raw lists created empty in onCreateView; each onCreateView replaces them, so data loaded for
	 * an earlier view is dropped. showBanners casts bannerBooks entries to CategoryItem, and the
	 * featured-book click casts featuredBooks entries to BookDetail.
	 */
	ArrayList recommendBooks;
	ArrayList bannerBooks;
	ArrayList originalBooks;
	ArrayList maleBooks;
	ArrayList femaleBooks;
	ArrayList publishedBooks;
	ArrayList sideBooks;
	ArrayList hotBooks;
	private LinearLayout backToTop;
	private TextView originalTabText;
	private TextView publishedTabText;
	private TextView maleTabText;
	private TextView femaleTabText;
	ArrayList extraBooks;
	ArrayList pendingBooks;
	private TextView recommendTitle1;
	private TextView recommendTitle2;
	private TextView recommendTitle3;
	private TextView recommendTitle4;
	private TextView subText1;
	private TextView subText2;
	private TextView subText3;
	private TextView subText4;
	private RelativeLayout cityTabOne;
	private RelativeLayout cityTabTwo;
	ScrollView rootScroll;
	LinearLayout rootContent;
	private TextView tagText1;
	private TextView tagText2;
	private TextView tagText3;
	private TextView tagText4;
	private TextView tagText5;
	private TextView tagText6;
	private TextView tagText7;
	private TextView tagText8;
	TextView headerTitle;
	TextView headerSubtitle;
	BootstrapCircleThumbnail avatarView;
	ListView rankListA;
	ArrayList tagViews;
	ArrayList recommendTitles;
	private ArrayList recommendSubs;
	AlphaAnimation fadeAnimation;
	ArrayList bannerViews;
	PopupWindow popupWindow;
	Dialog progressDialog;
	TextView notifyText;
	ToastDialog dialogFactory;
	/**
	 * Passed to RecommendItemClickListener2 by value when the view is built, so changing it
	 * afterwards would not reach that listener; it is also sent to the more-books screen.
	 */
	int mode = 1;
	ImageLoader imageLoader;
	private ArrayList cachedBooks;
	/**
	 * bookHandler receives RecommendTask results and also runs the delayed RecommendPopupTask.
	 */
	Handler bookHandler = new RecommendFragmentHandler(this);
	Handler refreshHandler = new RecommendRewardHandler(this);
	private V2MainActivity activity;
	LoadingView loadingView;
	private Button moreButton;
	ListView rankListB;
	TextView featuredTitle;
	TextView featuredAuthor;
	ImageView featuredCover;
	private RelativeLayout featuredBookLayout;
	ArrayList recommendOrder;
	ArrayList hotOrder;
	ArrayList sideOrder;
	ArrayList featuredBooks;
	/**
	 * In this class it only takes the values 1, 2, 4 and 5, one per category tab; it selects the
	 * grid list and the extras sent by the more button.
	 */
	int category = 1;

	static void loadCoverImage(RecommendFragment fragment, ImageView view,
			String url) {
		// Static so callbacks and listeners built with a fragment reference can start loads.
		// RecommendImageCallback receives the same target view.
		fragment.imageLoader.display(url, view, fragment.getActivity(),
				new RecommendImageCallback(fragment, view), 200);
	}

	static void loadAvatarImage(RecommendFragment fragment,
			BootstrapCircleThumbnail thumbnail, String url) {
		// The loader gets no target view here. The thumbnail goes only to RecommendThumbnailCallback.
		fragment.imageLoader.display(url, null, fragment.getActivity(),
				new RecommendThumbnailCallback(fragment, thumbnail), 200);
	}

	/**
	 * Each call starts a new thread with its own task, so two quick calls run two requests in
	 * parallel, and both report to bookHandler.
	 */
	private void loadBooks() {
		Map params = new HashMap();
		params.put("code", "1");
		// Login state and current site come from static AppConfig fields and are read at call
		// time, not cached.
		params.put("operatorId",  String.valueOf(AppConfig.loginState));
		params.put("channelId", String.valueOf(AppConfig.currentSite));
		params.put("flag", "3");
		params.put("pageNo", "1");
		// Requests the first page with six items.
		params.put("pageSize", "6");
		RecommendTask task = new RecommendTask(getActivity(),
				bookHandler, params);
		// Network work runs off the UI thread; the result comes back as a message to bookHandler.
		new Thread(task).start();
	}

	/**
	 * Needs onCreateView to have run, because it uses bannerViews, bookGrid, loadingView and
	 * notifyText without null checks.
	 */
	static void showBanners(RecommendFragment fragment) {
		ArrayList list = fragment.bannerBooks;
		// A null or empty banner list only skips the banners; the grid, loading view and animation
		// below still run.
		if (list != null && list.size() > 0) {
			// at most four banner slots
			for (int i = 0; i < list.size() && i != 4; i++) {
				// Each banner has its own try, so a bad entry (for example a ClassCastException on
				// the cast) is logged and the rest still load.
				try {
					CategoryItem book = (CategoryItem) list.get(i);
					ImageView view = (ImageView) fragment.bannerViews.get(i);
					// The listener gets the index and the whole list, not the single item, so it
					// reads the list when clicked.
					view.setOnClickListener(new RecommendBannerClickListener(
							fragment, i, list));
					String url = book.getUrl();
					fragment.imageLoader.display(url, view,
							fragment.getActivity(),
							new RecommendNullableImageCallback(fragment, view), 200);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The grid is always reset to originalBooks here, whatever category is currently set.
		fragment.bookGrid.setAdapter(new GridBookAdapter(fragment.getActivity(),
				fragment.originalBooks, fragment.bookGrid));
		fragment.loadingView.hide();
		// Slides notifyText down from 80 pixels above its place over three seconds, overshooting
		// slightly before settling.
		TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F,
				-80.0F, 0.0F);
		animation.setInterpolator(new OvershootInterpolator());
		animation.setDuration(3000L);
		fragment.notifyText.startAnimation(animation);
	}

	// Builds a random permutation of the indexes of recommendBooks
	static void shuffleRecommendOrder(RecommendFragment fragment) {
		int count = 0;
		fragment.recommendOrder = new ArrayList();
		Vector indices = new Vector();
		int remaining = fragment.recommendBooks.size();
		for (int i = 0; i < fragment.recommendBooks.size(); i++) {
			indices.add(Integer.valueOf(i));
		}
		while (count < fragment.recommendBooks.size()) {
			// Math.random() is in [0,1), so pick always lies between 0 and remaining - 1 and
			// indexes a live entry.
			int pick = (int) (Math.random() * remaining);
			fragment.recommendOrder.add((Integer) indices.get(pick));
			// pick is an int, so this calls Vector.remove(int), which removes by position rather
			// than by the Integer value.
			indices.remove(pick);
			count++;
			// remaining tracks indices.size(), so after each removal the next pick ranges only
			// over the indexes not yet chosen.
			remaining--;
		}
	}

	// Builds a random permutation of the indexes of hotBooks
	static void shuffleHotOrder(RecommendFragment fragment) {
		int count = 0;
		fragment.hotOrder = new ArrayList();
		Vector indices = new Vector();
		int remaining = fragment.hotBooks.size();
		for (int i = 0; i < fragment.hotBooks.size(); i++) {
			indices.add(Integer.valueOf(i));
		}
		while (count < fragment.hotBooks.size()) {
			int pick = (int) (Math.random() * remaining);
			fragment.hotOrder.add((Integer) indices.get(pick));
			indices.remove(pick);
			count++;
			remaining--;
		}
	}

	// Builds a random permutation of the indexes of sideBooks
	static void shuffleSideOrder(RecommendFragment fragment) {
		int count = 0;
		fragment.sideOrder = new ArrayList();
		Vector indices = new Vector();
		int remaining = fragment.sideBooks.size();
		for (int i = 0; i < fragment.sideBooks.size(); i++) {
			indices.add(Integer.valueOf(i));
		}
		while (count < fragment.sideBooks.size()) {
			int pick = (int) (Math.random() * remaining);
			fragment.sideOrder.add((Integer) indices.get(pick));
			indices.remove(pick);
			count++;
			remaining--;
		}
	}

	final Handler delayHandler = new Handler();
	Runnable delayTask = new RecommendScrollTask(this);
	
  @Override
	public final void onAction() {
		if (activity.giftList.size() == 0) {
			 loadingView.showLoading(null);
			 loadBooks();
		}
  }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so root layout params from the XML are not applied against
		// the container.
		View view = inflater.inflate(R.layout.v2_city_recommend, null);
		bannerImage1 = (ImageView) view.findViewById(R.id.banner1);
		bannerImage2 = (ImageView) view.findViewById(R.id.banner2);
		bannerImage3 = (ImageView) view.findViewById(R.id.banner3);
		bannerImage4 = (ImageView) view.findViewById(R.id.banner4);
		
		tagText1 = (TextView) view.findViewById(R.id.tag1);
		tagText2 = (TextView) view.findViewById(R.id.tag2);
		tagText3 = (TextView) view.findViewById(R.id.tag3);
		tagText4 = (TextView) view.findViewById(R.id.tag4);
		
		tagText5 = (TextView) view.findViewById(R.id.tag5);
		tagText6 = (TextView) view.findViewById(R.id.tag6);
		tagText7 = (TextView) view.findViewById(R.id.tag7);
		tagText8 = (TextView) view.findViewById(R.id.tag8);
		
		notifyText = (TextView) view.findViewById(R.id.notify);

		originalTab = (LinearLayout) view.findViewById(R.id.original_tab);
		publishedTab = (LinearLayout) view.findViewById(R.id.publish_tab);
		maleTab = (LinearLayout) view.findViewById(R.id.male_tab);
		femaleTab = (LinearLayout) view.findViewById(R.id.famale_tab);

		bookGrid = (GridView) view.findViewById(R.id.book_grid);

		mainScroll = (MyScrollView) view.findViewById(R.id.main_scroll);

		backToTop = (LinearLayout) view.findViewById(R.id.back_to_top);

		originalTabText = (TextView) view.findViewById(R.id.original_text);
		publishedTabText = (TextView) view.findViewById(R.id.publish_text);
		maleTabText = (TextView) view.findViewById(R.id.male_text);
		femaleTabText = (TextView) view.findViewById(R.id.female_text);

		// define the more button
		moreButton = (Button) view.findViewById(R.id.more_button);

		recommendTitle1 = (TextView) view.findViewById(R.id.recommend_title_1);
		recommendTitle2 = (TextView) view.findViewById(R.id.recommend_title_2);
		recommendTitle3 = (TextView) view.findViewById(R.id.recommend_title_3);
		recommendTitle4 = (TextView) view.findViewById(R.id.recommend_title_4);

		subText1 = (TextView) view.findViewById(R.id.sub_text_1);
		subText2 = (TextView) view.findViewById(R.id.sub_text_2);
		subText3 = (TextView) view.findViewById(R.id.sub_text_3);
		subText4 = (TextView) view.findViewById(R.id.sub_text_4);

		cityTabOne = (RelativeLayout) view.findViewById(R.id.city_tab_1);
		cityTabTwo = (RelativeLayout) view.findViewById(R.id.city_tab_2);

		headerTitle = (TextView) view.findViewById(R.id.header_title);
		headerSubtitle = (TextView) view.findViewById(R.id.header_subtitle);
		avatarView = (BootstrapCircleThumbnail) view.findViewById(R.id.avatar);
		rankListA = (ListView) view.findViewById(R.id.top_ranking_list);

		featuredTitle = (TextView) view.findViewById(R.id.featured_book_title);
		featuredAuthor = (TextView) view
				.findViewById(R.id.featured_book_author);
		featuredCover = (ImageView) view.findViewById(R.id.featured_book_cover);
		rankListB = (ListView) view.findViewById(R.id.featured_category_list);

		rootScroll = (ScrollView) view.findViewById(R.id.v2_scroll_container);
		rootContent = (LinearLayout) view.findViewById(R.id.root_content);

		// These fields are declared after this method; Java allows that, and they must be assigned
		// here before any tab click uses them.
		originalArrow = (ImageView) view.findViewById(R.id.original_show);
		publishedArrow = (ImageView) view.findViewById(R.id.publish_show);
		maleArrow = (ImageView) view.findViewById(R.id.male_show);
		femaleArrow = (ImageView) view.findViewById(R.id.famale_show);

		originalIcon = (ImageView) view.findViewById(R.id.original_icon);
		publishedIcon = (ImageView) view.findViewById(R.id.publish_icon);
		maleIcon = (ImageView) view.findViewById(R.id.male_icon);
		femaleIcon = (ImageView) view.findViewById(R.id.famale_icon);

		featuredBookLayout = (RelativeLayout) view
				.findViewById(R.id.featured_book_content);

		tagViews = new ArrayList();

		// Fade-in from transparent to opaque over six seconds with overshoot.
		fadeAnimation = new AlphaAnimation(0, 1);
		fadeAnimation.setInterpolator(new OvershootInterpolator());
		fadeAnimation.setDuration(6000);

		bannerBooks = new ArrayList();
		recommendBooks = new ArrayList();
		originalBooks = new ArrayList();
		publishedBooks = new ArrayList();
		maleBooks = new ArrayList();
		femaleBooks = new ArrayList();
		sideBooks = new ArrayList();
		hotBooks = new ArrayList();

		recommendSubs = new ArrayList();
		recommendTitles = new ArrayList();
		extraBooks = new ArrayList();
		featuredBooks = new ArrayList();
		pendingBooks = new ArrayList();

		imageLoader = new ImageLoader();
		cachedBooks = new ArrayList();

		// The cast requires the host activity to be V2MainActivity; onAction reads giftList
		// through it.
		activity = (V2MainActivity) getActivity();

		View popupView = LayoutInflater.from(getActivity()).inflate(
				R.layout.v2_city_notify, null);
		ImageView dismissButton = (ImageView) popupView.findViewById(R.id.dismiss_button);
		Button rewardButton = (Button) popupView.findViewById(R.id.reward_button);
		dismissButton.setOnClickListener(new RecommendDismissClickListener(
				this));
		rewardButton.setOnClickListener(new RecommendRewardClickListener(this));
		// The popup is built once per view and reused each time notifyText is clicked; passing
		// true makes it focusable.
		popupWindow = new PopupWindow(popupView,
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, true);
		// On older platform versions a PopupWindow closes on an outside touch or back press only
		// if it has a background, so an empty drawable is set.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.popup_window_anim);

		// List order follows tag1 to tag8, so the tag at index i is tagText(i+1).
		tagViews.add(tagText1);
		tagViews.add(tagText2);
		tagViews.add(tagText3);
		tagViews.add(tagText4);
		tagViews.add(tagText5);
		tagViews.add(tagText6);
		tagViews.add(tagText7);
		tagViews.add(tagText8);

		// Titles and subtitles are stored in the same order, so index i of recommendTitles and
		// recommendSubs refer to the same slot.
		recommendTitles.add(recommendTitle1);
		recommendTitles.add(recommendTitle2);
		recommendTitles.add(recommendTitle3);
		recommendTitles.add(recommendTitle4);

		recommendSubs.add(subText1);
		recommendSubs.add(subText2);
		recommendSubs.add(subText3);
		recommendSubs.add(subText4);

		dialogFactory = new ToastDialog(getActivity());
		progressDialog = dialogFactory.createTipDialog();
		progressDialog.setCanceledOnTouchOutside(false);
		
		
       
		// All these views are routed to onClick, which switches on the view id.
		notifyText.setOnClickListener(this);
		tagText1.setOnClickListener(this);
		tagText2.setOnClickListener(this);
		tagText3.setOnClickListener(this);
		tagText4.setOnClickListener(this);
		tagText5.setOnClickListener(this);
		tagText6.setOnClickListener(this);
		tagText7.setOnClickListener(this);
		tagText8.setOnClickListener(this);
		originalTab.setOnClickListener(this);
		publishedTab.setOnClickListener(this);
		maleTab.setOnClickListener(this);
		femaleTab.setOnClickListener(this);
		backToTop.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		cityTabOne.setOnClickListener(this);
		cityTabTwo.setOnClickListener(this);
		featuredBookLayout.setOnClickListener(this);

		// A transparent selector so a pressed grid cell shows no highlight.
		bookGrid.setSelector(new ColorDrawable(0));

		// Order must match banner indexes used in showBanners: index 0 is banner1 and so on.
		bannerViews = new ArrayList();
		bannerViews.add(bannerImage1);
		bannerViews.add(bannerImage2);
		bannerViews.add(bannerImage3);
		bannerViews.add(bannerImage4);

		bookGrid.setOnItemClickListener(new RecommendItemClickListener2(this,
				mode));

		loadingView = (LoadingView) view.findViewById(R.id.loading_indicator);
		// The loading view is shown before the request starts, so it is visible until showBanners
		// hides it.
		loadingView.showLoading(null);
		loadingView.setOnRetryListener(this);
		loadBooks();
		// RecommendPopupTask is posted two seconds after the load starts, independently of whether
		// the load has finished.
		bookHandler.postDelayed(new RecommendPopupTask(this), 2000);
  
		return view;
	}

	private ImageView originalArrow;
	private ImageView publishedArrow;
	private ImageView maleArrow;
	private ImageView femaleArrow;
	private ImageView originalIcon;
	private ImageView publishedIcon;
	private ImageView maleIcon;
	private ImageView femaleIcon;

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Sends mode and the current category; the name extra is set only for categories 1, 2, 4
		// and 5, one label per tab.
		case R.id.more_button:
			intent = new Intent();
			intent.setClass(getActivity(), V2_SY_MoreBookActivity.class);
			intent.putExtra("mode", mode);
			intent.putExtra("cate", category);
			if (category == 1)
				intent.putExtra("name", "原创图书");
			else if (category == 2)
				intent.putExtra("name", "出版图书");
			else if (category == 4)
				intent.putExtra("name", "男频");
			else if (category == 5)
				intent.putExtra("name", "女频");
			startActivity(intent);
			break;
		// Clicking the tab that is already selected returns early, so the adapter is not rebuilt.
		// Otherwise every branch restyles all four tabs (text colour, arrow, icon, background) so
		// only one looks selected, then sets category and swaps the grid list.
		case R.id.original_tab:
			if (category == 1)
				return;

			originalTabText.setTextColor(Color.WHITE);
			maleTabText.setTextColor(getResources().getColor(R.color.text_gray));
			femaleTabText.setTextColor(getResources()
					.getColor(R.color.text_gray));
			publishedTabText.setTextColor(getResources().getColor(
					R.color.text_gray));

			originalArrow.setVisibility(View.VISIBLE);
			publishedArrow.setVisibility(View.INVISIBLE);
			femaleArrow.setVisibility(View.INVISIBLE);
			maleArrow.setVisibility(View.INVISIBLE);

			originalIcon.setImageResource(R.drawable.v2_original_book);
			publishedIcon.setImageResource(R.drawable.v2_pblished_book_gray);
			femaleIcon.setImageResource(R.drawable.v2_famale_book_gray);
			maleIcon.setImageResource(R.drawable.v2_male_book_gray);

			category = 1;
			originalTab.setBackgroundResource(R.drawable.bg_orange_shape);
			publishedTab.setBackgroundResource(R.drawable.bg_white_shape);
			maleTab.setBackgroundResource(R.drawable.bg_white_shape);
			femaleTab.setBackgroundResource(R.drawable.bg_white_shape);

			// A new adapter is created on every switch, so the grid shows the current contents of
			// the list.
			bookGrid.setAdapter(new GridBookAdapter(getActivity(),
					originalBooks, bookGrid));

			 
			break;
		// Same pattern as the original tab, for category 2 and publishedBooks.
		case R.id.publish_tab:
			if (category == 2)
				return;
			else {
				category = 2;
				originalTab.setBackgroundResource(R.drawable.bg_white_shape);
				maleTab.setBackgroundResource(R.drawable.bg_white_shape);
				femaleTab.setBackgroundResource(R.drawable.bg_white_shape);
				originalTabText.setTextColor(getResources().getColor(
						R.color.text_gray));
				publishedTab.setBackgroundResource(R.drawable.bg_orange_shape);
				publishedTabText.setTextColor(Color.WHITE);
				maleTabText.setTextColor(getResources()
						.getColor(R.color.text_gray));
				femaleTabText.setTextColor(getResources().getColor(
						R.color.text_gray));

				originalArrow.setVisibility(View.INVISIBLE);
				publishedArrow.setVisibility(View.VISIBLE);
				femaleArrow.setVisibility(View.INVISIBLE);
				maleArrow.setVisibility(View.INVISIBLE);

				originalIcon.setImageResource(R.drawable.v2_original_book_gray);
				publishedIcon.setImageResource(R.drawable.v2_pblished_book);
				femaleIcon.setImageResource(R.drawable.v2_famale_book_gray);
				maleIcon.setImageResource(R.drawable.v2_male_book_gray);

				bookGrid.setAdapter(new GridBookAdapter(getActivity(),
						publishedBooks, bookGrid));
			}
			break;

		// Same pattern for category 4 and maleBooks.
		case R.id.male_tab:
			if (category == 4)
				return;
			else {
				category = 4;
				maleTabText.setTextColor(getResources().getColor(
						R.color.text_orange_light));
				maleTab.setBackgroundResource(R.drawable.bg_orange_shape);
				originalTab.setBackgroundResource(R.drawable.bg_white_shape);
				publishedTab.setBackgroundResource(R.drawable.bg_white_shape);

				femaleTab.setBackgroundResource(R.drawable.bg_white_shape);
				maleTabText.setTextColor(Color.WHITE);
				originalTabText.setTextColor(getResources().getColor(
						R.color.text_gray));
				femaleTabText.setTextColor(getResources().getColor(
						R.color.text_gray));
				publishedTabText.setTextColor(getResources().getColor(
						R.color.text_gray));

				originalArrow.setVisibility(View.INVISIBLE);
				publishedArrow.setVisibility(View.INVISIBLE);
				femaleArrow.setVisibility(View.INVISIBLE);
				maleArrow.setVisibility(View.VISIBLE);

				originalIcon.setImageResource(R.drawable.v2_original_book_gray);
				publishedIcon.setImageResource(R.drawable.v2_pblished_book_gray);
				femaleIcon.setImageResource(R.drawable.v2_famale_book_gray);
				maleIcon.setImageResource(R.drawable.v2_male_book);

				bookGrid.setAdapter(new GridBookAdapter(getActivity(),
						maleBooks, bookGrid));
			}

			break;
		// Same pattern for category 5 and femaleBooks.
		case R.id.famale_tab:
			if (category == 5)
				return;
			else {
				category = 5;
				femaleTabText.setTextColor(getResources().getColor(
						R.color.text_orange_light));
				femaleTab.setBackgroundResource(R.drawable.bg_orange_shape);
				originalTab.setBackgroundResource(R.drawable.bg_white_shape);
				publishedTab.setBackgroundResource(R.drawable.bg_white_shape);
				maleTab.setBackgroundResource(R.drawable.bg_white_shape);

				femaleTabText.setTextColor(Color.WHITE);
				publishedTabText.setTextColor(getResources().getColor(
						R.color.text_gray));
				originalTabText.setTextColor(getResources().getColor(
						R.color.text_gray));
				maleTabText.setTextColor(getResources()
						.getColor(R.color.text_gray));
				
				originalArrow.setVisibility(View.INVISIBLE);
				publishedArrow.setVisibility(View.INVISIBLE);
				femaleArrow.setVisibility(View.VISIBLE);
				maleArrow.setVisibility(View.INVISIBLE);

				originalIcon.setImageResource(R.drawable.v2_original_book_gray);
				publishedIcon.setImageResource(R.drawable.v2_pblished_book_gray);
				femaleIcon
						.setImageResource(R.drawable.v2_famale_book_orange_filled);
				maleIcon.setImageResource(R.drawable.v2_male_book_gray);

				bookGrid.setAdapter(new GridBookAdapter(getActivity(),
						femaleBooks, bookGrid));
			}

			break;
			
		case R.id.notify:
			 // The top of the visible display frame is the height taken by the status bar; using
			 // it as the y offset puts the popup just below it. For example, with rect.top = 50
			 // the popup appears 50 pixels from the top of the window.
			 Rect rect = new Rect();
		     getActivity().getWindow().getDecorView()
		     .getWindowVisibleDisplayFrame(rect);
	         int yDelta = rect.top;
	         popupWindow.showAtLocation(notifyText, Gravity.TOP, 0, yDelta);
			break;
			

		case R.id.city_tab_1:
			// tabIndex is a static read by V2BookCityFragment, so it is set before selectSubject.
			// The cast assumes book_frame (the main screen's content) holds a V2BookCityFragment.
			V2BookCityFragment.tabIndex = 1;
			((V2BookCityFragment) getFragmentManager().findFragmentById(
					R.id.book_frame)).selectSubject();
			break;

		// Same as city_tab_1 but selects tab 2.
		case R.id.city_tab_2:
			V2BookCityFragment.tabIndex = 2;
			((V2BookCityFragment) getFragmentManager().findFragmentById(
					R.id.book_frame)).selectSubject();
			break;

		case R.id.back_to_top:
			// Jumps to the top immediately, without smooth scrolling.
			mainScroll.scrollTo(0, 0);
			break;

		case R.id.featured_book_content:
			// Only the first featured book is opened; with none loaded the click does nothing.
			if (featuredBooks.size() == 0)
				return;
			else {
				BookDetail book =  (BookDetail)featuredBooks.get(0);
				ActivityLauncher.openBookDetail(getActivity(), 1,
						book.getSourceUrl());
				
			}
			break;
			
		// Each tag view holds the book's URL as its view tag; views with no tag ignore the click.
		// The tag is cast to String, so a tag of another type would throw ClassCastException.
		case R.id.tag1:
			if (tagText1.getTag() != null)
			     ActivityLauncher.openBookDetail(getActivity(),1, (String) tagText1.getTag());
		   break;
			
			
		case R.id.tag2:
			if (tagText2.getTag() != null)
			     ActivityLauncher.openBookDetail(getActivity(),1, (String) tagText2.getTag());
		   break;
			
		case R.id.tag3:
			if (tagText3.getTag() != null)
			     ActivityLauncher.openBookDetail(getActivity(),1, (String) tagText3.getTag());
		   break;
			
		case R.id.tag4:
			if (tagText4.getTag() != null)
			     ActivityLauncher.openBookDetail(getActivity(),1, (String) tagText4.getTag());
		   break;
			
		case R.id.tag5:
			if (tagText5.getTag() != null)
			     ActivityLauncher.openBookDetail(getActivity(),1, (String) tagText5.getTag());
		   break;
			
		case R.id.tag6:
			if (tagText6.getTag() != null)
			     ActivityLauncher.openBookDetail(getActivity(),1, (String) tagText6.getTag());
		   break;
			
		case R.id.tag7:
			if (tagText7.getTag() != null)
			     ActivityLauncher.openBookDetail(getActivity(),1, (String) tagText7.getTag());
		   break;
			
		case R.id.tag8:
			if (tagText8.getTag() != null)
			     ActivityLauncher.openBookDetail(getActivity(),1, (String) tagText8.getTag());
		   break;
		   
		default:
			break;
		}
	}

}
