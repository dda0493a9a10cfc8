/*
 * Downloads books listed in the download table. onStartCommand queues the first pending task and
 * builds the progress notification. The dispatcher thread started in onCreate takes queued tasks
 * and launches download threads, and DownLoadHandler updates the table, notification and bookshelf
 * and queues the next pending task. The handler reads this service's package-private fields, which
 * onCreate fills before any start command is delivered.
 */
package com.lorribex.mr.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.WelcomeActivity;
import com.lorribex.mr.model.DownloadDao;
import com.lorribex.mr.model.DownloadInfo;
import com.lorribex.mr.model.ReaderDbHelper;
import com.teltetra.util.ToastDialog;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class DownLoadService extends Service {
	// 本地通知
	Notification notification;
	NotificationManager notificationManager;
	RemoteViews notificationView = null;
	/**
	 * Static so the dispatcher loop can see it. onDestroy and an interrupt in the dispatcher clear
	 * it, and onCreate sets it back to true.
	 */
	public static boolean isRunning = true;
	// 任务队列，最多可存放5个任务队列
	static BlockingQueue<DownloadInfo> taskQueue = new ArrayBlockingQueue<DownloadInfo>(
			5);
	DownloadDao downloadRepository;
	ReaderDbHelper bookshelfManager;
	ToastDialog toastHelper;
	Context context;
	private Intent welcomeIntent = null;
	PendingIntent pendingIntent = null;
	private Thread dispatcherThread = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		toastHelper = new ToastDialog(context);
		notificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationView = new RemoteViews(getPackageName(), R.layout.notify);
		welcomeIntent = new Intent(context, WelcomeActivity.class);
		pendingIntent = PendingIntent.getActivity(context, 0, welcomeIntent, 0);
		notificationView.setImageViewResource(R.id.notify_icon,
				R.drawable.logo_book);
		downloadRepository = new DownloadDao(context);
		bookshelfManager = new ReaderDbHelper(context);
		isRunning = true;
		dispatcherThread = new Thread(new DownLoadRunnable(this));
		dispatcherThread.start();

	}

	@Override
	public void onDestroy() {
		isRunning = false;
		if (dispatcherThread != null) {
			// The interrupt wakes the dispatcher from taskQueue.take, and its catch block ends the
			// loop.
			dispatcherThread.interrupt();
			dispatcherThread = null;
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		System.out.println("onstartCommand");
		// Each start command queues only the first pending row; later rows are queued by the
		// handler after each finished download.
		DownloadInfo task = downloadRepository.findFirstPending();
		if (task != null) {
			taskQueue.add(task);
			notification = new Notification(R.drawable.downloading, "图书"
					+ task.getBookName() + "正在下载,请稍后..",
					System.currentTimeMillis());
			notification.icon = R.drawable.logo_book;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Created during instance construction, so the handler binds to the looper of the thread that
	 * constructs the service, the main thread for a service the system starts.
	 */
	Handler handler = new DownLoadHandler(this);
}
