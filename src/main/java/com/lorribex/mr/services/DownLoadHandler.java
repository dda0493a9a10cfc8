/*
 * Turns messages that carry a DownloadInfo in msg.obj into updates to the download table, the
 * single progress notification, toasts and the bookshelf. The msg.what codes mark error, progress,
 * end of a download pass, failure and end of unzipping. It reads the owning service's
 * package-private fields directly, and after a successful download it queues the next pending task
 * on the service's static queue.
 */
package com.lorribex.mr.services;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.DownloadInfo;

final class DownLoadHandler extends Handler {
	final DownLoadService service;

	DownLoadHandler(DownLoadService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {

		super.handleMessage(msg);
		DownloadInfo task = null;
		switch (msg.what) {
		// 下载出错,保存任务状态
		case 1311041:
			task = (DownloadInfo) msg.obj;
			if (task != null) {
				service.downloadRepository.updateTask(task);
				service.toastHelper.showToast(task.getBookName() + "下载出现异常!");
			}
			break;
		// 下载长度改变
		case 1311044:
			task = (DownloadInfo) msg.obj;
			if (task != null) {
				// Progress is downSize * 100 / totalSize, computed in float and truncated. For
				// example, 350 of 1000 gives 35 and is skipped, while 400 gives 40 and updates the
				// notification; the % 10 check limits updates to multiples of ten.
				int percent = (int) (Integer.parseInt(task.getDownSize())
						* 100.0f / Integer.parseInt(task.getTotalSize()));
				if (percent % 10 == 0) {
					service.notificationView.setProgressBar(R.id.pb,
							100, percent, false);
					service.notificationView.setTextViewText(
							R.id.notify_description,
							task.getBookName() + "下载" + percent + "%");
					// The RemoteViews and PendingIntent are reattached before notify(0, ...), so
					// the one notification with id 0 is replaced rather than a new one being
					// added.
					service.notification.contentView = service.notificationView;
					service.notification.contentIntent = service.pendingIntent;
					service.notificationManager.notify(0,
							service.notification);

				}
			}

			break;
		// 一次下载结束,有可能是因为下载完成，也有可能暂停或失败
		case 1311042:
			task = (DownloadInfo) msg.obj;
			if (task != null) {
				service.downloadRepository.updateTask(task);
				// DownState "1" marks a finished download. Only then is the next pending row
				// queued, so downloads chain one after another.
				if (task.getDownState().equals("1")) {
					DownloadInfo nextTask = service.downloadRepository
							.findFirstPending();
					if (nextTask != null) {
						DownLoadService.taskQueue.add(nextTask);
					}
					service.notificationView.setTextViewText(R.id.notify_description,
							task.getBookName() + "解压中,请等待.");
					service.notification.contentView = service.notificationView;
					service.notification.contentIntent = service.pendingIntent;
					service.notificationManager.notify(0, service.notification);
					service.toastHelper.showToast(task.getBookName() + "下载成功!正在解压中!");
				}
			}
			break;
		// 下载失败
		case 1311043:
			task = (DownloadInfo) msg.obj;
			if (task != null) {
				service.toastHelper.showToast(task.getBookName() + "下载出现异常!");
			}
			break;

		// 解压完成,加入书架
		case 1311045:
			task = (DownloadInfo) msg.obj;
			if (task != null) {
				// Unzipping is finished, so the progress notification with id 0 is removed.
				service.notificationManager.cancel(0);
				boolean addLocalBookFlag = false;
				// BookType "1" books are saved to the shelf tagged as free; other books are added
				// as local books by name. The download row is deleted only when adding succeeds,
				// so a failed add leaves it in the table.
				if(task.getBookType().equals("1")){
					addLocalBookFlag = service.bookshelfManager.saveShelfBook(task, "免费");
				}else{
					addLocalBookFlag = service.bookshelfManager.addLocalBook(task
						.getBookName());
				}
				if (addLocalBookFlag) {
					service.toastHelper.showToast(task.getBookName()
							+ "加入书架成功!");
					service.downloadRepository.deleteTask(task.getMd5Name());
				}
			}
			break;
		}
	}
}
