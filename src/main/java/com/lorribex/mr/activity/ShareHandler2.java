/*
 * Builds and offers a book-sharing message for ForwardBookActivity once a verification code
 * arrives, then hides the activity's progress indicator after any message.
 */
package com.lorribex.mr.activity;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.teltetra.util.DialogFactory;
import com.teltetra.util.ShareHelper;

import java.util.ArrayList;

final class ShareHandler2 extends Handler
{
	final ForwardBookActivity activity ;
	ShareHandler2(ForwardBookActivity activity)
	{
		this.activity = activity ;
	}
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
		case 2721936:
			// msg.obj carries the code, which is kept on the activity and placed in the text after
			// the book titles and sharing instructions; the text ends with how to download the
			// app.
			activity.placeholder = ((String)msg.obj);
			String baseStr = "朋友,赠送你一本" ;
			baseStr = new StringBuilder(String.valueOf(baseStr)).append(activity.bookTitles).toString();
			baseStr = new StringBuilder(String.valueOf(baseStr)).append("图书，我刚刚看过，很不错，值得一读，推荐给你一起分享！下载软件”多点阅读“在”").toString();
			baseStr = new StringBuilder(String.valueOf(baseStr)).append("图书赠送“功能中输入验证码即可免费阅读！本次验证码：").toString();
			baseStr = new StringBuilder(String.valueOf(baseStr)).append(activity.placeholder).toString();
			baseStr = new StringBuilder(String.valueOf(baseStr)).append(" 应用市场里搜索”多点阅读“下载或打开链接下载http://203.0.113.10/read/load/load2.jsp").toString();
			// The list dialog shows the share targets, and ShareItemListener is given both that
			// list and the finished text.
			ArrayList listItems = ShareHelper.getShareItems(activity);
			Dialog dialog = DialogFactory.showListDialog(true, true, listItems, "分享到", activity, new ShareItemListener(this, listItems, baseStr));
			dialog.show();
			break;
		}
		ForwardBookActivity.hideProgress(activity);
	}
}
