/*
 * Handles messages for the chapter-and-mark activity only while it is not finishing: message 1
 * rebuilds the pager, and every message closes the loading dialog if it is showing.
 */
package com.lorribex.mr.activity.bookdetail;

import android.os.Handler;
import android.os.Message;

final class ChapterHandler extends Handler
{
	  final ZBChapAndMarkActivity activity;

	  @Override
	  public void handleMessage(Message message)
	  {
	    if (!activity.isFinishing())
	    {
	      switch (message.what)
	      {
	      case 1:
	        activity.initPager();
	        // Message -2 falls to the default branch, so its only effect is another dialog check.
	        activity.chapterHandler.sendEmptyMessage(-2);
	        break;
	      default:
	        break;
	      }
	      if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing()))
	        activity.loadingDialog.dismiss();
	    }
	    super.handleMessage(message);
	  }
	
	ChapterHandler(ZBChapAndMarkActivity paramZBChapAndMarkActivity)
	{
	    activity = paramZBChapAndMarkActivity;
	 }
}
