/*
 * Turns results posted to the settings fragment into UI. While the fragment is visible it closes
 * the loading dialog and acts on the message code. Code 1 shows the update dialog with the current
 * version name, 2 toasts that the app is up to date, 3 toasts that the cache was cleared, and any
 * other code toasts a string resource.
 */
package com.lorribex.mr.mainfragment;

import android.os.Handler;
import android.os.Message;

import com.teltetra.util.AppInfo;

final class SettingHandler extends Handler
{
  final V2SettingFragment fragment;

  SettingHandler(V2SettingFragment paramV2SettingFragment)
  {
    this.fragment = paramV2SettingFragment;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    // When the fragment is hidden, the message is dropped and the loading dialog is left as it is.
    if (!this.fragment.isHidden())
    {
      this.fragment.loadingDialog.dismiss();
      switch (paramMessage.what)
      {
      case 1:
        this.fragment.showUpdateDialog(AppInfo.getVersionName(this.fragment.getActivity()));
        break;
      case 2:
        this.fragment.toaster.showToast("目前已经是最新版本!");
        break;
      case 3:
        this.fragment.toaster.showToast("程序缓存已清除！");
        break;
      default:
        this.fragment.toaster.showToast(this.fragment.getString(2131165251));
        break;
      }
    }
    super.handleMessage(paramMessage);
  }
}
