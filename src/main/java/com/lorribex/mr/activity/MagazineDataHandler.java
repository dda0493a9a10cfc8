package com.lorribex.mr.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorribex.mr.adapter.ListItemAdapter;
import com.lorribex.mr.adapter.RankedListAdapter;

/**
 * DetailedZazhiActivity内部Handler<br>
 * BookDetailThread的结果: 1 显示杂志信息、期次列表和相关推荐, -1 显示重试
 */
final class MagazineDataHandler extends Handler {

	final DetailedZazhiActivity activity;

	MagazineDataHandler(DetailedZazhiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		if (msg.what != 1) {
			activity.loadingView.showError();
			activity.dialogHelper.showToast(activity.getString(R.string.net_error));
			return;
		}
		activity.loadingView.hide();
		activity.magazineName = activity.bookInfo.getAuthor();
		activity.nameView.setText(activity.magazineName);
		activity.clicksView.setText("点击: " + activity.bookInfo.getSeries());
		activity.priceView.setText("价格: " + activity.bookInfo.getGroup());
		MagazineDescriptionToggleListener.showDescription(activity, false);
		DetailedZazhiActivity.loadImage(activity, activity.coverView, activity.bookInfo.getImageUrl());
		activity.chapterList.setAdapter(new ListItemAdapter(activity.chapterItems, activity, true));
		DetailedZazhiActivity.fixListHeight(activity.chapterList);
		// A related list shows with its title only when it has rows.
		if (!activity.relatedMagazines.isEmpty()) {
			activity.firstRow.setVisibility(View.VISIBLE);
			activity.firstList.setAdapter(new RankedListAdapter(activity, activity.relatedMagazines));
			DetailedZazhiActivity.fixListHeight(activity.firstList);
		}
		if (!activity.extraItems.isEmpty()) {
			activity.secondRow.setVisibility(View.VISIBLE);
			activity.secondList.setAdapter(new RankedListAdapter(activity, activity.extraItems));
			DetailedZazhiActivity.fixListHeight(activity.secondList);
		}
		activity.readButton.setEnabled(true);
		activity.downloadButton.setEnabled(true);
	}
}
