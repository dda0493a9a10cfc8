/*
 * A RelativeLayout stacking a menu view, a background layer holding a mask, and a content view on
 * top. Opening the menu scrolls the content view to minus the menu width, which exposes the menu
 * at the left. onInterceptTouchEvent decides when a horizontal drag is claimed, and onTouchEvent
 * follows the finger and then snaps open or shut through the Scroller, which computeScroll plays
 * back. setMenuView and setContentView must run before any touch or toggleMenu, since both views
 * are used without checks.
 */
package com.teltetra.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class SlidingMenu extends RelativeLayout {

	private Scroller scroller;

	private int touchSlop;

	/**
	 * Set by onInterceptTouchEvent; onTouchEvent only moves or snaps while it is true.
	 */
	private boolean dragging = true;

	private boolean slideEnabled = true;
	/**
	 * Holds the caller's slideEnabled while the menu is open, so it can be put back on close.
	 */
	private boolean slideEnabledBeforeOpen = true;

	private int screenWidth = 0;
	private int screenHeight = 0;
	/**
	 * With slideEnabled false, a gesture is still allowed when y is above slideTop or below
	 * slideBottom; only the band between them is blocked.
	 */
	private int slideTop = 0;
	private int slideBottom = 0;

	private float lastX = 0;
	private float lastY = 0;
	
	private VelocityTracker velocityTracker;

	private RelativeLayout backgroundLayer;

	public View contentView;

	private View menuView;

	LayoutInflater inflater;

	private boolean menuOpen = false;
	private Context context;

	public SlidingMenu(Context context) {
		super(context);
		initViews(context);
	}

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void scrollContentTo(int dx) {
		// dx is relative to the current scrollX and animates over 500 ms; invalidate leads to
		// computeScroll, which applies each step.
		scroller.startScroll(contentView.getScrollX(), contentView.getScrollY(),
				dx, contentView.getScrollY(), 500);
		invalidate();
	}

	private void initViews(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		backgroundLayer = new RelativeLayout(context);

		scroller = new Scroller(getContext());

		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

		// The context must be an Activity, or this cast throws.
		Display screenDisplay = ((Activity) context).getWindow()
				.getWindowManager().getDefaultDisplay();

		screenWidth = screenDisplay.getWidth();
		screenHeight = screenDisplay.getHeight();

		LayoutParams backgroungLayerParameters = new LayoutParams(screenWidth,
				screenHeight);
		backgroungLayerParameters.addRule(RelativeLayout.CENTER_IN_PARENT);
		backgroundLayer.setLayoutParams(backgroungLayerParameters);
	}

	private int getMenuWidth() {
		if (this.menuView == null) {
			return 0;
		}
		return this.menuView.getWidth();
	}

	public final void toggleMenu() {
		// Acts only when the menu is fully shut (0) or fully open (-menuWidth). Example: with
		// width 300, 0 scrolls by -300, -300 scrolls back by +300, and a mid-drag value does
		// nothing.
		int menuWidth = this.menuView.getWidth();
		final int currentDx = contentView.getScrollX();
		if (currentDx == 0) {
			this.menuView.setVisibility(VISIBLE);
			this.scrollContentTo(-menuWidth);
			// The open menu may be dragged closed anywhere, so the old flag is saved and sliding
			// is forced on.
			slideEnabledBeforeOpen = this.slideEnabled;
			this.slideEnabled = true;
			menuOpen = true;
		} else if (currentDx == -menuWidth) {
			this.scrollContentTo(menuWidth);
			if (menuOpen) {
				this.slideEnabled = slideEnabledBeforeOpen;
				menuOpen = false;
			}
		}
	}

	public final void setSlideRange(int top, int bottom) {
		slideTop = top;
		slideBottom = bottom;
	}

	/**
	 * The WRAP_CONTENT width is what getMenuWidth reports once laid out, and it is 0 before
	 * layout.
	 */
	public final void setMenuView(View menuView) {
		LayoutParams menuViewLayoutParameters = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		this.addView(menuView, menuViewLayoutParameters);

		this.menuView = menuView;
	}

	public final void setSlideEnabled(boolean enabled) {
		this.slideEnabled = enabled;
	}

	public final void setContentView(View contentView) {
		LayoutParams contentViewLayoutParameters = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		LayoutParams backgroundLayerParameters = new LayoutParams(screenWidth,
				screenHeight);
		backgroundLayerParameters.addRule(RelativeLayout.CENTER_IN_PARENT);

		View mMask = new View(context);
		mMask.setBackgroundDrawable(getResources().getDrawable(
				2130837912));

		backgroundLayer.addView(mMask, backgroundLayerParameters);

		// The background is added before the content, and bringToFront keeps the content drawn
		// above it.
		this.addView(backgroundLayer, backgroundLayerParameters);
		
		this.addView(contentView, contentViewLayoutParameters);

		this.contentView = contentView;

		this.contentView.bringToFront();
	}

	@Override
	public void computeScroll() {
		// The background trails the content by 20 px toward zero. Example: with the content at
		// -300, the background is at -280.
		if (!scroller.isFinished() && scroller.computeScrollOffset()) {
			final int oldX = contentView.getScrollX();
			final int oldY = contentView.getScrollY();
			final int x = scroller.getCurrX();
			final int y = scroller.getCurrY();
			if (oldX != x || oldY != y) {
				if (contentView != null) {
					contentView.scrollTo(x, y);
					if (x < 0) {
						backgroundLayer.scrollTo(x + 20, y);
					} else {
						backgroundLayer.scrollTo(x - 20, y);
					}
				}
			}

			invalidate();
		}
	}

	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		final int action = ev.getAction();
		final float x = ev.getX();
		final float y = ev.getY();
		
		float deltaX = 0;
		float absDeltaX = 0;
		float absDeltaY = 0;
		
		switch (action) {
		
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			lastY = y;
			// Down resets dragging so taps reach children, and shows the menu when sliding is
			// allowed at this y.
			if (slideEnabled || (y > slideBottom) ||
					(y < slideTop)) {
				this.menuView.setVisibility(VISIBLE);
			}
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			deltaX = x - lastX;
			absDeltaX = Math.abs(deltaX);
			absDeltaY = Math.abs(y - lastY);
			
			// A move is claimed only after it passes the touch slop and is more horizontal than
			// vertical.
			if(absDeltaX > touchSlop && 
					absDeltaX > absDeltaY) {
				
				final boolean mSlideEnabled = slideEnabled;
				
				if (mSlideEnabled || (y > slideBottom) ||
						(y < slideTop)) {
					
					// With the menu partly or fully open, a drag either way is claimed; with it
					// shut, only a rightward drag is claimed.
					if(this.contentView.getScrollX() < 0f) {
						dragging = true;
						lastX = x;
					} else {
						if(deltaX > 0) {
							dragging = true;
							lastX = x;
						}
					}
				}
			}
			
			break;
		case MotionEvent.ACTION_UP:
			// A release right of the menu while it is open is claimed and calls toggleMenu, which
			// closes the menu only when it is fully open.
			if(this.contentView.getScrollX() == 0 || x <= this.menuView.getWidth()) {
				dragging = false;
				break;
			}
			dragging = true;
			toggleMenu();
			break;
		}
		return dragging;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();
		float deltaX = 0;
		int dx = 0;
		float newScrollX = 0;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastX = x;
			lastY = y;
			// Returning false on a down inside the open menu means this view gets no more events
			// from that gesture, so the menu handles them.
			if(contentView.getScrollX() == -getMenuWidth() && lastX < getMenuWidth()) {
				return false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if(this.dragging) {
				// deltaX is last minus current, so moving right gives a negative value and scrollX
				// decreases, sliding the content right.
				deltaX = lastX - x;
				lastX = x;
				newScrollX = contentView.getScrollX() + deltaX;
				final boolean mSlideEnabled = slideEnabled;
				if (mSlideEnabled || (y > slideBottom) ||
						(y < slideTop)) {
					if (newScrollX > 0) {
						newScrollX = 0;
					}
				}
				// Moving right while open is clamped to the menu width. Example: at -280 with
				// width 300, a 50 px move gives -330, which clamps to -300.
				if (deltaX < 0 && contentView.getScrollX() < 0) {
					final int menuWidth = -getMenuWidth();
					
					if(newScrollX > 0) {
						newScrollX = 0;
					} else if (newScrollX < menuWidth) {
						newScrollX = menuWidth;
					}
				}
				if (contentView != null) {
					contentView.scrollTo((int) newScrollX,
							contentView.getScrollY());
					if (newScrollX < 0) {
						backgroundLayer.scrollTo((int) newScrollX + 20,
								contentView.getScrollY());
					} else {
						backgroundLayer.scrollTo((int) newScrollX - 20,
								contentView.getScrollY());
					}
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if(this.dragging) {
				// Units of 100 ms make the ±50 thresholds 500 px/s. Example: width 300 and scrollX
				// -120 with velocity 60 gives dx of -180, fully open; a slow release past 150 also
				// opens, otherwise it closes.
				velocityTracker.computeCurrentVelocity(100);
				final float velocityX = velocityTracker.getXVelocity();
				final int menuWidth = -getMenuWidth();
				dx = 0;
				final int dScrollX = contentView.getScrollX();
				if (dScrollX <= 0) {
					final boolean mSlideEnabled = slideEnabled;
					if (mSlideEnabled || (y > slideBottom) ||
							(y < slideTop)) {
						if (velocityX > 50) {
							dx = menuWidth - dScrollX;
						} else if (velocityX < -50) {
							dx = -dScrollX;
							if (menuOpen) {
								slideEnabled = slideEnabledBeforeOpen;
								menuOpen = false;
							}
						} else if (Math.abs(dScrollX) > Math.abs(menuWidth) / 2) {
							dx = menuWidth - dScrollX;
						} else if (Math.abs(dScrollX) <= Math.abs(menuWidth) / 2) {
							dx = -dScrollX;
							if (menuOpen) {
								slideEnabled = slideEnabledBeforeOpen;
								menuOpen = false;
							}
						}
					}
				}
				scrollContentTo(dx);
			}
			break;
		}
		// Always true, so once a gesture reaches here the rest of it keeps coming to this view.
		return true;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
		// postInvalidate queues a redraw and may be called from a non-UI thread.
		postInvalidate();
	}

}
