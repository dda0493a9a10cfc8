/*
 * Dispatcher loop that blocks on the service's shared task queue and starts a new
 * ResumableDownloadTask thread for each task it takes, passing it the service's handler. An
 * interrupt ends the loop and stops the service.
 */
package com.lorribex.mr.services;

import com.lorribex.mr.model.DownloadInfo;
import com.lorribex.mr.network.ResumableDownloadTask;

final class DownLoadRunnable implements Runnable {
	final DownLoadService service;

	DownLoadRunnable(DownLoadService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		while (DownLoadService.isRunning) {
			try {
				DownloadInfo task = DownLoadService.taskQueue.take();
				new Thread(new ResumableDownloadTask(service.context, task,
						service.handler)).start();
			} catch (InterruptedException e) {
				e.printStackTrace();
				DownLoadService.isRunning = false;
				service.stopSelf();
			}
		}
	}
}
