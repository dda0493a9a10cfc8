/*
 * Static helpers that open app screens and system settings screens. Each one builds an Intent,
 * copies its arguments into string-keyed extras and calls startActivity on the given context.
 * openReader and openMagazine both delegate to one private overload, so the text and magazine
 * readers receive identical extras and differ only in the target class. Most in-app helpers add
 * FLAG_ACTIVITY_CLEAR_TOP, while openPayPage and the two settings helpers set no flags.
 */
package com.teltetra.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.lorribex.mr.activity.BaseWebViewActivity;
import com.lorribex.mr.activity.ChapAndMarkActivity;
import com.lorribex.mr.activity.DetailedZazhiActivity;
import com.lorribex.mr.activity.PayActivity;
import com.lorribex.mr.activity.TxtReadingActivity;
import com.lorribex.mr.activity.ZaZhiActivity;
import com.lorribex.mr.activity.detail.V3DetailBookActivity;

public final class ActivityLauncher {

	/**
	 * Starts PayActivity with the payment URL under "url" plus the book, chapter and price
	 * details; the chapter count goes under "chapnum" and the status under "bookstate", unlike
	 * "bookchapnum" and "bookstatus" in openChapterList.
	 */
	public static void openPayPage(Context context, String paymentWap,int paymentMode,String bookId,String chapterId,String bookName,String chaperName,
			String price, int chaperNum, String priceStr, String bookStatus,
			String bookAuthor, String bookImgUrl) {
		Intent intent = new Intent();
		intent.setClass(context, PayActivity.class);
		intent.putExtra("url", paymentWap);
		intent.putExtra("mode", paymentMode);
		intent.putExtra("bookid", bookId);
		intent.putExtra("chapid", chapterId);
		intent.putExtra("name", bookName);
		intent.putExtra("chapname", chaperName);
		intent.putExtra("price", price);
		intent.putExtra("chapnum", chaperNum);
		intent.putExtra("pricestr", priceStr);
		intent.putExtra("bookstate", bookStatus);
		intent.putExtra("bookauthor", bookAuthor);
		intent.putExtra("bookimgurl", bookImgUrl);
		context.startActivity(intent);
	}

	/**
	 * 进入书籍详情页
	 * 
	 * @param type
	 *            (资源类型：1书籍，2杂志)
	 */
	public static void openBookDetail(Context context, int type, String contentId) {
		Intent intent = null;
		// Type 1 is a book, type 2 a magazine. Any other type starts nothing.
		switch (type) {
		case 1:
			intent = new Intent();
			intent.putExtra("id", contentId);
			intent.setClass(context, V3DetailBookActivity.class);
			// If a detail screen of this class is already in the task, CLEAR_TOP closes the
			// activities above it and delivers this intent there instead of stacking another copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
			break;
		case 2:
			intent = new Intent();
			intent.putExtra("id", contentId);
			intent.setClass(context, DetailedZazhiActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
			break;
		}
	}

	/**
	 * 进入章节列表 (mode 1 书籍, 2 杂志)
	 */
	public static void openChapterList(Context context, String bookId, int mode, String name,
			String bookImgUrl, String bookAuthor, int chapNum, String bookStatus, String price, String priceStr) {
		// mode and chapNum are stored as int extras, the count under bookchapnum, so a receiver
		// must read them with the int getter and these exact keys.
		Intent intent = new Intent();
		intent.setClass(context, ChapAndMarkActivity.class);
		intent.putExtra("bookid", bookId);
		intent.putExtra("mode", mode);
		intent.putExtra("name", name);
		intent.putExtra("bookimgurl", bookImgUrl);
		intent.putExtra("bookauthor", bookAuthor);
		intent.putExtra("bookchapnum", chapNum);
		intent.putExtra("bookstatus", bookStatus);
		intent.putExtra("price", price);
		intent.putExtra("pricestr", priceStr);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * 进入阅读页
	 */
	public static void openReader(Context context,String path, String name,
			int chapterId, String chapterName, String bookId, int chapNum,
			int readMode, String price, String priceStr, String bookStatus,
			String bookImgUrl, String bookAuthor) {
		// Targets TxtReadingActivity through the shared private overload.
		openReader(context, TxtReadingActivity.class, path, name, chapterId, chapterName, bookId, chapNum,
				readMode, price, priceStr, bookStatus, bookImgUrl, bookAuthor);
	}

	/**
	 * 进入杂志阅读页: path is the chapter's file path without ".t" (text) and ".p" (picture)
	 */
	public static void openMagazine(Context context, String path, String name,
			int chapterId, String chapterName, String bookId, int chapNum,
			int readMode, String price, String priceStr, String bookStatus,
			String bookImgUrl, String bookAuthor) {
		// Sends the same extras as openReader; only the target activity, ZaZhiActivity, differs.
		openReader(context, ZaZhiActivity.class, path, name, chapterId, chapterName, bookId, chapNum,
				readMode, price, priceStr, bookStatus, bookImgUrl, bookAuthor);
	}

	/**
	 * reader is the activity class to start; chapterId, chapNum and readMode go in as int extras,
	 * the last under read_mode, so a receiver reading them as strings gets null.
	 */
	private static void openReader(Context context, Class reader, String path, String name,
			int chapterId, String chapterName, String bookId, int chapNum,
			int readMode, String price, String priceStr, String bookStatus,
			String bookImgUrl, String bookAuthor) {
		Intent intent = new Intent();
		intent.setClass(context,
				reader);
		intent.putExtra("path", path);
		intent.putExtra("name", name);
		intent.putExtra("chapid", chapterId);
		intent.putExtra("chapname", chapterName);
		intent.putExtra("bookid", bookId);
		intent.putExtra("chapnum", chapNum);
		intent.putExtra("price", price);
		intent.putExtra("read_mode", readMode);
		intent.putExtra("pricestr", priceStr);
		intent.putExtra("bookstatus", bookStatus);
		intent.putExtra("bookimgurl", bookImgUrl);
		intent.putExtra("bookauthor", bookAuthor);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
	
	/**
	 * Opens BaseWebViewActivity with the given title and url extras on a cleared-top stack.
	 */
	public static void openWebPage(Context context,String title,String url) {
		Intent intent = new Intent();
		intent.setClass(context, BaseWebViewActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	public static void	openApnSettings(Context context){
		// Opens the system APN settings screen through the platform action; unlike
		// openDataRoamingSettings, no fallback screen is tried if it cannot start.
		Intent callGPSSettingIntent = new 
                    Intent(Settings.ACTION_APN_SETTINGS); 
            context.startActivity(callGPSSettingIntent); 
	}
	
	
	/**
	 * 数据漫游设置
	 */
	public static void openDataRoamingSettings(Context context){
		// Targets the phone app's settings activity by explicit component; if startActivity
		// throws, for example when that component is absent on the device, the catch opens the
		// general settings screen instead.
		try {
			Intent intent = new Intent("android.settings.DATA_ROAMING_SETTINGS"); 
            ComponentName cn = new ComponentName("com.android.phone", "com.android.phone.Settings"); 
            intent.setComponent(cn); 
            context.startActivity(intent);
           
        } catch (Exception e) {
            // The fallback names no component, so the system resolves it; an exception here
            // reaches the caller.
            Intent intent = new Intent("android.settings.SETTINGS"); 
            context.startActivity(intent);
        }
	}
}
