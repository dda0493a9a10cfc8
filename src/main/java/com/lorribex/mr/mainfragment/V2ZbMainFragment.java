/*
 * Builds a screen with a four-image banner that scrolls itself, links to a record screen, a result
 * screen and a bundled disclaimer page, and shows a help popup once. onCreateView inflates the
 * layout and calls setupBanner, which also creates the SettingsStore. It then starts
 * AutoScrollRunnable, whose messages move the pager through AutoScrollHandler until a drag or
 * onDestroyView clears autoScrolling. Help flags stored in prefs keep the popup and its follow-up
 * overlay from returning once they have been dismissed.
 */
package com.lorribex.mr.mainfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorribex.mr.activity.V2MainActivity;
import com.lorribex.mr.activity.bookdetail.ZBRecordActivity;
import com.lorribex.mr.activity.bookdetail.ZbResultActivity;
import com.lorribex.mr.model.SettingsStore;
import com.lorribex.view.DotViews;
import com.teltetra.util.DimenUtil;
import com.teltetra.view.ActivityLauncher;

import java.util.ArrayList;

public class V2ZbMainFragment extends Fragment implements View.OnClickListener{

	private Context context;
	ViewPager bannerPager;
	ArrayList bannerViews;
	/**
	 * The length of this array sets the page count, the dot count and the wrap point in
	 * AutoScrollHandler. setupBanner builds one view per entry.
	 */
	int[] bannerImages = new int[] { 2130838271,
			2130838272, 2130838273,
			2130838274};
	/**
	 * A Handler made without arguments binds to the Looper of the thread that constructs it.
	 * Messages sent from AutoScrollRunnable's thread are handled there, not on the sender's
	 * thread.
	 */
	Handler autoScrollHandler = new AutoScrollHandler(this);
	/**
	 * Cleared by a user drag or by onDestroyView, and set back to true each time the view is
	 * created.
	 */
	boolean autoScrolling = true;

	/**
	 * Created in setupBanner, which must run before onCreateView checks the help flag.
	 */
	SettingsStore prefs;

	PopupWindow helpPopup;
	private Button backButton;
	DotViews dotIndicator;
	private TextView recordText;
	private TextView resultText;
	private ImageButton disclaimerButton;
	/**
	 * Set in onCreateView before setupBanner uses it for the menu offset.
	 */
	private int screenHeight;

	LinearLayout kankanHelpLayout;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The screen height is read first because setupBanner needs it.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		View v = inflater.inflate(2130903190, null);
		bannerPager = (ViewPager) v.findViewById(2131297072);
		resultText = (TextView) v.findViewById(2131297070);
		disclaimerButton = (ImageButton) v.findViewById(2131297071);
		backButton = (Button) v.findViewById(2131297068);
		dotIndicator = (DotViews) v.findViewById(2131297073);
		recordText = (TextView) v.findViewById(2131297069);
	
		recordText.setOnClickListener(this);
		backButton.setOnClickListener(this);
		resultText.setOnClickListener(this);
		disclaimerButton.setOnClickListener(this);
		((V2MainActivity)getActivity()).setMenuEnabled(true);
	setupBanner();
		// Started after the pager adapter is set, so the first message always finds pages to move
		// through. A view made again after onDestroyView scrolls again.
		autoScrolling = true;
		new Thread(new AutoScrollRunnable(this)).start();

		// The popup appears on each view creation until HelpDismissListener stores
		// zb_help_is_show.
		if (!prefs.getBoolean("zb_help_is_show", false)) {
			View view = inflater.inflate(2130903201, null);
			ImageView confirmButton = (ImageView) view.findViewById(2131297203);

			helpPopup = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			helpPopup.setBackgroundDrawable(getResources().getDrawable(
					2130837961));
			helpPopup.setFocusable(true);
			// Shown once the view is attached: a window needs the view's window token.
			v.post(new Runnable() {
				public void run() {
					helpPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
				}
			});
			// HelpDismissListener gets the root view so it can later find the second help layout
			// inside it.
			confirmButton.setOnClickListener(new HelpDismissListener(this,v));
		}
		return v;
	}

	private void setupBanner() {
		context = getActivity();
		prefs = new SettingsStore(context);
		bannerViews = new ArrayList();
		dotIndicator.initDots(bannerImages.length,
				getResources().getDrawable(2130838259),
				getResources().getDrawable(2130838260));

		// One full-size, stretched ImageView per banner image, in the same order as bannerImages.
		for (int i = 0; i < bannerImages.length; ++i) {
			ImageView iv = new ImageView(context);
			iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			iv.setImageResource(bannerImages[i]);
			bannerViews.add(iv);
		}

		bannerPager.setAdapter(new BannerPagerAdapter(this));
		bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this,
				bannerImages.length));

		// pass the vertical offset and the screen height to the main activity
		int height = DimenUtil.dipToPx(getActivity(), 45.0F);
		// If dipToPx yields 135 px on a 1920 px screen, top is (1920 - 135) / 2 = 892, and the
		// offset passed is 135 + 892 = 1027.
		int top = (this.screenHeight - height) / 2;
		((V2MainActivity)getActivity()).setMenuOffset(height + top, screenHeight);
	}
	

	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onDestroyView() {
		// Ends the scrolling thread's loop after at most one more message.
		autoScrolling = false;
		super.onDestroyView();
	}
	@Override
	public void onClick(View v) {

		// Only the record case uses this Intent.
		Intent i = new Intent();
		switch (v.getId()) {

		case 2131297068:
			((V2MainActivity)this.getActivity()).closeMenu();
			break;
		case 2131297069:
			i.setClass(this.getActivity(), ZBRecordActivity.class);
			// If the record activity is already in the task, the activities above it are closed
			// instead of a new copy being stacked.
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			break;
		case 2131297070:
			this.startActivity(new Intent(this.getActivity(), ZbResultActivity.class));
			break;
		case 2131297071:
			// Opens the bundled disclaimer page from the app's assets, titled "免责声明".
			ActivityLauncher.openWebPage(context, "免责声明",
					"file:///android_asset/web/v2_zb_sm.html");
			break;

		default:
			break;
		}
	}


}
