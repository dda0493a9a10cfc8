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
    // The loading view is hidden for every message. Messages other than 1 show its retry image
    // and the error string.
    activity.loadingView.hide();
    switch (paramMessage.what)
    {
    case 1:
      activity.mapAdapter.notifyDataSetChanged();
      activity.resultAdapter.notifyDataSetChanged();
      break;
    default:
      activity.loadingView.showError();
      activity.dialogHelper.showToast(activity.getString(2131165251));
      break;
    }
    super.handleMessage(paramMessage);
  }
}
