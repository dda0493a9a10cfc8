/*
 * Click listener for the batch purchase button. It reads the stored user and compares the cost of
 * the unpaid chapters with the balance. If the balance is short it offers a top-up through a
 * confirm dialog; otherwise it submits the purchase on a background thread.
 */
package com.lorribex.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.lorribex.mr.model.SettingsStore;
import com.lorribex.mr.model.UserProfile;
import com.lorribex.mr.network.PaymentSubmitTask;
import com.lorribex.mr.user.UserSyncTask;
import com.teltetra.util.DialogFactory;
import com.teltetra.view.LoadingDialog;

/**
 * 充值
 * 
 */
final class RechargeClickListener implements
		View.OnClickListener {
	private final Context context;
	/**
	 * PayDialogs passes the number of chapters to buy as chapterEnd and the already-paid count as
	 * chapterStart. Their difference is the number charged.
	 */
	private final int chapterEnd;
	private final int chapterStart;
	private final double price1;
	private final LoadingDialog progress;
	private final String bookid;
	private final String chapterid;
	private final String bookName;
	private final Handler handler;
	private final String remark;

	RechargeClickListener(Context context, int chapterEnd,
			int chapterStart, double price1, LoadingDialog progress,
			String bookid, String chapterid, String bookName,
			Handler handler, String remark) {
		this.context = context;
		this.chapterEnd = chapterEnd;
		this.chapterStart = chapterStart;
		this.price1 = price1;
		this.progress = progress;
		this.bookid = bookid;
		this.chapterid = chapterid;
		this.bookName = bookName;
		this.handler = handler;
		this.remark = remark;
	}

	@Override
	public void onClick(View v) {
		// 检查余额--若余额不足--提示充值
		SettingsStore.init(context);
		String tempUserInfo = SettingsStore.getString("userinfo", "");
		// The user is parsed again on each click, so the balance check uses whatever is stored at
		// that moment.
		UserProfile mumeiUser = UserSyncTask.parseUser(tempUserInfo);
		// >>>当前价格<<<
		double totalPrice = (chapterEnd - chapterStart) * price1;
		// >>>当前余额<<<
		double remainMoney = Double.valueOf(mumeiUser.getIntro());

		// 余额不足:直接充值
		if (totalPrice > remainMoney) {
			// For example, chapterEnd 20, chapterStart 2 and price1 0.5 cost 9.0. With a balance
			// of 8, this dialog offers a recharge, and PayMoneyCallback receives the listener and
			// the user.
			DialogFactory
					.showConfirmDialog(
							context,
							"抱歉,您的多币不足,无法完成消费！",
							"去充值",
							"温馨提示",
							new PayMoneyCallback(
									RechargeClickListener.this, context,
									mumeiUser));
		}
		// 余额充足
		else {
			SettingsStore.init(context);
			// Records that a purchase has been made. From then on, showPayDialog's auto pay may
			// run.
			SettingsStore.putBoolean("cm_auto_pay_first", false);
			// 余额充足的话,直接进行购买
			int chapter_type = 2;
			// price1 is sent as the amount and chapterEnd as the count, with remark carrying the
			// given text. The result goes to handler.
			PaymentSubmitTask userPaymentRunnable = new PaymentSubmitTask(
					context, bookid, "" + price1, chapterid, chapter_type,
					bookName, 1, chapterEnd, handler, remark, "4", 1);
			// 显示请等待
			progress.show();
			new Thread(userPaymentRunnable).start();
		}
	}

}
