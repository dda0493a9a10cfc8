/*
 * Shows one of several article lists inside a pull-to-refresh scroll view; a numeric read mode
 * chooses which list, and the data lives in lists held by V2MainActivity. Creating the view reads
 * type and mode from the arguments and builds the list with a load-more footer. It then starts a
 * MicroListTask for page 1 on a new thread, or runs DelayedShowRunnable if the activity already
 * holds data. The filter icon opens one of two popups chosen by fragment type, and their options
 * switch the mode. Results return through resultHandler, and onAction, registered as the loading
 * view's retry listener, loads again.
 */
package com.lorribex.mr.mainfragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorribex.mr.activity.V2MainActivity;
import com.lorribex.mr.network.MicroListTask;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.ActionListener;
import com.teltetra.view.ElasticScrollView;
import com.teltetra.view.LoadingDialog;
import com.teltetra.view.LoadingView;

import java.util.ArrayList;

/**
 * 微阅读
 */
public class V2WeiReadFragment extends Fragment implements View.OnClickListener, ActionListener {

	
	/**
	 * Passed as the page size to each MicroListTask started in this class.
	 */
	int pageSize = 10;

	private int fragmentType;// 1 or 2: selects which filter popup is shown
	/**
	 * Built lazily on the first filter tap and reused afterwards. Its content depends on
	 * fragmentType, which is set only in onCreate, so it always matches.
	 */
	PopupWindow popupWindow;
	private Button backButton;
	private ImageView filterIcon;
	ElasticScrollView scrollView;
	ListView listView;
	TextView titleText;
	
	// options of the first filter popup
	private RelativeLayout anchorLayout;
	/**
	 * Options A to D stay null until the type-1 popup has been built.
	 */
	private ImageView sortOptionA;
	private ImageView sortOptionB;
	private ImageView sortOptionC;
	private ImageView sortOptionD;

	// options of the second filter popup

	private ImageView sortOptionE;
	/**
	 * Options E and F stay null until the type-2 popup has been built. E switches to mode 4
	 * through PopupOptionFourListener.
	 */
	private ImageView sortOptionF;

	// ToastDialog
	ToastDialog pagedAdapter;
	LoadingDialog loadingHelper;
	LoadingView loadingView;

	/**
	 * Chooses both the list getDataList returns and the title shown. Its initial 0 is overwritten
	 * from the arguments in onCreate.
	 */
	int readMode = 0;
	private Button footerButton;
	
	

	/*
	 * 读取结果处理器
	 */
	Handler resultHandler = new WeiReadPagerHandler(this);

	Handler sortHandler = new WeiReadDataHandler(this);
	
	Handler refreshHandler = new WeiReadListHandler(this);

	/**
	 * onCreate reads "type" and "mode" back from this bundle, so the fragment must be created
	 * here, or with the same arguments.
	 */
	public static V2WeiReadFragment newInstance(int type, int readMode) {
		V2WeiReadFragment wdfragment = new V2WeiReadFragment();

		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putInt("mode", readMode);
		wdfragment.setArguments(bundle);
		return wdfragment;
	}

