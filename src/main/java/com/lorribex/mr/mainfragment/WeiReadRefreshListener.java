/*
 * Pull-to-refresh callback that empties the current read mode's list, then loads page 1 on a new
 * thread, with results sent to refreshHandler.
 */
package com.lorribex.mr.mainfragment;

import com.lorribex.mr.network.MicroListTask;
import com.teltetra.view.ActionCallback;

/**
 * 微读(摘要)下拉刷新
 */
final class WeiReadRefreshListener implements ActionCallback {
		final V2WeiReadFragment fragment;
		WeiReadRefreshListener(V2WeiReadFragment fragment) {
			this.fragment = fragment;
		}
		
    	@Override
        public final void onComplete() {   		
        		//清空已经读取过的书籍摘要
        		V2WeiReadFragment.resetDataList(fragment, fragment.readMode);
        		
            	// 列表数据清空完毕获取第一页的数据
        		// 创建数据加载线程
        		final MicroListTask task = new MicroListTask(
        				fragment.refreshHandler, fragment
        						.getDataList(fragment.readMode), 1,
        				fragment.pageSize, fragment.readMode);
        		new Thread(task).start();

        }
}
