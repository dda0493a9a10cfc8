/*
 * Hosts the app's main screen: a sliding side menu around a single content frame whose fragment is
 * swapped as the user picks tabs. onCreate registers push tags and then calls initState, which
 * builds the shared data lists and commits the start fragment chosen by the intent. openTab is
 * driven by the menu, records each visited tab in tabHistory and trims it. onKeyDown walks that
 * history back through switchTab. Every tab change first empties the fragment back stack, so the
 * content frame holds only the current tab's fragment.
 */
package com.lorribex.mr.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.baidu.android.pushservice.PushManager;
import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.user.V2UserMainActivity;
import com.lorribex.mr.mainfragment.PersionSettingFragment;
import com.lorribex.mr.mainfragment.V2BookCityFragment;
import com.lorribex.mr.mainfragment.V2GiftBookMainFragment;
import com.lorribex.mr.mainfragment.V2MenuFragment;
import com.lorribex.mr.mainfragment.V2SettingFragment;
import com.lorribex.mr.mainfragment.V2ShuJiaFragment;
import com.lorribex.mr.mainfragment.V2WeiReadFragment;
import com.lorribex.mr.mainfragment.V2ZbMainFragment;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.push.MetaDataReader;
import com.teltetra.util.AppInfo;
import com.teltetra.util.BackgroundStarter;
import com.teltetra.util.ShareIntents;
import com.teltetra.view.SlidingMenu;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class V2MainActivity extends BaseFragmentActivity {
	/**
	 * Static, so it is shared by every instance of this activity; within this class only initState
	 * assigns it, and later tab changes leave it at the start tab.
	 */
	public static int currentTab = 0;// 当前所在tab
	/**
	 * Filled by initState with keys 0, 1 and 2, each mapped to its own empty list.
	 */
	public HashMap listMap;
	public int[] modeCounts;// 模块项目数
	public V2MenuFragment menuFragment;// tab选择滑动块
	private int startMode;// 进入主界面模式
	public SlidingMenu slidingMenu;

	public HashMap pageMap;
	/**
	 * Holds Integer tab values in switchTab's numbering (0 to 8), with the newest last;
	 * trimHistory keeps it at three entries at most after each openTab.
	 */
	private ArrayList tabHistory = new ArrayList();

	/**
	 * Must run after setContentView, because it looks up R.id.sliding_menu in the inflated layout.
	 * It puts the menu fragment and the start fragment in one transaction, so both are added only
	 * when a case below commits.
	 */
	private void initState() {
		tabList = new ArrayList();
		cityList = new ArrayList();
		shelfList = new ArrayList();
		weiReadList = new ArrayList();
		zbList = new ArrayList();
		giftList = new ArrayList();
		settingList = new ArrayList();
		userList = new ArrayList();
		personList = new ArrayList();
		bookList = new ArrayList();
		rankList = new ArrayList();
		noticeList = new ArrayList();
		adList = new ArrayList();
		spareList = new ArrayList();
		pageMap = new HashMap();
		listMap = new HashMap();
		modeCounts = new int[3];// 各模块总项目数
		// The viewmode extra picks the first fragment and tab: 1 gives tab 0, 2 and 3 (the
		// magazine start choice, shown as the book city like menu tab 2) give tab 1, 6 gives tab
		// 5, 4/31/32/33 give tab 3, and 5/41/42 give tab 4. Any other value commits nothing and
		// leaves tabHistory empty.
		startMode = getIntent().getIntExtra("viewmode", 1);
		// Seeds modules 0 to 2 so readers of listMap and modeCounts find an entry for each of the
		// three keys.
		for (int i = 0; i < 3; i++) {
			ArrayList list = new ArrayList();
			listMap.put(i, list);
			modeCounts[i] = 1;// 默认将各模块项目数设为1
		}

		// The sliding menu gets its menu and content views before the transaction, so the
		// menu_tabs and book_frame containers are in the view tree when the fragments are
		// attached.
		slidingMenu = (SlidingMenu) findViewById(R.id.sliding_menu);
		slidingMenu.setMenuView(getLayoutInflater().inflate(
				R.layout.activity_user_no_login, null));
		slidingMenu
				.setContentView(getLayoutInflater().inflate(R.layout.activity_main, null));
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		menuFragment = new V2MenuFragment();
		transaction.replace(R.id.menu_tabs, menuFragment);
		switch (startMode) {

		case 1:
			transaction.replace(R.id.book_frame, new V2ShuJiaFragment());
			transaction.commit();

			tabHistory.add(0);
			currentTab = 0;
			break;
		case 3:
		case 2:
			transaction.replace(R.id.book_frame, new V2BookCityFragment());
			transaction.commit();

			tabHistory.add(1);
			currentTab = 1;
			break;
		case 6:
			transaction.replace(R.id.book_frame, new V2ZbMainFragment());
			transaction.commit();

			tabHistory.add(5);
			currentTab = 5;
			break;
		// Cases 4, 31, 32 and 33 all record tab 3 but build the fragment with different second
		// arguments (6, 1, 2, 3); only 6 is rebuilt when the user returns to tab 3 later.
		case 4:
			transaction.replace(R.id.book_frame, V2WeiReadFragment.newInstance(
					1, 6));
			transaction.commit();

			tabHistory.add(3);
			currentTab = 3;
			break;
		case 31:
			transaction
					.replace(
							R.id.book_frame,
							V2WeiReadFragment.newInstance(
									1, 1));
			transaction.commit();

			tabHistory.add(3);
			currentTab = 3;
			break;
		case 32:
			transaction
					.replace(
							R.id.book_frame,
							V2WeiReadFragment.newInstance(
									1, 2));
			transaction.commit();

			tabHistory.add(3);
			currentTab = 3;
			break;
		case 33:
			transaction
					.replace(
							R.id.book_frame,
							V2WeiReadFragment.newInstance(
									1, 3));
			transaction.commit();

			tabHistory.add(3);
			currentTab = 3;
			break;
		// Cases 5 and 41 give the same fragment arguments (2, 5); 42 passes (2, 4), while a later
		// return to tab 4 through switchTab uses (2, 5).
		case 5:
			transaction.replace(R.id.book_frame, V2WeiReadFragment.newInstance(
					2, 5));
			transaction.commit();

			tabHistory.add(4);
			currentTab = 4;
			break;
		case 41:
			transaction.replace(R.id.book_frame, V2WeiReadFragment.newInstance(
					2, 5));
			transaction.commit();

			tabHistory.add(4);
			currentTab = 4;
			break;
		case 42:
			transaction.replace(R.id.book_frame, V2WeiReadFragment.newInstance(
					2, 4));
			transaction.commit();

			tabHistory.add(4);
			currentTab = 4;
			break;
		}
	}

	public void MainFClick(View v) {
	}

	/**
	 * Shows the fragment for a tabHistory value without touching tabHistory; onKeyDown is the
	 * caller and removes the entry itself. Tabs 1 and 2 both show the book city fragment, and
	 * unknown values change nothing but the menu selection.
	 */
	private void switchTab(int tabIndex) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// The menu fragment is absent when initState committed nothing, so selectTab is skipped in
		// that case.
		if (menuFragment.isAdded()) {
			menuFragment.selectTab(tabIndex);
		}
		switch (tabIndex) {
		case 0:
			popBackStacks();
			transaction.replace(R.id.book_frame, new V2ShuJiaFragment());
			transaction.commit();
			break;
		case 1:
		case 2:
			popBackStacks();
			transaction.replace(R.id.book_frame, new V2BookCityFragment());
			transaction.commit();
			break;
		case 3:
			popBackStacks();
			transaction.replace(R.id.book_frame, V2WeiReadFragment.newInstance(
					1, 6));
			transaction.commit();
			break;
		case 4:
			popBackStacks();
			transaction.replace(R.id.book_frame, V2WeiReadFragment.newInstance(
					2, 5));
			transaction.commit();
			break;
		case 5:
			popBackStacks();
			transaction.replace(R.id.book_frame, new V2ZbMainFragment());
			transaction.commit();
			break;
		case 6:
			popBackStacks();
			transaction.replace(R.id.book_frame, new V2GiftBookMainFragment());
			transaction.commit();
			break;
		case 7:
			popBackStacks();
			transaction.replace(R.id.book_frame, new PersionSettingFragment());
			transaction.commit();
			break;
		case 8:
			popBackStacks();
			transaction.replace(R.id.book_frame, new V2SettingFragment());
			transaction.commit();
			break;
		}
	}

	/**
	 * Keeps the first entry and the newest two: [0, 1, 3] plus 5 gives [0, 1, 3, 5], then index 1
	 * is removed, leaving [0, 3, 5].
	 */
	private void trimHistory() {
		if (tabHistory.size() > 3) {
			tabHistory.remove(1);
		}
	}

	/**
	 * The count is read once and one pop is queued per entry, so every entry present at the call
	 * is removed.
	 */
	private void popBackStacks() {
		int num = getSupportFragmentManager().getBackStackEntryCount();
		for (int i = 0; i < num; i++) {
			getSupportFragmentManager().popBackStack();
		}
	}

	/**
	 * Toggles the menu, so calling it while the menu is closed opens it.
	 */
	public final void closeMenu() {
		slidingMenu.toggleMenu();
	}

	/**
	 * Maps menu indexes to tabHistory values: 0 to 5 map to themselves, 6 to 8 (settings), 8 to 7
	 * and 9 to 6. If the newest history entry already equals the target value, only the menu is
	 * toggled. Otherwise the back stack is popped, the fragment replaced and the value recorded.
	 * The transaction begun here goes uncommitted on the repeat paths and for index 7.
	 */
	public final void openTab(int tabIndex) {

		BackgroundStarter.start2(this);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		switch (tabIndex) {

		case 0:
			if (tabHistory.size() > 0
					&& ((Integer) tabHistory.get(tabHistory.size() - 1)).intValue() == 0) {
				// 重复点击首页则不处理
				slidingMenu.toggleMenu();
				break;
			}
			popBackStacks();
			slidingMenu.toggleMenu();
			transaction.replace(R.id.book_frame, new V2ShuJiaFragment());
			transaction.commit();

			tabHistory.add(0);
			trimHistory();
			break;
		case 1:
			if (tabHistory.size() > 0
					&& ((Integer) tabHistory.get(tabHistory.size() - 1)).intValue() == 1) {
				slidingMenu.toggleMenu();
				break;
			}
			popBackStacks();
			slidingMenu.toggleMenu();
			transaction.replace(R.id.book_frame, new V2BookCityFragment());
			transaction.commit();
			tabHistory.add(1);
			trimHistory();
			break;
		case 2:
			if (tabHistory.size() > 0
					&& ((Integer) tabHistory.get(tabHistory.size() - 1)).intValue() == 2) {
				slidingMenu.toggleMenu();
				break;
			}
			slidingMenu.toggleMenu();
			popBackStacks();
			transaction.replace(R.id.book_frame, new V2BookCityFragment());
			transaction.commit();
			tabHistory.add(2);
			trimHistory();
			break;
		case 3:
			if (tabHistory.size() > 0
					&& ((Integer) tabHistory.get(tabHistory.size() - 1)).intValue() == 3) {
				// 重复点击微阅则不处理
				slidingMenu.toggleMenu();
				break;
			}
			slidingMenu.toggleMenu();
			popBackStacks();
			transaction.replace(R.id.book_frame, V2WeiReadFragment.newInstance(
					1, 6));
			transaction.commit();
			tabHistory.add(3);
			trimHistory();
			break;
		case 4:
			if (tabHistory.size() > 0
					&& ((Integer) tabHistory.get(tabHistory.size() - 1)).intValue() == 4) {
				slidingMenu.toggleMenu();
				break;
			}
			slidingMenu.toggleMenu();
			popBackStacks();
			transaction.replace(R.id.book_frame, V2WeiReadFragment.newInstance(
					2, 5));
			transaction.commit();
			tabHistory.add(4);
			trimHistory();
			break;
		case 5:
			if (tabHistory.size() > 0
					&& ((Integer) tabHistory.get(tabHistory.size() - 1)).intValue() == 5) {
				slidingMenu.toggleMenu();
				break;
			}
			slidingMenu.toggleMenu();
			popBackStacks();
			transaction.replace(R.id.book_frame, new V2ZbMainFragment());
			transaction.commit();
			tabHistory.add(5);
			trimHistory();
			break;
		// Menu index 6 is stored as history value 8, so the repeat check compares against 8 to
		// match switchTab's case 8.
		case 6:
			if (tabHistory.size() > 0
					&& ((Integer) tabHistory.get(tabHistory.size() - 1)).intValue() == 8) {
				slidingMenu.toggleMenu();
				break;
			}
			slidingMenu.toggleMenu();
			popBackStacks();
			transaction.replace(R.id.book_frame, new V2SettingFragment());
			transaction.commit();
			tabHistory.add(8);
			trimHistory();
			break;
		// Menu index 8 is stored as 7, matching switchTab's case 7 for the back key.
		case 8:
			if (tabHistory.size() > 0
					&& ((Integer) tabHistory.get(tabHistory.size() - 1)).intValue() == 7) {
				slidingMenu.toggleMenu();
				break;
			}
			slidingMenu.toggleMenu();
			popBackStacks();
			transaction.replace(R.id.book_frame, new PersionSettingFragment());
			transaction.commit();
			tabHistory.add(7);
			trimHistory();
			break;
		// Opens a separate activity instead of a fragment, so tabHistory is unchanged and the menu
		// is not toggled.
		case 7:
			Intent intent = new Intent();
			intent.setClass(this, V2UserMainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		// Menu index 9 is stored as 6, the value switchTab maps to the gift book fragment.
		case 9:
			if (tabHistory.size() > 0
					&& ((Integer) tabHistory.get(tabHistory.size() - 1)).intValue() == 6) {
				slidingMenu.toggleMenu();
				break;
			}
			slidingMenu.toggleMenu();
			popBackStacks();
			transaction.replace(R.id.book_frame, new V2GiftBookMainFragment());
			transaction.commit();
			tabHistory.add(6);
			trimHistory();
			break;
		}

	}

	public final void setMenuOffset(int offset, int distanceToDragRight) {
		slidingMenu.setSlideRange(offset, distanceToDragRight);
	}

	public final void setMenuEnabled(boolean canOpen) {
		slidingMenu.setSlideEnabled(canOpen);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initState, which finds R.id.sliding_menu in it.
		setContentView(R.layout.activity_v2_main);

		/************************百度推送********************************/
		List<String> tags = new ArrayList<String>();
		// Three push tags are sent: the login state as text, the channel-derived site and the app
		// version name.
		tags.add(AppConfig.loginState + "");
		// The UMENG_CHANNEL meta-data value with its first three characters dropped becomes the
		// current site; a value shorter than three characters makes substring throw.
		AppConfig.currentSite = ShareIntents.getMetaDataString(this,
				"UMENG_CHANNEL").substring(3);

		tags.add(AppConfig.currentSite);// 渠道号
		tags.add(AppInfo.getVersionName(this));
		PushManager.startWork(this.getApplicationContext(),
				0,
				MetaDataReader.getMetaData(this,
						"api_key"));
		PushManager.setTags(getApplicationContext(), tags);// 设置Tag

		/************************百度推送结束****************************/

		initState();
	}

	/**
	 * Always returns false and never calls super.onKeyDown, so the activity's default key handling
	 * is not run from here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// 点击menu按键
		if (msg.getAction() == KeyEvent.ACTION_DOWN
				&& msg.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			slidingMenu.toggleMenu();
			return false;
		}
		if (msg.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			// A horizontal scroll of 0 on the content view is the only state that navigates or
			// offers exit; any other scroll position just toggles the menu.
			if (slidingMenu.contentView.getScrollX() == 0) {
				// One entry left means there is no earlier tab, so an exit confirmation dialog is
				// shown instead of navigating.
				switch (tabHistory.size()) {
				case 1:
					final Dialog dialog1 = new Dialog(V2MainActivity.this,
							R.style.loading_dialog);
					LayoutInflater inflater = LayoutInflater
							.from(V2MainActivity.this);
					View tipView = inflater.inflate(
							R.layout.dialog_comfirm_exit, null);
					ImageView mSure = (ImageView) tipView
							.findViewById(R.id.sure_exit);
					ImageView mCancel = (ImageView) tipView
							.findViewById(R.id.cancel_exit);
					mSure.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View paramView) {
							dialog1.cancel();
							// The flag is set before finish so code reading AppConfig.mBackKey
							// afterwards sees that the user chose to exit.
							AppConfig.mBackKey = true;
							finish();
						}
					});
					mCancel.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View paramView) {
							dialog1.dismiss();
						}
					});
					dialog1.setContentView(tipView);
					dialog1.getWindow().setGravity(Gravity.CENTER);
					dialog1.show();
					break;
				// Shows the second-newest tab, then drops the newest: with [0, 3, 5] it calls
				// switchTab(3) and leaves [0, 3].
				default:
					switchTab(((Integer) tabHistory.get(tabHistory.size() - 2))
							.intValue());
					tabHistory.remove(tabHistory.size() - 1);
					break;
				}
				return false;
			}
			slidingMenu.toggleMenu();
			return false;
		}
		return false;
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

	@Override
	public void onStart() {
		super.onStart();
		PushManager.activityStarted(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		PushManager.activityStoped(this);
	}

	/**
	 * All these lists start empty in initState and are public, so fragments of this activity can
	 * reach them.
	 */
	public ArrayList tabList;
	public ArrayList cityList;
	public ArrayList shelfList;
	public ArrayList weiReadList;
	public ArrayList rankList;
	public ArrayList zbList;
	public ArrayList giftList;
	public ArrayList settingList;
	public ArrayList userList;
	public ArrayList personList;
	public ArrayList bookList;
	public ArrayList noticeList;
	public ArrayList adList;
	public ArrayList spareList;

}
