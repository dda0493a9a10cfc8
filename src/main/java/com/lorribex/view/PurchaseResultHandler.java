/*
 * Handles purchase and phone-binding results posted as Message codes. Code 1 updates the stored
 * balance, closes the dialog and opens the reader on the bought chapter. Code 2 refreshes the
 * shown phone digits. Codes 0, -1 and -2 show toasts. Every message, known or not, then dismisses
 * the loading dialog. It is built with the no-argument Handler constructor, so it runs on the
 * Looper of the thread that created it.
 */
package com.lorribex.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.SettingsStore;
import com.lorribex.mr.user.UserSyncTask;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.ActivityLauncher;
import com.teltetra.view.LoadingDialog;

import java.text.DecimalFormat;

final class PurchaseResultHandler extends Handler {

	private final String remainMoneyStr;
	/**
	 * Multiplier applied to msg.obj when reducing the balance. PayDialogs passes the per-chapter
	 * duobi price here.
	 */
	private final double ratio;
	private final Context context;
	private final DecimalFormat df;
	private final ToastDialog mumeiToast;
	private final Dialog payDialog;
	private final String bookid;
	private final String chapterid;
	private final String bookName;
	private final String chapterName;
	private final int chapterNum;
	private final int readmode;
	private final String isPayed;
	private final String state;
	private final String imgurl;
	private final String author;
	private final String bookchapurl;
	/**
	 * The dialog's card-number text, rewritten by code 2.
	 */
	private final TextView phonenumberTxtV;
	private final LoadingDialog progress;

	PurchaseResultHandler(String remainMoneyStr, double ratio,
			Context context, DecimalFormat df, ToastDialog mumeiToast,
			Dialog payDialog, String bookid, String chapterid,
			String bookName, String chapterName, int chapterNum,
			int readmode, String isPayed, String state, String imgurl,
			String author, String bookchapurl, TextView phonenumberTxtV,
			LoadingDialog progress) {
		super();
		this.remainMoneyStr = remainMoneyStr;
		this.ratio = ratio;
		this.context = context;
		this.df = df;
		this.mumeiToast = mumeiToast;
		this.payDialog = payDialog;
		this.bookid = bookid;
		this.chapterid = chapterid;
		this.bookName = bookName;
		this.chapterName = chapterName;
		this.chapterNum = chapterNum;
		this.readmode = readmode;
		this.isPayed = isPayed;
		this.state = state;
		this.imgurl = imgurl;
		this.author = author;
		this.bookchapurl = bookchapurl;
		this.phonenumberTxtV = phonenumberTxtV;
		this.progress = progress;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// msg.obj must be a numeric String. For example, a balance of "50", obj "3" and ratio 5.0
		// leave "35.00", which is saved as the user's money field. A bad value skips the save and
		// shows the success toast instead.
		case 1: {// 支付成功(更新余额后打开阅读页)
			try {
				// 对余额的处理
				double moneyLeft = Double.valueOf(remainMoneyStr)
						- Double.valueOf((String) msg.obj) * ratio;
				String userMoneyLeft = df.format(moneyLeft);
				UserSyncTask.saveUserField(context, "money", userMoneyLeft);
			} catch (Exception err) {
				mumeiToast.showToast("支付成功！");
				err.printStackTrace();
			}
			payDialog.dismiss();
			// The reader opens the downloaded chapter at downloadDir/bookid/chapterid.t.
			// Integer.valueOf(chapterid) throws if the ID is not numeric.
			String bookchap = AppConfig.downloadDir
					+ "/" + bookid + "/" + chapterid + ".t";
			// Only a selectedTab of 0 is changed, to -1. Any other value stays as it is.
			if (AppConfig.selectedTab == 0) {
				AppConfig.selectedTab = -1;
			}
			ActivityLauncher.openReader(context, bookchap, bookName,
					Integer.valueOf(chapterid), chapterName, bookid,
					chapterNum, readmode, isPayed, state, imgurl, author,
					bookchapurl);
		}
			break;
		case 2: {// 绑定手机成功
			// Re-reads the stored user, so the phone shown is the one saved after binding.
			SettingsStore.init(context);
			String infoStr = SettingsStore.getString("userinfo", "");
			phonenumberTxtV.setText(DeviceInfo.getLast11Digits(UserSyncTask
					.parseUser(infoStr).getPhone()));
			mumeiToast.showToast("绑定成功!");
		}
			break;
		case 0:
			mumeiToast.showToast("支付失败！");
			break;
		case -1:// 金币不足需要在线充值
			mumeiToast.showToast(context.getString(R.string.str_coin_not_enough));
			break;
		case -2:
			mumeiToast.showToast("绑定手机出现异常!");
		break;
		}
		// Runs after every case, including unknown codes, so the loading dialog closes on every
		// result.
		progress.dismiss();
		super.handleMessage(msg);
	}
}
