/*
 * Shares a fixed recommendation text to the channel chosen in a share list.
 * ShareItemSelectListener builds one instance per selection, holding the item list and the
 * selected position, and a background NotifyHandlerRunnable sends it a message. handleMessage then
 * reads that item's type and calls ShareHelper. This runs on the Handler's own thread, because the
 * no-argument Handler constructor binds it to the Looper of the thread that created it.
 */
package com.lorribex.mr.mainfragment;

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

/**
 * 分享到指定频道的消息处理器
 */
final class ShareChannelHandler extends Handler {
	final ShareItemSelectListener parent;
	private final ArrayList items;
	private final int position;

	ShareChannelHandler(ShareItemSelectListener parent, ArrayList list, int pos) {
		super();
		this.parent = parent;
		this.items = list;
		this.position = pos;
	}

	@Override
	public final void handleMessage(Message message) {
		String shareContent = "这个一款超级棒的阅读软件，不仅阅读体验好，而且还可以分享、个性化、互动等一系列好玩的功能，我推荐的肯定没错，好软件就要和好友分享，市场下载或者点击这个链接下载吧！http://203.0.113.10/read/load/load2.jsp";
		// The message content is ignored. position must be within items, or get throws
		// IndexOutOfBoundsException.
		ShareItem shareItem = (ShareItem) items.get(position);
		switch (shareItem.getType()) {
		case 1:
			// 微信朋友圈
			ShareHelper.shareToPlatform(parent.fragment.getActivity(), WechatMoments.NAME,
					shareContent,null, null, parent.fragment, 1);
			break;
		case 2:
			// 微信好友
			ShareHelper.shareToPlatform(parent.fragment.getActivity(), Wechat.NAME,
					shareContent, null, null, parent.fragment, 1);
			break;
		case 3:
			// 新浪微博
			ShareHelper.shareToPlatform(parent.fragment.getActivity(), SinaWeibo.NAME,
					shareContent, null, null, parent.fragment, 1);
			break;
		case 4:
			// 腾讯微博
			ShareHelper.shareToPlatform(parent.fragment.getActivity(), TencentWeibo.NAME,
					shareContent, null,null, parent.fragment, 1);
			break;
		case 5:
			// Type 5 sends the text through ShareHelper.sendTextToPackage instead of a platform
			// share. Types outside 1–7 share nothing.
			ShareHelper.sendTextToPackage(parent.fragment.getActivity(), shareContent, null);
			break;
		case 6:
			// QQ空间
			ShareHelper.shareToPlatform(parent.fragment.getActivity(), QZone.NAME,
					shareContent, null, null, parent.fragment, 1);
			break;
		case 7:
			// QQ好友
			ShareHelper.shareToPlatform(parent.fragment.getActivity(), QQ.NAME,
					shareContent, null, null, parent.fragment, 1);
			break;
		}
		super.handleMessage(message);
	}
}
