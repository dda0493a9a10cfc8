package com.teltetra.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingViewTest {

	/** A failed load shows only the error image; tapping it calls the retry listener. */
	@Test
	public void failedLoadRetriesOnTap() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LoadingView view = new LoadingView(activity);
		final int[] retries = { 0 };
		view.setOnRetryListener(new ActionListener() {
			@Override
			public void onAction() {
				retries[0]++;
			}
		});
		view.showLoading(null);
		View errorImage = view.getChildAt(0);
		assertEquals(View.GONE, errorImage.getVisibility());

		view.showError();
		assertEquals(View.VISIBLE, errorImage.getVisibility());
		assertEquals(View.GONE, view.getChildAt(1).getVisibility());
		errorImage.performClick();
		assertEquals(1, retries[0]);
	}
}
