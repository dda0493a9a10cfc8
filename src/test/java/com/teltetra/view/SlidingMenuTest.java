package com.teltetra.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlidingMenuTest {

	/** The main menu: toggleMenu slides the content right by the menu's width, and back. */
	@Test
	public void toggleOpensAndCloses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SlidingMenu menu = new SlidingMenu(activity);
		View menuView = new View(activity);
		View content = new View(activity);
		menu.setMenuView(menuView);
		menu.setContentView(content);
		activity.setContentView(menu);
		shadowOf(Looper.getMainLooper()).idle();

		menu.toggleMenu();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		menu.computeScroll();
		assertEquals(-menuView.getWidth(), content.getScrollX());

		menu.toggleMenu();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		menu.computeScroll();
		assertEquals(0, content.getScrollX());
	}
}
