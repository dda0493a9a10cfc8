package com.lorribex.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.user.UserSyncTask;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.ActivityLauncher;
import com.teltetra.view.LoadingDialog;

import java.text.DecimalFormat;

/**
 * Results of the single pay dialog. PaymentSubmitTask: 1 paid, 0 failed, -1 error or not enough
 * coins (BalancePayClickListener). PayedChaptersTask (mode 1): 100 + n, the next n chapters with
 * the already-paid ids in msg.obj, which opens the batch dialog.
 */
final class PayOptionCallback extends Handler {
	private final LoadingDialog progress;
	private final String duobiStr;
	private final String remainMoneyStr;
	private final Context context;
	private final ToastDialog mumeiToast;
	private final Dialog payDialog;
	private final String bookid;
	private final String chapterid;
	private final String bookName;
	private final String chapterName;
	private final int chapterNum;
	private final int readmode;
	private final String price;
	private final String priceStr;
	private final String state;
	private final String imgurl;
	private final String author;
	private final String bookchapurl;
	private final int mode;
	private final int payMode;

	PayOptionCallback(LoadingDialog progress, String duobiStr,
			String remainMoneyStr, Context context, ToastDialog mumeiToast,
			Dialog payDialog, String bookid, String chapterid,
			String bookName, String chapterName, int chapterNum,
			int readmode, String price, String priceStr, String state,
			String imgurl, String author, String bookchapurl, int mode,
			String cashStr, int payMode) {
		super();
		this.progress = progress;
		this.duobiStr = duobiStr;
		this.remainMoneyStr = remainMoneyStr;
		this.context = context;
		this.mumeiToast = mumeiToast;
		this.payDialog = payDialog;
		this.bookid = bookid;
		this.chapterid = chapterid;
		this.bookName = bookName;
		this.chapterName = chapterName;
		this.chapterNum = chapterNum;
		this.readmode = readmode;
		this.price = price;
		this.priceStr = priceStr;
		this.state = state;
		this.imgurl = imgurl;
		this.author = author;
		this.bookchapurl = bookchapurl;
		this.mode = mode;
		this.payMode = payMode;
	}

	@Override
	public void handleMessage(Message msg) {
		progress.dismiss();
		if (msg.what >= 100) {// 批量购买后续章节
			payDialog.dismiss();
			PayDialogs.showBatchPayDialog(bookid, chapterid, bookName,
					chapterName, Double.valueOf(price), readmode, chapterNum,
					imgurl, bookchapurl, author, context, price, state,
					(String) msg.obj, msg.what - 100);
		} else if (msg.what == 1) {// 支付成功(更新余额后打开阅读页)
			double moneyLeft = Double.valueOf(remainMoneyStr)
					- Double.valueOf(duobiStr);
			UserSyncTask.saveUserField(context, "money",
					new DecimalFormat("#0.00").format(moneyLeft));
			payDialog.dismiss();
			String bookchap = AppConfig.downloadDir + "/" + bookid + "/"
					+ chapterid + ".t";
			ActivityLauncher.openReader(context, bookchap, bookName,
					Integer.valueOf(chapterid), chapterName, bookid,
					chapterNum, readmode, price, priceStr, state, imgurl,
					author);
		} else if (msg.what == 0) {
			mumeiToast.showToast("支付失败！");
		} else if (msg.what == -1) {
			// As in showPayDialog, payMode 3 falls back to the pay page.
			if (payMode == 3) {
				payDialog.dismiss();
				ActivityLauncher.openPayPage(context, bookchapurl, mode,
						bookid, chapterid, bookName, chapterName, price,
						chapterNum, priceStr, state, author, imgurl);
			} else {
				mumeiToast.showToast(context.getString(R.string.str_coin_not_enough));
			}
		}
		super.handleMessage(msg);
	}
}
