/*
 * Downloads the full chapter index for one carton into a cache file under AppConfig.downloadDir,
 * fetching only when CacheFreshness reports state 2. It first refuses paths that leave the
 * download directory. It then reports 1 when the file is usable and -1 on a path, cache or request
 * failure.
 */
package com.lorribex.mr.network;

import android.content.Context;
import android.os.Handler;

import com.lorribex.mr.chapter.CacheFreshness;
import com.lorribex.mr.model.AppConfig;
import com.teltetra.util.DirectoryUtil;
import com.teltetra.util.FileUtils;
import com.teltetra.util.HttpUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public final class ChapterDownloadTask implements Runnable{
	private Handler handler;
	private String url;
	private String cartonId;
	private String filePath=null;
	private Context context;
	public ChapterDownloadTask(String cartonId,Handler handler,Context context){
		this.cartonId = cartonId;
		this.handler = handler; 
		this.context = context;
	}

	/**
	 * Compares canonical paths, so "..", symlinks and repeated separators are resolved first. The
	 * trailing separator keeps a sibling such as "/dl2/x" from matching base "/dl", and a
	 * canonicalisation error counts as outside.
	 */
	private static boolean isInsideDirectory(File baseDir, File target) {
		try {
			String base = baseDir.getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return target.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	@Override
	public final void run(){
		url = "http://203.0.113.10:81/read/api/allCharptersapi.do?cartonId="+cartonId;
		
		File baseDir = new File(AppConfig.downloadDir);
		File chapterDir = new File(AppConfig.downloadDir+"/"+cartonId);
		filePath = AppConfig.downloadDir+"/"+cartonId+"/"+cartonId+".chap";
		File cacheFile = new File(filePath);
		// A cartonId such as "../x" resolves outside baseDir and is refused before any directory
		// is created.
		if (!isInsideDirectory(baseDir, chapterDir) || !isInsideDirectory(baseDir, cacheFile)) {
			handler.sendEmptyMessage(-1);
			return;
		}
		DirectoryUtil.createDirectory(AppConfig.downloadDir+"/"+cartonId);
		int state = CacheFreshness.checkCacheState(cacheFile, context);
		switch (state) {
		case -1:
			handler.sendEmptyMessage(-1);
			break;
		case 1:
			handler.sendEmptyMessage(1);
			break;
		case 2:
			String result = HttpUtil.httpGet(url, 8 * 1000);
			if (result.equals("NO")) {
				handler.sendEmptyMessage(-1);
			} else {
				try {
					FileUtils.writeFile(filePath, result.getBytes("utf-8"),false);
					handler.sendEmptyMessage(1);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
			}
			break;
		}
		
			
	}

}
