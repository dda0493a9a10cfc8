/*
 * A Handler tied to one ChapterLoadTask. Its no-argument super() binds it to the looper of the
 * constructing thread. handleMessage reads what and then leaves the message to the base Handler.
 */
package com.lorribex.mr.network;

import android.os.Handler;
import android.os.Message;

final class TaskHandler extends Handler {
	
	final ChapterLoadTask task;

	
    TaskHandler( ChapterLoadTask pChapterLoadTask ) {
    	super();
    	task = pChapterLoadTask;
    }
    
    
    @Override
    public final void handleMessage( Message msg ) {
    	int i = msg.what;
        super.handleMessage( msg );
    }
}
