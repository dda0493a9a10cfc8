/*
 * Switches the read fragment to mode 4 from the type-2 filter popup. It does the same work as
 * V2WeiReadFragment.changeReadMode for mode 4, and also closes the popup first.
 */
package com.lorribex.mr.mainfragment;

import android.view.View;

import com.lorribex.mr.network.MicroListTask;

final class PopupOptionFourListener
  implements View.OnClickListener
{
  final V2WeiReadFragment fragment;

  PopupOptionFourListener(V2WeiReadFragment paramView2WeiReadFragment)
  {
    this.fragment = paramView2WeiReadFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.fragment.popupWindow.dismiss();
    this.fragment.readMode = 4;
    this.fragment.titleText.setText(this.fragment.getString(2131165302));
    // Cached data for mode 4 is reported at once through resultHandler; otherwise the loader is
    // shown and page 1 is fetched on a new thread.
    if (this.fragment.getDataList(4).size() > 0)
    {
      this.fragment.resultHandler.sendEmptyMessage(1);
      return;
    }
    this.fragment.loadingView.showLoading(null);
    new Thread(new MicroListTask(this.fragment.resultHandler, this.fragment.getDataList(4), 1, this.fragment.pageSize, 4)).start();
  }
}
