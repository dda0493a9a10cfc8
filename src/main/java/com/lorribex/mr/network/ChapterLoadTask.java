/*
 * Loads one chapter of a book. When ChapterLoader reports a cached chapter list for bookId, it
 * reads the chapter straight away. Otherwise it downloads the full chapter list, saves it as
 * "<bookId>.chap" under the book's download directory, and then reads it. In both cases a non-null
 * ChapterInfo gets the index and the ".t" volume path and is passed to ChapterLoader.loadChapter
 * together with this task's TaskHandler.
 */
package com.lorribex.mr.network;

import android.content.Context;
import android.os.Handler;

import com.lorribex.mr.chapter.ChapterLoader;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.ChapterInfo;
import com.teltetra.util.DirectoryUtil;
import com.teltetra.util.FileUtils;
import com.teltetra.util.HttpUtil;

/**
 * 章节加载请求任务类
 *
 */
public final class ChapterLoadTask implements Runnable {

	private String bookId;
	private Context context;
	private int chapterIndex;
    /**
     * The constructor sets this to 1, and run acts only in state 1.
     */
    private int state;				//任务状态
    /**
     * Created with the task, so the TaskHandler binds to the looper of the thread that constructs
     * this object.
     */
    Handler handler = new TaskHandler(this);		//处理任务消息的处理者
    
   
    
    public ChapterLoadTask( String bookId, int chapterIndex, Context context ) {
    	this.state = 1;
    	this.bookId = bookId;
    	this.chapterIndex = chapterIndex;
    	this.context = context;
    }
    

    public final void run() {
    	switch ( this.state ) {
    	case 1:			//读章节
    		// The path has the form "<downloadDir>/<bookId>/<bookId>.t". It is built before the
    		// branch so both paths set the same volume name.
    		String volumeName = AppConfig.downloadDir + "/" + this.bookId + "/" + this.bookId  + ".t";
    		if( ChapterLoader.hasChapterCache( this.bookId ) ) {
    			ChapterInfo mChapterInfo = ChapterLoader.readChapter( this.bookId, this.chapterIndex );
    			if ( mChapterInfo != null ) {
    				mChapterInfo.setChapIndex(this.chapterIndex);
    				mChapterInfo.setVolumeName(volumeName);
    				ChapterLoader.loadChapter(mChapterInfo, this.bookId, this.context, this.handler);
    			}
    		} else {
    			String response = HttpUtil.httpGet( "http://203.0.113.10:81/read/api/allCharptersapi.do?cartonId=" + this.bookId, 8000 );
				if( response.equals( "NO" ) ) {
					// When the server answers "NO", no chapter read is attempted.
					handler.sendEmptyMessage( -1 );
				} else {
					try {
					    DirectoryUtil.createDirectory( AppConfig.downloadDir + "/" + this.bookId );
						FileUtils.writeFile( AppConfig.downloadDir + "/" + this.bookId + "/" + this.bookId + ".chap", response.getBytes("UTF-8"), false );
					} catch ( Exception e ) {
						e.printStackTrace();
					}
					ChapterInfo mChapterInfo = ChapterLoader.readChapter( this.bookId, this.chapterIndex );
					if ( mChapterInfo != null ) {
						mChapterInfo.setChapIndex(this.chapterIndex);
						mChapterInfo.setVolumeName(volumeName);
						ChapterLoader.loadChapter(mChapterInfo, this.bookId, this.context, this.handler);
					}
				}
    		}
        	break;
        }
    }
}
