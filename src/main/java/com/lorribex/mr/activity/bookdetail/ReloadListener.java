/*
 * On a reload action, shows the loading dialog and starts a thread running CartonDetailTask with
 * the activity's book id, book data, chapter list and source, which reports to dataHandler.
 */
package com.lorribex.mr.activity.bookdetail;

import com.lorribex.mr.network.CartonDetailTask;
import com.teltetra.view.ActionListener;

/**
 * 重新加载章节列表监听实现类
 *
 */
final class ReloadListener implements ActionListener {

    final ZBDetailedBookActivity activity;

    ReloadListener(final ZBDetailedBookActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onAction() {
        activity.loadingDialog.show();
        new Thread(new CartonDetailTask(activity.bookId, activity.bookData, activity.dataHandler,
                activity.chapters, activity.from)).start();
    }
}
