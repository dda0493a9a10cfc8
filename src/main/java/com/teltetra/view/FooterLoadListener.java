package com.teltetra.view;

/**
 * Called by PullToRefreshView when its footer is pulled up past the threshold and released.
 */
public interface FooterLoadListener {
	void goNextChapter();
}
