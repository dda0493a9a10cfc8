package com.umeng.newxp.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.umeng.newxp.controller.ExchangeDataService;

/**
 * Stand-in for the Umeng exchange (app recommendation ads) view manager: it shows nothing.
 */
public class ExchangeViewManager {

	public ExchangeViewManager(Context context, ExchangeDataService service) {
	}

	public void addView(int style, View anchor, Drawable... icons) {
	}
}
