package com.lorribex.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FreeListViewTest {

	/** Inside a ScrollView (the book-city pages) the list lays out every row, not just one. */
	@Test
	public void showsEveryRowInScrollView() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FreeListView list = new FreeListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
				Collections.nCopies(20, "book")));
		ScrollView scroll = new ScrollView(activity);
		scroll.addView(list);
		activity.setContentView(scroll);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(20, list.getChildCount());
	}
}
