/*
 * Lists a directory's .txt files and subfolders off the UI thread and posts the sorted result to a
 * Handler. run filters with TxtFileFilter, sorts with FileNameComparator (folders first, then by
 * name) and sends a List of File under what 1660483. When listFiles returns null, for a path that
 * is not a directory or cannot be read, an empty list is sent instead.
 */
package com.lorribex.mr.network;

import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 获取文件列表
 */
public final class FileListTask implements Runnable {
    private File dir;
    private Handler handler;
    private Message message;
    private int what;
    
    public FileListTask(final File dir, final Handler handler) {
        this.dir = dir;
        this.handler = handler;
        message = this.handler.obtainMessage();
        what = 1660483;
    }
    
    @Override
    public final void run() {
        File[] folders = dir.listFiles(new TxtFileFilter(this));
        if (folders != null) {
            List list = Arrays.asList(folders);
            Collections.sort(list, new FileNameComparator(this));
            message.obj = list;
        } else {
            message.obj = new ArrayList();
        }
        message.what = what;
        handler.sendMessage(message);
    }
}
