package com.teltetra.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZoomImageViewTest {

	/** A picture opens fitted to the page (its minimum scale); zooming goes to 1:1 and not below the fit. */
	@Test
	public void opensFittedAndZooms() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ZoomImageView view = new ZoomImageView(activity, 1000, 500);
		view.setImageBitmap(Bitmap.createBitmap(1000, 500, Bitmap.Config.RGB_565));
		FrameLayout page = new FrameLayout(activity);
		page.addView(view, new FrameLayout.LayoutParams(200, 400));
		activity.setContentView(page);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(0.2F, view.getMinScale(), 0.001F);
		assertEquals(0.2F, view.getScale(), 0.001F);
		assertEquals(200F, view.getScaledWidth() * view.getScale(), 0.5F);

		view.zoomTo(1.0F, 100, 200);
		assertEquals(1.0F, view.getScale(), 0.001F);
		view.zoomTo(0.05F, 100, 200);
		assertEquals(0.2F, view.getScale(), 0.001F);
	}
}
