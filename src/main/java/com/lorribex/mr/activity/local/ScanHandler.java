/*
 * Receives SD-card scan messages on the handler's looper and switches on three message codes. One
 * replaces the file listing, one closes the loading dialog and opens the results screen, and one
 * updates the scan counts in that dialog.
 */
package com.lorribex.mr.activity.local;

import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.activity.ScanResultActivity;
import com.lorribex.mr.network.FileScanThread;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

// 扫描结果分发：进度更新、写入文件列表、根据扫描结果跳转结果页
final class ScanHandler extends Handler {
    final LocalSdcardDirActivity activity;

    ScanHandler(LocalSdcardDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1660483:
                // Checked positions are cleared before the list is replaced, so old selections do
                // not carry over to new rows. msg.obj must be a List.
                this.activity.files.clear();
                this.activity.fileAdapter.clearChecked();
                this.activity.files.addAll((List) msg.obj);
                this.activity.fileAdapter.notifyDataSetChanged();
                return;
            case 1660484:
                Map map = (Map) msg.obj;
                this.activity.loadingDialog.dismiss();
                Intent intent = new Intent(this.activity, ScanResultActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The result map travels as a Serializable extra, so its actual class must
                // implement Serializable.
                intent.putExtra("scanResult", (Serializable) map);
                this.activity.startActivity(intent);
                return;
            case 1660485:
                Point point = (Point) msg.obj;
                // x is shown as the number of files scanned and y as the number of TXT files
                // found. Updates are dropped once FileScanThread.running is false.
                if (FileScanThread.running) {
                    this.activity.loadingDialog.setMessage("已扫描:" + point.x + "个文件;\n扫描TXT：" + point.y + "个");
                    return;
                }
                return;
            default:
                return;
        }
    }
}
