package com.lorribex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Page indicator: one dot per page in a row, the current page's dot drawn with the second drawable.
 */
public class DotViews extends LinearLayout {
	private Drawable normalDot;
	private Drawable currentDot;

	public DotViews(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
	}

	public DotViews(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	/**
	 * Replaces the dots with count new ones; the first is current.
	 */
	public final void initDots(int count, Drawable normal, Drawable current) {
		normalDot = normal;
		currentDot = current;
		removeAllViews();
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(getContext());
			dot.setPadding(4, 0, 4, 0);
			addView(dot);
		}
		setCurrentDot(0);
	}

	public final void setCurrentDot(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			((ImageView) getChildAt(i)).setImageDrawable(i == index ? currentDot : normalDot);
		}
	}
}
