package com.lorribex.mr.activity.bookdetail;

import com.baidu.location.BDLocation;
import com.baidu.location.c;
import com.lorribex.mr.activity.R;
import com.lorribex.mr.network.BookListTask;

/**
 * 定位结果监听: on the first fix it stops the client and the timeout, shows the position and
 * loads the books read nearby into resultItems, reported to locationHandler.
 */
final class LocationResultListener implements c {

	final ZbResultActivity activity;

	LocationResultListener(ZbResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null)
			return;
		activity.locationClient.stop();
		activity.timeoutHandler.removeCallbacks(activity.timeoutTask);
		activity.statusText.setText(activity.getString(R.string.zb_location,
				location.getLatitude(), location.getLongitude()));
		activity.loadingView.showLoading(activity.getString(R.string.zb_locating_books));
		new Thread(new BookListTask(activity.locationHandler, activity.resultItems)).start();
	}
}
