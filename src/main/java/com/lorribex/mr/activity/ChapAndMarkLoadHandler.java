package com.lorribex.mr.activity;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.activity.R;

final class ChapAndMarkLoadHandler extends Handler{
	final ChapAndMarkActivity activity1;
	ChapAndMarkLoadHandler(ChapAndMarkActivity activity1)
	{
		this.activity1=activity1;
	}
	@Override
	public void handleMessage(Message msg) {
		// Skips all UI work while the activity is finishing, so no dialog is shown on a closing
		// window.
		if(!activity1.isFinishing())
		{
			switch(msg.what)
			{
			case -1:
				activity1.dialogFactory.showToast(activity1.getString(R.string.msg_connectserver_err));
				break;
				case 1:
				  // The chapter list and its page views are made first, then code 3 fills the first page.
				  ChapAndMarkActivity.loadChapterPages(activity1);
				  activity1.handler.sendEmptyMessage(3);
				  break;
			}
			activity1.loadingDialog.dismiss();
		}
		super.handleMessage(msg);
	}
}
