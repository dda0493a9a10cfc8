/*
 * Captures the WelcomeActivity window as a PNG and shares it to the target picked in the share
 * dialog. WelcomeShareSelector makes contentLayout visible, and ScreenshotWaitTask waits for that
 * and sends the message handled here. The decor view is laid out at display size, and its drawing
 * cache is copied into a bitmap and written to cut.png under AppConfig.grilDir. contentLayout is
 * then hidden, and the ShareItem type at index picks the target only if the file was written.
 */
package com.lorribex.mr.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.ShareItem;
import com.teltetra.util.ShareHelper;

/**
 * Welcome内部Handler<br>
 * 推荐界面分享图片生成<br>
 * 
 * 
 */
final class ShareScreenshotHandler extends Handler {

    final WelcomeShareSelector owner;
    private final ArrayList shareItems;
    private final int index;

    ShareScreenshotHandler(WelcomeShareSelector owner, ArrayList shareItems,
            int index) {
        this.owner = owner;
        this.shareItems = shareItems;
        this.index = index;
    }

    @Override
    public final void handleMessage(Message msg) {
    	 String savePath = AppConfig.grilDir + "/cut.png";// 截图保存路径
         Activity activity = this.owner.activity;
         View decorview = activity.getWindow().getDecorView();
         // 获取windows中最顶层的view
         Display display = activity.getWindowManager().getDefaultDisplay();
         // Laying the decor view out at the full display size, for example 1080×1920, makes the
         // drawing cache cover the whole screen.
         decorview.layout(0, 0, display.getWidth(), display.getHeight());
         decorview.setDrawingCacheEnabled(true);
         // 允许当前窗口保存缓存信息
         Bitmap bitmap = Bitmap.createBitmap(decorview.getDrawingCache());
         FileOutputStream fos;
         boolean saved = false;
         try {
             fos = new FileOutputStream(savePath);
             // PNG is lossless, so the quality argument of 90 does not change the output.
             bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
             fos.flush();
             fos.close();
             // saved becomes true only after compress, flush and close all return. A failed open
             // or write therefore skips sharing.
             saved = true;
         } catch (FileNotFoundException e) {
             e.printStackTrace();
         } catch (IOException e) {
             e.printStackTrace();
         }
         // This is hidden before the saved check, so the layout is hidden whether or not sharing
         // follows.
         this.owner.activity.contentLayout.setVisibility(View.GONE);
         if (!saved) {
             return;
         }
        // Types 1 to 4, 6 and 7 call ShareHelper.shareToPlatform with the image path, null text
        // and an empty link. Type 5 uses sendImageToPackage, and any other type shares nothing.
        switch (((ShareItem) this.shareItems.get(this.index)).getType()) {
        case 1:
            ShareHelper.shareToPlatform(this.owner.activity,
                    WechatMoments.NAME, null, savePath, "",
                    this.owner.activity, 1);
            break;
        case 2:
            ShareHelper.shareToPlatform(this.owner.activity, Wechat.NAME,
                    null, savePath, "", this.owner.activity, 1);
            break;
        case 3:
            ShareHelper.shareToPlatform(this.owner.activity,
                    SinaWeibo.NAME, null, savePath, "",
                    this.owner.activity, 1);
            break;
        case 4:
            ShareHelper.shareToPlatform(this.owner.activity,
                    TencentWeibo.NAME, null, savePath, "",
                    this.owner.activity, 1);
            break;
        case 5:
            ShareHelper.sendImageToPackage(this.owner.activity.context,
                    savePath, null, null);
            break;
        case 6:
            ShareHelper.shareToPlatform(this.owner.activity, QZone.NAME,
                    null, savePath, "", this.owner.activity, 1);
            break;
        case 7:
            ShareHelper.shareToPlatform(this.owner.activity, QQ.NAME,
                    null, savePath, "", this.owner.activity, 1);
            break;
        }
        super.handleMessage(msg);
    }

}
