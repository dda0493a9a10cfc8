/*
 * Performs the share when any message arrives, choosing the channel from the type of the ShareItem
 * at position in books. Types 1 to 4, 6 and 7 each call ShareHelper.shareToPlatform with one
 * imported platform class's NAME and the share text. The next two arguments are a null and an
 * empty string, and the activity is passed as both the first and the listener argument. Type 5
 * sends the text through ShareHelper.sendTextToPackage, and any other type does nothing.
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

import java.util.ArrayList;

import com.lorribex.mr.model.ShareItem;
import com.teltetra.util.ShareHelper;

final class ShareChannelHandler extends Handler {
	private final int position;
	final private ArrayList books;
	final private String shareText;
	final SendBookShareCallback owner;

	ShareChannelHandler(final SendBookShareCallback owner,
			final ArrayList books, final int position, final String shareText) {
		super();
		this.owner = owner;
		this.books = books;
		this.position = position;
		this.shareText = shareText;
	}

	@Override
	public final void handleMessage(final Message msg) {
		// books must hold ShareItem objects and position must be in range; otherwise the get or
		// the cast throws.
		switch (((ShareItem) books.get(position)).getType()) {
		case 1:
			ShareHelper.shareToPlatform(owner.activity,
					WechatMoments.NAME, shareText,
					null, "", owner.activity, 1);
			break;
		case 2:
			ShareHelper.shareToPlatform(owner.activity,
					Wechat.NAME, shareText, null, "",
					owner.activity, 1);
			break;
		case 3:
			ShareHelper.shareToPlatform(owner.activity,
					SinaWeibo.NAME, shareText, null, "",
					owner.activity, 1);
			break;
		case 4:
			ShareHelper.shareToPlatform(owner.activity,
					TencentWeibo.NAME, shareText, null, "",
					owner.activity, 1);
			break;
		case 5:
			ShareHelper.sendTextToPackage(owner.activity, shareText, null);
			break;
		case 6:
			ShareHelper.shareToPlatform(owner.activity,
					QZone.NAME, shareText, null, "", owner.activity,
					1);
			break;
		case 7:
			ShareHelper.shareToPlatform(owner.activity,
					QQ.NAME, shareText, null, "", owner.activity, 1);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
