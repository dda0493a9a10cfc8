package com.lorribex.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.lorribex.mr.model.SettingsStore;
import com.lorribex.mr.model.UserProfile;
import com.lorribex.mr.network.PaymentSubmitTask;
import com.lorribex.mr.user.UserSyncTask;
import com.teltetra.view.LoadingDialog;

/**
 * 余额支付: pays the coin price from the stored balance and remembers balance payment as the
 * last pay mode (2).
 */
final class BalancePayClickListener implements View.OnClickListener {
	private final Context context;
	private final String duobiStr;
	private final String priceStr;
	private final LoadingDialog progress;
	private final String bookid;
	private final String cashStr;
	private final String chapterid;
	private final String bookName;
	private final PayOptionCallback handler;

	BalancePayClickListener(Context context, String duobiStr,
			String priceStr, LoadingDialog progress, String bookid,
			String cashStr, String chapterid, String bookName,
			PayOptionCallback handler, Dialog payDialog) {
		this.context = context;
		this.duobiStr = duobiStr;
		this.priceStr = priceStr;
		this.progress = progress;
		this.bookid = bookid;
		this.cashStr = cashStr;
		this.chapterid = chapterid;
		this.bookName = bookName;
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		SettingsStore.init(context);
		UserProfile mumeiUser = UserSyncTask.parseUser(SettingsStore
				.getString("userinfo", ""));
		// 余额不足
		if (Double.valueOf(duobiStr) > Double.valueOf(mumeiUser.getIntro())) {
			handler.sendEmptyMessage(-1);
			return;
		}
		SettingsStore.putInt("lastpaymode", 2);
		SettingsStore.putBoolean("cm_auto_pay_first", false);
		int chapter_type = 1;
		if (priceStr.contains("章")) {
			chapter_type = 2;
		}
		// 显示请等待
		progress.show();
		new Thread(new PaymentSubmitTask(context, bookid, cashStr, chapterid,
				chapter_type, bookName, 1, 1, handler, "NO", "4", 1)).start();
	}
}
