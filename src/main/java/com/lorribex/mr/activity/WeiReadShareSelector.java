/*
 * Runs when a share target is picked for a WeiReadContentActivity article. It derives a local
 * image path under AppConfig.iconDir from imgurl. It then sends description, that path and testUrl
 * to the platform that matches the chosen ShareItem's type.
 */
package com.lorribex.mr.activity;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;

import com.lorribex.mr.callback.OnItemSelectListener;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.ShareItem;
import com.teltetra.util.ShareHelper;

/**
 * WeiReadContentActivity内部监听器<br>
 * 用于分享文章内容时监听对话框选择事件<br>
 * 选择完成后执行分享<br>
 * 
 */
final class WeiReadShareSelector implements OnItemSelectListener {

    final WeiReadContentActivity activity;
    private final ArrayList shareItems;

    WeiReadShareSelector(WeiReadContentActivity activity, ArrayList shareItems) {
	this.activity = activity;
	this.shareItems = shareItems;
    }

    @Override
    public final void onItemSelected(int position) {
	// imagePath stays null when imgurl is null or empty, and sharing then goes ahead without an
	// image.
	String imagePath = null;
	if (this.activity.imgurl != null
		&& !this.activity.imgurl.equals("")) {
	    String imageUrl = this.activity.imgurl;
	    imageUrl = imageUrl.substring(imageUrl.indexOf("//") + 2,
		    imageUrl.length() - 4);
	    imageUrl = imageUrl.replace("/", "");
	    imagePath = AppConfig.iconDir + "/" + imageUrl;
	}
	// Types 1 to 4, 6 and 7 call shareToPlatform with the text, image and link. Type 5 passes only
	// the image path to sendImageToPackage, and any other type shares nothing. position must be a
	// valid index into shareItems.
	switch (((ShareItem) this.shareItems.get(position)).getType()) {
	case 1:
	    ShareHelper.shareToPlatform(this.activity, WechatMoments.NAME,
		    this.activity.description, imagePath,
		    this.activity.testUrl, this.activity, 1);
	    break;
	case 2:
	    ShareHelper.shareToPlatform(this.activity, Wechat.NAME,
		    this.activity.description, imagePath,
		    this.activity.testUrl, this.activity, 1);
	    break;
	case 3:
	    ShareHelper.shareToPlatform(this.activity, SinaWeibo.NAME,
		    this.activity.description, imagePath,
		    this.activity.testUrl, this.activity, 1);
	    break;
	case 4:
	    ShareHelper.shareToPlatform(this.activity, TencentWeibo.NAME,
		    this.activity.description, imagePath,
		    this.activity.testUrl, this.activity, 1);
	    break;
	case 5:
	    ShareHelper.sendImageToPackage(this.activity, null, imagePath, null);
	    break;
	case 6:
	    ShareHelper.shareToPlatform(this.activity, QZone.NAME,
		    this.activity.description, imagePath,
		    this.activity.testUrl, this.activity, 1);
	    break;
	case 7:
	    ShareHelper.shareToPlatform(this.activity, QQ.NAME,
		    this.activity.description, imagePath,
		    this.activity.testUrl, this.activity, 1);
	    break;
	}
    }

}
