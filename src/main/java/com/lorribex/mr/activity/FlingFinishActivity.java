/*
 * Base activity that closes itself on a rightward swipe. Every touch passes through
 * dispatchTouchEvent into the gesture detector before normal dispatch, and the detector calls back
 * into onFling. Subclasses can also route a view's touches to the detector by registering this
 * activity as that view's touch listener.
 */
package com.lorribex.mr.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class FlingFinishActivity extends Activity implements GestureDetector.OnGestureListener, View.OnTouchListener {

	protected GestureDetector gestureDetector;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gestureDetector = new GestureDetector(this);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		int e1_x = (int) e1.getX();
		int e2_x = (int) e2.getX();
		int e1_y = (int) e1.getY();
		int e2_y = (int) e2.getY();

		// Finishes only for a swipe that moves right by more than 160 px, faster than 50 px/s
		// horizontally, with under 40 px of vertical drift. A swipe from x=20 to x=200 with 10 px
		// of drift qualifies; a leftward swipe never does.
		if (e2_x - e1_x > 160 && Math.abs(velocityX) > 50 && Math.abs(e2_y - e1_y) < 40) {
			finish();
		}

		// Returning false leaves the fling unconsumed, so normal dispatch still proceeds.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

}
