/*
 * Walks the given files and folders recursively, groups small .txt files by their parent
 * directory, and posts progress and the final map to a Handler. scanFile counts every regular file
 * it meets. For names containing ".txt" it keeps files above 0 and under 50 KB and sends a Point
 * of (files seen, .txt kept) under what 1660485. run scans each root in order and then sends the
 * map under 1660484. The static running flag is checked before each file, so another thread can
 * stop the scan; the partial map is still sent and the flag is reset to true.
 */
package com.lorribex.mr.network;

import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 文件扫描
 */
public final class FileScanThread extends Thread {
    private List files;
    private Handler handler;
    private Message message;
    private int what;
    private int fileCount = 0;
    private int txtCount = 0;
    private Map results;
    /**
     * The flag is static, so setting it false stops whichever scan is running. It is volatile so
     * that the scanning thread sees the change.
     */
    public static volatile boolean running = true;
    
    public FileScanThread(final List files, final Handler handler) {
        this.files = files;
        this.handler = handler;
        message = this.handler.obtainMessage();
        what = 1660484;
        results = new HashMap();
    }
    
    private void scanFile(final File file) {
        if (!running) {
            return;
        }
        if (file.isFile()) {
            String name = file.getName().toLowerCase();
            fileCount++;
            if (name.contains(".txt")) {
                // Size is measured in KB: a 30720-byte file gives 30.0 and is kept, while a
                // 51200-byte file gives 50.0 and an empty file gives 0.0, and both of those are
                // skipped.
                float fileSize = file.length() / 1024.0F;
                if (fileSize > 0.0F && fileSize < 50.0F) {
                    List items;
                    if (results.get(file.getParentFile()) != null) {
                        items = (List) results.get(file.getParentFile());
                    } else {
                        items = new ArrayList();
                        results.put(file.getParentFile(), items);
                    }
                    items.add(file);
                    txtCount++;
                }
                // Progress is posted for every name containing .txt, including files the size
                // check rejected.
                Message msg = handler.obtainMessage();
                msg.what = 1660485;
                msg.obj = new Point(fileCount, txtCount);
                handler.sendMessage(msg);
            }
        } else {
            List sub = new ArrayList();
            File[] files = file.listFiles();
            if (files != null) {
                List list = Arrays.asList(files);
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    File leaf = (File) iterator.next();
                    if (!running) {
                        break;
                    }
                    scanFile(leaf);
                }
                if (sub.size() > 0) {
                    results.put(file, sub);
                }
            }
        }
    }
    
    @Override
    public final void run() {
        Iterator iter = files.iterator();
        while (iter.hasNext()) {
            File file = (File) iter.next();
            if (!running) {
                break;
            }
            scanFile(file);
        }
        message.what = what;
        message.obj = results;
        handler.sendMessage(message);
        running = true;
    }
}
