package com.lorribex.mr.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lorribex.mr.model.BookDetail;
import com.teltetra.view.ActivityLauncher;

/**
 * DetailedZazhiActivity内部监听器<br>
 * 相关推荐列表(1 第一组, 2 第二组)的点击: 打开所点杂志的详情
 */
final class ShareItemClickListener implements AdapterView.OnItemClickListener {

	final DetailedZazhiActivity activity;
	private final int group;

	ShareItemClickListener(DetailedZazhiActivity activity, int group) {
		this.activity = activity;
		this.group = group;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BookDetail item = (BookDetail) (group == 1 ? activity.relatedMagazines : activity.extraItems).get(position);
		ActivityLauncher.openBookDetail(activity, 2, item.getSourceUrl());
	}
}
