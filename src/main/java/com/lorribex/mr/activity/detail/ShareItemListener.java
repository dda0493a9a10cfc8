/*
 * Builds a share message for the current book and routes it by the type of the item at the
 * selected position in shareTargets. The text names the app and the book's getAuthor() value and
 * ends with a book link built from bookId. The image is a path under AppConfig.iconDir derived
 * from the book's image url, or null when there is none.
 */
package com.lorribex.mr.activity.detail;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.callback.OnItemSelectListener;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.ShareItem;
import com.teltetra.util.ShareHelper;

import java.util.ArrayList;

final class ShareItemListener implements OnItemSelectListener {
	final V3DetailBookActivity activity;
	private final ArrayList shareTargets;

	ShareItemListener(V3DetailBookActivity activity, ArrayList shareTargets) {
		this.activity = activity;
		this.shareTargets = shareTargets;
	}

	@Override
	public final void onItemSelected(int position) {
		String bookUrl = "http://203.0.113.10/read/singleBook.jsp?id="
				+ this.activity.bookId;
		String text = "我正在用“" + this.activity.getString(R.string.app_name)
				+ "”免费看“" + this.activity.book.getAuthor() + "”这本书，超级好看，你也一起来看吧！"
				+ bookUrl;
		// keep the share text short, but always end with the book link
		if (text.length() > 85) {
			// For example, a 100-character text keeps its first 84 characters, then "..." and the
			// full link, so the link is never cut even though the result can exceed 85 characters.
			String head = text.substring(0, 84);
			text = head + "..." + bookUrl;
		}

		String imagePath = this.activity.book.getImageUrl();
		if (imagePath != null && !imagePath.equals("")) {
			// local icon file name is the image url without scheme, extension and slashes
			imagePath = imagePath.substring(imagePath.indexOf("//") + 2,
					imagePath.length() - 4).replace("/", "");
			imagePath = AppConfig.iconDir + "/" + imagePath;
		} else {
			imagePath = null;
		}

		// Types outside 1 to 7 share nothing.
		switch (((ShareItem) this.shareTargets.get(position)).getType()) {
		case 1:
			ShareHelper.shareToPlatform(this.activity, WechatMoments.NAME, text,
					imagePath, bookUrl, this.activity, 1);
			break;
		case 2:
			ShareHelper.shareToPlatform(this.activity, Wechat.NAME, text,
					imagePath, bookUrl, this.activity, 1);
			break;
		case 3:
			ShareHelper.shareToPlatform(this.activity, SinaWeibo.NAME, text,
					imagePath, bookUrl, this.activity, 1);
			break;
		case 4:
			ShareHelper.shareToPlatform(this.activity, TencentWeibo.NAME, text,
					imagePath, bookUrl, this.activity, 1);
			break;
		case 5:
			// Type 5 goes through sendImageToPackage without a separate link argument, so the link
			// reaches it only inside the text.
			ShareHelper.sendImageToPackage(this.activity, imagePath, text, null);
			break;
		case 6:
			ShareHelper.shareToPlatform(this.activity, QZone.NAME, text, imagePath,
					bookUrl, this.activity, 1);
			break;
		case 7:
			ShareHelper
					.shareToPlatform(this.activity, QQ.NAME, text, imagePath, bookUrl, this.activity, 1);
		}
	}
}
