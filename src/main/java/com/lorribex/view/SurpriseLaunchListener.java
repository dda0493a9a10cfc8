/*
 * Click listener for the surprise-edition option. If today's record file has no entry for this
 * book or chapter, it closes the payment dialog and starts SurpriseActivity with the book, chapter
 * and price details as extras. Otherwise it shows a toast saying today's chance is used up.
 */
package com.lorribex.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lorribex.mr.activity.SurpriseActivity;
import com.teltetra.util.ToastDialog;

/**
 * 惊喜版
 * 
 */
final class SurpriseLaunchListener implements
		View.OnClickListener {
	/**
	 * The price text, whose 本 or 章 decides which record key is checked.
	 */
	private final String chapterPrice;
	private final String bookid;
	private final String chapterid;
	private final Context context;
	private final Dialog confirmDialog;
	private final String price;
	private final String bookName;
	private final String chapterName;
	private final int mode;
	private final int chapterNum;
	private final int readmode;
	private final String state;
	private final String imgurl;
	private final String author;
	private final String bookchapurl;
	private final ToastDialog mumeiToast;

	SurpriseLaunchListener(String chapterPrice, String bookid,
			String chapterid, Context context, Dialog confirmDialog,
			String price, String bookName, String chapterName,
			int mode, int chapterNum, int readmode, String state,
			String imgUrl, String author, String bookchapurl,
			ToastDialog mumeiToast) {
		this.chapterPrice = chapterPrice;
		this.bookid = bookid;
		this.chapterid = chapterid;
		this.context = context;
		this.confirmDialog = confirmDialog;
		this.price = price;
		this.bookName = bookName;
		this.chapterName = chapterName;
		this.mode = mode;
		this.chapterNum = chapterNum;
		this.readmode = readmode;
		this.state = state;
		this.imgurl = imgUrl;
		this.author = author;
		this.bookchapurl = bookchapurl;
		this.mumeiToast = mumeiToast;
	}

	@Override
	public void onClick(View v) {
		String record = chapterPrice;
		String book_name = bookid;
		String chap_id = chapterid;
		// isNotRecorded treats a missing or unreadable file as not recorded, so the activity also
		// opens in those cases.
		if (PayDialogs.isNotRecorded(record, book_name, chap_id)) {
			// The payment dialog is closed before the new screen starts.
			confirmDialog.dismiss();
			// SurpriseActivity must read these same extra keys. mode, chapnum and read_mode are
			// sent as ints, and the rest as Strings.
			Intent intent = new Intent();
			intent.putExtra("bookid", bookid);// 书的ID
			intent.putExtra("chapid", chapterid);// 章的ID
			intent.putExtra("pricestr", chapterPrice);// 章的支付信息(也就是章的书是按照章收费还是本收费的)
			intent.putExtra("price", price);// 价格
			intent.putExtra("bookname", bookName);
			intent.putExtra("chapname", chapterName);
			intent.putExtra("mode", mode);
			intent.putExtra("chapnum", chapterNum);
			intent.putExtra("read_mode", readmode);
			intent.putExtra("state", state);
			intent.putExtra("imgurl", imgurl);
			intent.putExtra("author", author);
			intent.putExtra("bookchapurl", bookchapurl);
			intent.setClass(context, SurpriseActivity.class);
			context.startActivity(intent);
		} else {
			mumeiToast.showToast("今天机会已经用完了哦!");
		}
	}

}
