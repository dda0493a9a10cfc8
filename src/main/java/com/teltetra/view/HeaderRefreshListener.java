package com.teltetra.view;

/**
 * Called by PullToRefreshView when its header is pulled down past the threshold and released.
 */
public interface HeaderRefreshListener {
	void goPreviousChapter();
}
