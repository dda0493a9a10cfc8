package com.lorribex.mr.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.activity.WelcomeActivity;
import com.lorribex.mr.model.DownloadDao;
import com.lorribex.mr.model.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadNotificationTest {

	@Test
	public void theDownloadNotificationShowsTheProgressAndOpensTheApp() {
		Context app = RuntimeEnvironment.getApplication();
		// a queued book whose address answers nothing, so only the progress given below is shown
		DownloadInfo book = new DownloadInfo(null, "notify-test", "通知之书", "2", "http://127.0.0.1:9/none.zip",
				app.getFilesDir() + "/notify-test.zip", "0", "0", "0", ".zip");
		new DownloadDao(app).addTask(book);
		DownLoadService service = Robolectric.buildService(DownLoadService.class).create().startCommand(0, 1).get();

		// the progress a download reports (ResumableDownloadTask)
		book.setDownSize("50");
		book.setTotalSize("100");
		service.handler.obtainMessage(1311044, book).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();

		Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		TextView text = (TextView) shown.contentView.apply(app, null).findViewById(R.id.notify_description);
		assertEquals("通知之书下载50%", text.getText().toString());
		assertEquals(WelcomeActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
		new DownloadDao(app).deleteTask("notify-test");
	}
}
