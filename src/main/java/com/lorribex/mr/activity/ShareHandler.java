/*
 * Runs when ShareRunnable's message arrives and performs the share picked from the list. It reads
 * the ShareItem at the stored index and, by its type, sends shareText through ShareSDK's platform
 * names or through ShareHelper.sendTextToPackage. The activity reached through owner.owner is
 * passed both as the first argument and as a later argument.
 */
package com.lorribex.mr.activity;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lorribex.mr.model.ShareItem;
import com.teltetra.util.ShareHelper;

import java.util.ArrayList;

final class ShareHandler extends Handler {

	final ShareItemListener owner;
	
	private final ArrayList books;
	
	private final int index;
	
	private final String shareText;

	ShareHandler(ShareItemListener owner2, ArrayList shareBooks,
			int index2, String shareinfo) {
		this.owner = owner2;
		books = shareBooks;
		index = index2;
		shareText = shareinfo;
	}

	@Override
	public final void handleMessage(Message msg) {
		// index comes from the list selection, so it must lie within books.
		ShareItem item = (ShareItem) books.get(index);
		// Type codes: 1 WeChat Moments, 2 WeChat, 3 Sina Weibo, 4 Tencent Weibo, 5
		// sendTextToPackage, 6 QZone, 7 QQ; any other type does nothing.
		switch (item.getType()) {
		case 1:
			ShareHelper.shareToPlatform(owner.owner.activity,
					WechatMoments.NAME, shareText, null, "",
					owner.owner.activity, 1);
			break;
		case 2:
			ShareHelper.shareToPlatform(owner.owner.activity, Wechat.NAME, shareText, null,
					"", owner.owner.activity, 1);
			break;
		case 3:
			ShareHelper.shareToPlatform(owner.owner.activity, SinaWeibo.NAME, shareText,
					null, "", owner.owner.activity, 1);
			break;
		case 4:
			ShareHelper.shareToPlatform(owner.owner.activity, TencentWeibo.NAME, shareText,
					null, "", owner.owner.activity, 1);
			break;
		case 5:
			ShareHelper.sendTextToPackage(owner.owner.activity, shareText, null);
			break;
		case 6:
			ShareHelper.shareToPlatform(owner.owner.activity, QZone.NAME, shareText, null, "", owner.owner.activity,
					1);
			break;
		case 7:
			ShareHelper.shareToPlatform(owner.owner.activity, QQ.NAME, shareText, null, "", owner.owner.activity,
					1);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
