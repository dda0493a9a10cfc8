package com.lorribex.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.activity.R;
import com.teltetra.util.ToastDialog;
import com.teltetra.view.LoadingDialog;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Result of PayedChaptersTask mode 2: msg.obj holds "chap" (the already-paid chapter ids) and
 * "share" (the share types done today), which open the share dialog. 0 failed, -1 error.
 */
final class CoinPayResultHandler extends Handler {
	private final LoadingDialog progress;
	private final ToastDialog mumeiToast;
	private final Context context;
	private final String priceStr;
	private final Dialog payDialog;
	private final String bookid;
	private final String chapterid;
	private final String bookName;
	private final String chapterName;
	private final String price;
	private final int readmode;
	private final int chapterNum;
	private final String state;
	private final String author;
	private final String imgurl;

	CoinPayResultHandler(LoadingDialog progress, ToastDialog mumeiToast,
			Context context, String priceStr, Dialog payDialog,
			String bookchapurl, int lastPayMode, String bookid,
			String chapterid, String bookName, String chapterName,
			String price, int readmode, int chapterNum, String state,
			String author, String imgurl, int payMode) {
		super();
		this.progress = progress;
		this.mumeiToast = mumeiToast;
		this.context = context;
		this.priceStr = priceStr;
		this.payDialog = payDialog;
		this.bookid = bookid;
		this.chapterid = chapterid;
		this.bookName = bookName;
		this.chapterName = chapterName;
		this.price = price;
		this.readmode = readmode;
		this.chapterNum = chapterNum;
		this.state = state;
		this.author = author;
		this.imgurl = imgurl;
	}

	@Override
	public void handleMessage(Message msg) {
		progress.dismiss();
		switch (msg.what) {
		case 1: {
			Map<?, ?> result = (Map<?, ?>) msg.obj;
			ArrayList<String> done = new ArrayList<String>();
			try {
				JSONArray types = new JSONArray((String) result.get("share"));
				for (int i = 0; i < types.length(); i++) {
					done.add(types.getString(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A whole-book price shares for the whole book (mode 1), otherwise for chapters (2).
			int shareMode = priceStr.contains("章") ? 2 : 1;
			payDialog.dismiss();
			PayDialogs.showShareDialog(bookid, chapterid, bookName,
					chapterName, price, readmode, chapterNum, priceStr, state,
					author, imgurl, 1, context, (String) result.get("chap"),
					shareMode, done);
		}
			break;
		case 0:
			mumeiToast.showToast("获取失败！");
			break;
		case -1:
			mumeiToast.showToast(context.getString(R.string.network_exception));
			break;
		}
		super.handleMessage(msg);
	}
}
