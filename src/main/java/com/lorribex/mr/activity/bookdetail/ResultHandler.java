package com.lorribex.mr.activity.bookdetail;

import android.os.Handler;
import android.os.Message;

final class ResultHandler extends Handler
{
  final ZbResultActivity activity;
  ResultHandler(ZbResultActivity paramZbResultActivity)
  {
    activity = paramZbResultActivity;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    // The loading view is shown for every message. Only messages other than 1 hide it again and
    // show the error string.
    activity.loadingView.show();
    switch (paramMessage.what)
    {
    case 1:
      activity.mapAdapter.notifyDataSetChanged();
      activity.resultAdapter.notifyDataSetChanged();
      break;
    default:
      activity.loadingView.hide();
      activity.dialogHelper.showMessage(activity.getString(2131165251));
      break;
    }
    super.handleMessage(paramMessage);
  }
}
