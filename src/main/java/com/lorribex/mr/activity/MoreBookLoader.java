/*
 * Action callback that reloads a V2_SY_MoreBookActivity list. It shows the loading view, then
 * starts an OfferTask on a new thread with the activity's handler, books, mode, cate, the literal
 * 1 and pageSize.
 */
package com.lorribex.mr.activity;

import com.lorribex.mr.network.OfferTask;
import com.teltetra.view.ActionListener;

/**
 * V2_SY_MoreBookActivity内部监听器<br>
 * 用于触发列表数据加载<br>
 * 
 * 
 */
final class MoreBookLoader implements ActionListener {

    final V2_SY_MoreBookActivity activity;

    MoreBookLoader(V2_SY_MoreBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        this.activity.loadingView.showLoading(null);
        new Thread(new OfferTask(this.activity.handler, this.activity.books,
                this.activity.mode, this.activity.cate, 1, this.activity.pageSize)).start();
    }

}
