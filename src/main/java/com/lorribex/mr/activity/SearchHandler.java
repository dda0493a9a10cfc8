package com.lorribex.mr.activity;

import android.os.Handler;
import android.os.Message;

import com.teltetra.view.TagLayout;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 搜索界面: what 1 (the keywords ClassifyBookTask loaded into remoteList, or a shake / clear asking
 * for others) fills historyLayout with up to ten of them in random order as tags; a tag searches
 * its keyword. What 0 (no keywords) leaves the layout as it is.
 */
final class SearchHandler extends Handler {

	final SearchActivity activity;

	SearchHandler(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1 && !activity.remoteList.isEmpty()) {
			ArrayList tags = new ArrayList(activity.remoteList);
			Collections.shuffle(tags);
			TagLayout tagLayout = new TagLayout(activity, tags.subList(0, Math.min(10, tags.size())),
					activity.screenWidth);
			tagLayout.setListener(new SearchQueryListener(this));
			activity.historyLayout.removeAllViews();
			activity.historyLayout.addView(tagLayout.buildLayout());
		}
		super.handleMessage(msg);
	}
}
