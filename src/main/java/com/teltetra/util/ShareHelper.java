/*
 * Builds the share menu entries and sends a share either to an installed app through an explicit
 * SEND intent or to ShareSDK's one-key share dialog. getShareItems returns a fixed list of seven
 * ShareItems whose type codes identify the target. shareToPlatform chooses the route from the
 * platform name, the shareSDKAge flag and whether the target app offers a share activity. The
 * intent routes send an image when a path is given and plain text otherwise. Every other case goes
 * through showOneKeyShare, which fills in the title, text, image and URLs.
 */
package com.teltetra.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.ShareItem;
import com.lorribex.sharesdk.onekeyshare.OneKeyShareBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ShareHelper
{
    /**
     * The entries come in this order: WeChat moments (type 1), WeChat friend (2), Sina Weibo (3),
     * Tencent Weibo (4), QZone (6), QQ friend (7) and other platforms (5).
     */
    public static ArrayList getShareItems(Context context)
    {
        List packages = ShareIntents.queryShareActivities(context);
        ArrayList packageNames = new ArrayList();
        for (int i = 0; i < packages.size(); i++)
            packageNames.add(((ResolveInfo)packages.get(i)).activityInfo.packageName.toString());
        ArrayList shareItems = new ArrayList();
        // The loop builds only the two WeChat entries: i = 0 gives type 1, and i = 1 takes the
        // default branch for type 2.
        for (int i = 0; i < 2; i++)
        {
            ShareItem item = new ShareItem();
            switch (i)
            {
            case 0:
                item.setIconRes("2130837720");
                item.setType(1);
                item.setTitle("分享到微信朋友圈");
                break;

            default:
                item.setType(2);
                item.setIconRes("2130837719");
                item.setTitle("分享给微信好友");
                break;
            }
            shareItems.add(item);
        }
        // The remaining entries are appended in a fixed order. Type codes are not sequential, so
        // type 5 comes last, after 6 and 7.
        ShareItem weiboItem = new ShareItem();
        weiboItem.setType(3);
        weiboItem.setIconRes("2130837717");
        weiboItem.setTitle("分享到新浪微博");
        shareItems.add(weiboItem);
        ShareItem txItem = new ShareItem();
        txItem.setType(4);
        txItem.setIconRes("2130837718");
        txItem.setTitle("分享到腾讯微博");
        shareItems.add(txItem);
        ShareItem qqKJItem = new ShareItem();
        qqKJItem.setType(6);
        qqKJItem.setIconRes("2130837748");
        qqKJItem.setTitle("分享到QQ空间");
        shareItems.add(qqKJItem);
        ShareItem qqFriendItem = new ShareItem();
        qqFriendItem.setType(7);
        qqFriendItem.setIconRes("2130837747");
        qqFriendItem.setTitle("分享到QQ好友");
        shareItems.add(qqFriendItem);
        ShareItem  otherItem = new ShareItem();
        otherItem.setType(5);
        otherItem.setIconRes("2130837716");
        otherItem.setTitle("分享到其他平台");
        shareItems.add(otherItem);

        return shareItems;
    }

    /**
     * Sends plain text to a single app named by its package. FLAG_ACTIVITY_NEW_TASK allows the
     * start from a non-activity context. startActivity throws if the package has no matching SEND
     * activity, so callers check for one first.
     */
    public static void sendTextToPackage(Context context, String content, String packageName)
    {
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("text/plain");
        shareIntent.putExtra("android.intent.extra.SUBJECT", "Share");
        shareIntent.putExtra("android.intent.extra.TEXT", content);
        shareIntent.setPackage(packageName);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(shareIntent);
    }

    /**
     * Shares a local JPEG as a file URI together with text. Null, empty or "null" content is
     * replaced by a default promotional line, and a null or empty package leaves the intent
     * implicit.
     */
    public static void sendImageToPackage(Context context, String imagePath, String content, String packageName)
    {
        File coverImage = new File(imagePath);
        Intent i = new Intent("android.intent.action.SEND");
        i.setType("image/jpeg");
        i.putExtra("android.intent.extra.STREAM", Uri.fromFile(coverImage));
        if (!EncodingUtils2.isNonEmptyString(content))
            content = "#多点阅读#,一款和你有沟通的阅读软件!http://203.0.113.10:81/read/load/load2.jsp";
        i.putExtra("android.intent.extra.TEXT", content);
        if (packageName != null && !packageName.equals(""))
            i.setPackage(packageName);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * Configures a OneKeyShareBuilder for a single platform with SSO turned off and marks it
     * silent. Title and site both come from the same string resource. The url serves as title URL,
     * page URL and site URL, while the link URL is AppConfig.loginUrl. A null url first becomes ""
     * so that none of these fields is null.
     */
    private static void showOneKeyShare(Context context, String platform, String content, String imagePath, String url, PlatformActionListener platformActionListener)
    {
        if (url == null)
            url = "";
        Platform sharePlat = ShareSDK.getPlatform(context, platform);
        sharePlat.SSOSetting(false);
        String platformName = sharePlat.getName();
        OneKeyShareBuilder builder = new OneKeyShareBuilder();
        builder.setNotification("分享中...");
        builder.initShare();
        builder.setTitle(context.getString(2131165228));
        builder.setTitleUrl(url);
        builder.setText(content);
        builder.setImagePath(imagePath);
        builder.setUrl(url);
        builder.setLinkUrl(AppConfig.loginUrl);
        builder.setSite(context.getString(2131165228));
        builder.setSiteUrl(url);
        builder.setSilent();
        // If getName returns null, no platform is set on the builder.
        if (platformName != null)
            builder.setPlatform(platformName);
        builder.setCallback(platformActionListener);
        builder.show(context);
    }

    /**
     * With shareSDKAge 1, Sina Weibo, Tencent Weibo and QZone go straight to their own apps when a
     * share activity exists, and fall back to ShareSDK otherwise. WeChat targets, other platforms
     * and any other shareSDKAge use ShareSDK. For example, shareSDKAge 1 with SinaWeibo.NAME, the
     * app installed and a null imagePath sends plain text to that app. platform must be non-null
     * when shareSDKAge is 1.
     */
    public static void shareToPlatform(Context context, String platform, String content, String imagePath, String url, PlatformActionListener platformActionListener, int shareSDKAge)
    {
        if (shareSDKAge == 1 && !(platform.equalsIgnoreCase(WechatMoments.NAME)) && !(platform.equalsIgnoreCase(Wechat.NAME)))
        {
            if (platform.equalsIgnoreCase(SinaWeibo.NAME))
            {
                // The direct intent is used only when ShareIntents reports a share activity in the
                // package.
                if (ShareIntents.hasActivityForPackage(context, "com.sina.weibo"))
                {
                    if (imagePath != null)
                        sendImageToPackage(context, imagePath, content, "com.sina.weibo");
                    else
                        sendTextToPackage(context, content, "com.sina.weibo");
                    // This return keeps the ShareSDK dialog from also opening after a direct
                    // share.
                    return;
                }
                showOneKeyShare(context, platform, content, imagePath, url, platformActionListener);
                return;
            }
            if (platform.equalsIgnoreCase(TencentWeibo.NAME))
            {
                if (ShareIntents.hasActivityForPackage(context, "com.tencent.WBlog"))
                {
                    if (imagePath != null)
                        sendImageToPackage(context, imagePath, content, "com.tencent.WBlog");
                    else
                        sendTextToPackage(context, content, "com.tencent.WBlog");
                    return;
                }
                showOneKeyShare(context, platform, content, imagePath, url, platformActionListener);
                return;
            }
            if (platform.equalsIgnoreCase(QZone.NAME))
            {
                if (ShareIntents.hasActivityForPackage(context, "com.qzone"))
                {
                    if (imagePath != null)
                        sendImageToPackage(context, imagePath, content, "com.qzone");
                    else
                        sendTextToPackage(context, content, "com.qzone");
                    return;
                }
                showOneKeyShare(context, platform, content, imagePath, url, platformActionListener);
                return;
            }
            // Platforms other than the three named above reach this line even when shareSDKAge is
            // 1.
            showOneKeyShare(context, platform, content, imagePath, url, platformActionListener);
        } else
        {
            showOneKeyShare(context, platform, content, imagePath, url, platformActionListener);
        }
    }
}
