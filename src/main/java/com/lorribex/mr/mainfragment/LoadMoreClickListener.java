/*
 * Requests the next page of the current read mode's list. It shows the loading helper, then runs a
 * MicroListTask on a new thread that reports to sortHandler.
 */
package com.lorribex.mr.mainfragment;

import android.view.View;

import com.lorribex.mr.network.MicroListTask;

/**
 * “加载更多”的监听器
 */
final class LoadMoreClickListener implements View.OnClickListener {
	final V2WeiReadFragment fragment;
	
	LoadMoreClickListener(V2WeiReadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		final int currentNum = fragment.getDataList(fragment.readMode)
				.size();
		if (currentNum > 0) {
			// A full last page means more data may exist. With pageSize 10, 20 items request page
			// 3, while 25 items show the no-more toast. An empty list does nothing.
			if (currentNum % fragment.pageSize == 0) {
				final int pageNum = currentNum / fragment.pageSize + 1;
				fragment.loadingHelper.show();

				// 创建数据加载线程
				final MicroListTask task = new MicroListTask(
						fragment.sortHandler, fragment
								.getDataList(fragment.readMode),
						pageNum, fragment.pageSize, fragment.readMode);
				new Thread(task).start();
			} else {
				fragment.pagedAdapter.showToast("已经没有更多的数据了！");
			}
		}
	}
}