	/*
	 * Sizes the list to the summed height of its items so it can sit inside the scroll view.
	 */
	static void setListViewHeight(ListView listView) {
		// Each row is measured unconstrained, since measure(0, 0) gives both sides UNSPECIFIED,
		// and the row heights are summed. The dividers then add (count - 1) times the divider
		// height, plus 5 pixels. Three 100 px rows with 2 px dividers give 300 + 4 + 5 = 309.
		ListAdapter adapter = listView.getAdapter();
		if (adapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < adapter.getCount(); i++) {
				View item = adapter.getView(i, null, listView);
				item.measure(0, 0);
				totalHeight += item.getMeasuredHeight();
			}
			// With no rows and 2 px dividers, the height comes to -2 + 0 + 5 = 3. A list with no
			// adapter keeps its old height.
			listView.getLayoutParams().height = listView.getDividerHeight() * (adapter.getCount() - 1) + totalHeight + 5;
		}
	}

	/**
	 * Sets the mode and its title. Modes 0 and anything above 6 keep the current title. The method
	 * then either signals resultHandler at once, when the activity already holds data for the
	 * mode, or shows the loader and fetches page 1 on a background thread.
	 */
	static void changeReadMode(V2WeiReadFragment fragment, int mode) {
		fragment.readMode = mode;
		switch (mode) {
		case 1:
			fragment.titleText.setText(fragment.getString(2131165298));
			break;
		case 2:
			fragment.titleText.setText(fragment.getString(2131165299));
			break;
		case 3:
			fragment.titleText.setText(fragment.getString(2131165300));
			break;
		case 4:
			fragment.titleText.setText(fragment.getString(2131165302));
			break;
		case 5:
			fragment.titleText.setText(fragment.getString(2131165297));
			break;
		case 6:
			fragment.titleText.setText("全部");
			break;
		default:
			break;
		}
		if (fragment.getDataList(mode).size() > 0) {
			fragment.resultHandler.sendEmptyMessage(1);
		} else {
			fragment.loadingView.showLoading(null);
			new Thread(new MicroListTask(fragment.resultHandler, fragment.getDataList(mode), 1,
					fragment.pageSize, mode)).start();
		}
	}

	/**
	 * Replaces the activity's list for a mode with a new empty one, so the next changeReadMode or
	 * view creation for that mode fetches again. Unknown modes, such as 6, reset personList,
	 * matching the fallback in getDataList.
	 */
	static void resetDataList(V2WeiReadFragment fragment, int mode) {
		switch (mode) {
		case 0:
			((V2MainActivity) fragment.getActivity()).personList = new ArrayList();
			break;
		case 1:
			((V2MainActivity) fragment.getActivity()).bookList = new ArrayList();
			break;
		case 2:
			((V2MainActivity) fragment.getActivity()).rankList = new ArrayList();
			break;
		case 3:
			((V2MainActivity) fragment.getActivity()).noticeList = new ArrayList();
			break;
		case 4:
			((V2MainActivity) fragment.getActivity()).adList = new ArrayList();
			break;
		case 5:
			((V2MainActivity) fragment.getActivity()).spareList = new ArrayList();
			break;
		default:
			((V2MainActivity) fragment.getActivity()).personList = new ArrayList();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Throws if the arguments set by newInstance are missing, because getArguments would
		// return null.
		Bundle bundle = this.getArguments();
		fragmentType = bundle.getInt("type");
		readMode = bundle.getInt("mode");



		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(2130903198, null);
		backButton = (Button) (v.findViewById(2131297166));
		filterIcon = (ImageView) (v.findViewById(2131297167));
		anchorLayout = (RelativeLayout) (v.findViewById(2131297165));
		pagedAdapter = new ToastDialog(this.getActivity());
		loadingHelper = new LoadingDialog(getActivity());
		scrollView = (ElasticScrollView) v.findViewById(2131297169);
		titleText = (TextView) (v.findViewById(2131297168));
		
		filterIcon.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// The list is built in code and added as the elastic scroll view's header, so it scrolls
		// with the pull-to-refresh content.
		listView = new ListView(getActivity());
		listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					 ViewGroup.LayoutParams.WRAP_CONTENT));
		listView.setDivider(null);
		listView.setSelector(getResources().getDrawable(2131034144));
		// A cache colour hint of 0 keeps rows from being drawn over a solid fill while scrolling.
		listView.setCacheColorHint(0);
		
		//footer view
		footerButton = new Button(getActivity());
		footerButton.setText("加载更多");
		// Added before any adapter is set; older ListView versions allow footers only in that
		// order.
		listView.addFooterView(footerButton);
		footerButton.setOnClickListener(new LoadMoreClickListener(this));
		
		scrollView.addHeaderView(listView);
		scrollView.setOnRefreshListener(new WeiReadRefreshListener(this));


		((V2MainActivity)getActivity()).setMenuOffset(0, 0);
		loadingView = (LoadingView) v.findViewById(2131296265);
		// A retry on the loading view calls back into onAction.
		loadingView.setOnRetryListener(this);
		
		loadingView.showLoading(null);
		
		
		// Mode 6 uses the literal title "全部"; mode 0 keeps the title from the layout.
		switch(readMode) {
		case 1:
			titleText.setText(getString(2131165298));
			break;
		case 2:
			titleText.setText(getString(2131165299));
			break;
		case 3:
			titleText.setText(getString(2131165300));
			break;
		case 4:
			titleText.setText(getString(2131165302));
			break;
		case 5:
			titleText.setText(getString(2131165297));
			break;
		case 6:
			titleText.setText("全部");
			break;
		default:
			break;
		}

		// An empty list for the mode means a fetch. Otherwise the activity's existing data is
		// shown through DelayedShowRunnable without a network call.
		if (getDataList(readMode).size() == 0) {
			new Thread(new MicroListTask(resultHandler, getDataList(readMode), 1,
					pageSize, readMode)).start();
		} else {
			new Thread(new DelayedShowRunnable(this)).start();
		}

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back button closes the activity's side menu.
		case 2131297166:
			((V2MainActivity)this.getActivity()).closeMenu();
			break;
		case 2131297167:
			// Only fragment types 1 and 2 build a popup.
			if (this.fragmentType == 1) {
					if (popupWindow == null) {
						View view = LayoutInflater.from(this.getActivity()).inflate(
								2130903095, null);
						sortOptionA = (ImageView) view.findViewById(2131296501);
						sortOptionB = (ImageView) view.findViewById(2131296502);
						sortOptionC = (ImageView) view.findViewById(2131296503);
						sortOptionD = (ImageView) view
								.findViewById(2131296504);

						sortOptionA.setOnClickListener(new ReadModeSixClickListener(this));
						sortOptionB.setOnClickListener(new ReadModeOneClickListener(this));
						sortOptionC.setOnClickListener(new ReadModeTwoClickListener(this));
						sortOptionD.setOnClickListener(new ReadModeThreeClickListener(this));

						popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT, true);
						// An empty BitmapDrawable background lets the focusable popup close on an
						// outside tap or the back key.
						popupWindow.setBackgroundDrawable(new BitmapDrawable());
						popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
					}

				} else if (this.fragmentType == 2) {
					if (popupWindow == null) {
						View view = LayoutInflater.from(this.getActivity()).inflate(
								2130903094, null);
						sortOptionE = (ImageView) view.findViewById(2131296500);
						sortOptionF = (ImageView) view.findViewById(2131296499);

						sortOptionE.setOnClickListener(new PopupOptionFourListener(this));
						sortOptionF.setOnClickListener(new ReadModeFiveClickListener(this));

						popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT, true);
						popupWindow.setBackgroundDrawable(new BitmapDrawable());
						popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
					}
				}
				popupWindow.showAsDropDown(anchorLayout);
				// highlight the option of the current mode
				switch (readMode) {
				// Modes 0 to 3 and 6 belong to the type-1 popup and modes 4 to 5 to the type-2 popup.
				// Each case touches only the option views of its own popup.
				case 0:
				case 6:
					// Each option has two image resources. Option A shows its alternate image only
					// in modes 0 and 6, and B, C and D show theirs in modes 1, 2 and 3.
					sortOptionA.setImageResource(2130837695);
					sortOptionB.setImageResource(2130837702);
					sortOptionC.setImageResource(2130837696);
					sortOptionD.setImageResource(2130837704);

					break;
				case 1:
					sortOptionA.setImageResource(2130837694);
					sortOptionB.setImageResource(2130837703);
					sortOptionC.setImageResource(2130837696);
					sortOptionD.setImageResource(2130837704);

					break;
				case 2:
					sortOptionA.setImageResource(2130837694);
					sortOptionB.setImageResource(2130837702);
					sortOptionC.setImageResource(2130837697);
					sortOptionD.setImageResource(2130837704);
					break;
				case 3:
					sortOptionA.setImageResource(2130837694);
					sortOptionB.setImageResource(2130837702);
					sortOptionC.setImageResource(2130837696);
					sortOptionD.setImageResource(2130837705);

					break;
				case 4:

					// E and F swap between their two images depending on whether the mode is 4 or
					// 5.
					sortOptionE.setImageResource(2130837701);
					sortOptionF.setImageResource(2130837698);

					break;
				case 5:
					sortOptionE.setImageResource(2130837700);
					sortOptionF.setImageResource(2130837699);

					break;
				default:
					break;

				}
			
			break;
		default:
			break;
		}

	}
	
		


	/**
	 * Maps a mode to one of the activity's six lists: 0 personList, 1 bookList, 2 rankList, 3
	 * noticeList, 4 adList, 5 spareList. Any other mode, such as 6, falls back to personList. The
	 * activity field is read on every call, so a list swapped by resetDataList is seen at once.
	 */
	final ArrayList getDataList(int type) {
		if (type == 0) {
			return ((V2MainActivity)this.getActivity()).personList;
		} else if (type == 1) {
			return ((V2MainActivity)this.getActivity()).bookList;
		} else if (type == 2) {
			return ((V2MainActivity)this.getActivity()).rankList;
		} else if (type == 3) {
			return ((V2MainActivity)this.getActivity()).noticeList;
		}else if (type == 4) {
			return ((V2MainActivity)this.getActivity()).adList;
		}else if (type == 5) {
			return ((V2MainActivity)this.getActivity()).spareList;
		} else {
			return ((V2MainActivity)this.getActivity()).personList;
		}

	}

	/**
	 * Retry path. It shows the loader and sets a title chosen by fragment type rather than by
	 * mode. It then fetches page 1 when the mode's list is empty, or runs a delayed runnable over
	 * the cached data. Fragment types other than 1 and 2 only show the loader.
	 */
	@Override
	public final void onAction() {
		loadingView.showLoading(null);
		if (this.fragmentType == 1) {
				titleText.setText(getString(2131165296));
				if (getDataList(readMode).size() == 0) {
					new Thread(new MicroListTask(resultHandler, getDataList(readMode),
							1, pageSize, readMode)).start();
				} else {
					new Thread(new DelayedRefreshRunnable(this)).start();
				}

		} else if (fragmentType == 2) {
			titleText.setText(getString(2131165297));

			if (getDataList(readMode).size() == 0) {
				new Thread(new MicroListTask(resultHandler, getDataList(readMode),
						1, pageSize, readMode)).start();
			} else {
				new Thread(new DelayedReloadRunnable(this)).start();
			}
		}
		
	}




}
