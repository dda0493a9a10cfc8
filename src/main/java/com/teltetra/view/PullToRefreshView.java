package com.teltetra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorribex.mr.activity.R;

/**
 * Vertical container whose content (a scrolling child) can be pulled down at its top to refresh
 * the header side, or pulled up at its bottom to load the footer side. The header and footer are
 * labels added around the content; each stays shown until its *Complete() call.
 */
public class PullToRefreshView extends LinearLayout {
	private static final int PULL = 0, RELEASE = 1, REFRESHING = 2;
	private TextView header, footer;
	private HeaderRefreshListener headerListener;
	private FooterLoadListener footerListener;
	private float downY;
	/** 1 header pull, 2 footer pull, 0 none */
	private int pullSide;
	private int headerState = PULL, footerState = PULL;
	private final int touchSlop;
	private final int threshold;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		header = newLabel();
		footer = newLabel();
		addView(header, 0);
		addView(footer);
	}

	private TextView newLabel() {
		TextView label = new TextView(getContext());
		label.setGravity(Gravity.CENTER);
		label.setPadding(0, 20, 0, 20);
		label.setVisibility(View.GONE);
		return label;
	}

	public final void setHeaderRefreshListener(HeaderRefreshListener listener) {
		headerListener = listener;
	}

	public final void setFooterLoadListener(FooterLoadListener listener) {
		footerListener = listener;
	}

	public final void headerRefreshComplete() {
		headerState = PULL;
		header.setVisibility(View.GONE);
	}

	public final void footerLoadComplete() {
		footerState = PULL;
		footer.setVisibility(View.GONE);
	}

	/** the content child; it decides whether it can still scroll up or down */
	private View content() {
		return getChildCount() > 2 ? getChildAt(1) : null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			downY = e.getY();
			pullSide = 0;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			float dy = e.getY() - downY;
			View c = content();
			if (dy > touchSlop && headerState != REFRESHING && (c == null || !c.canScrollVertically(-1))) {
				pullSide = 1;
			} else if (dy < -touchSlop && footerState != REFRESHING && (c == null || !c.canScrollVertically(1))) {
				pullSide = 2;
			}
		}
		return pullSide != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (pullSide == 0) {
			return e.getAction() == MotionEvent.ACTION_DOWN;
		}
		float distance = Math.abs(e.getY() - downY);
		TextView label = pullSide == 1 ? header : footer;
		if (e.getAction() == MotionEvent.ACTION_MOVE) {
			int state = distance > threshold ? RELEASE : PULL;
			label.setVisibility(View.VISIBLE);
			label.setText(pullSide == 1
					? (state == RELEASE ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label)
					: (state == RELEASE ? R.string.pull_to_refresh_footer_release_label : R.string.pull_to_refresh_footer_pull_label));
			setState(state);
		} else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
			if (distance > threshold && e.getAction() == MotionEvent.ACTION_UP) {
				setState(REFRESHING);
				label.setText(pullSide == 1 ? R.string.pull_to_refresh_refreshing_label
						: R.string.pull_to_refresh_footer_refreshing_label);
				if (pullSide == 1 && headerListener != null) {
					headerListener.goPreviousChapter();
				} else if (pullSide == 2 && footerListener != null) {
					footerListener.goNextChapter();
				}
			} else {
				setState(PULL);
				label.setVisibility(View.GONE);
			}
			pullSide = 0;
		}
		return true;
	}

	private void setState(int state) {
		if (pullSide == 1) {
			headerState = state;
		} else {
			footerState = state;
		}
	}
}
