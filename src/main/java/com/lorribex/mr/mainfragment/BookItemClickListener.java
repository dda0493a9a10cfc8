/*
 * Opens a reader for a tapped row. The row's BannerItem is found by position. Items whose id is
 * "5" or "4" start ImageReadingActivity, and every other item starts WeiReadContentActivity with
 * the item's value, title, url and remark.
 */
package com.lorribex.mr.mainfragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorribex.mr.activity.ImageReadingActivity;
import com.lorribex.mr.activity.WeiReadContentActivity;
import com.lorribex.mr.model.BannerItem;

import java.util.ArrayList;

final class BookItemClickListener
  implements AdapterView.OnItemClickListener
{
  final V2WeiReadFragment fragment;
  /**
   * Indexed directly by the clicked position, so its order must match the rows of the list this
   * listener is attached to.
   */
  private ArrayList items;

  public BookItemClickListener(V2WeiReadFragment paramV2WeiReadFragment, ArrayList paramArrayList)
  {
    this.fragment = paramV2WeiReadFragment;
    this.items = paramArrayList;
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    BannerItem localWeiReads = (BannerItem)this.items.get(paramInt);
    // types "5" and "4" open the image reader, the rest open the web content page
    if ((localWeiReads.getId().equals("5")) || (localWeiReads.getId().equals("4")))
    {
      // For the image reader, the item's type, not its id, is sent as the "id" extra, and the
      // title is sent as "name".
      String str2 = localWeiReads.getType();
      Intent localIntent2 = new Intent();
      localIntent2.putExtra("id", str2);
      localIntent2.putExtra("name", localWeiReads.getTitle());
      localIntent2.setClass(this.fragment.getActivity(), ImageReadingActivity.class);
      this.fragment.startActivity(localIntent2);
      return;
    }
    // The extras are mapped as follows: value goes to "gourl", title to "title", url to "ms" and
    // remark to "imgurl".
    String str1 = localWeiReads.getValue();
    String str3 = localWeiReads.getTitle();
    String str4 = localWeiReads.getRemark();
    String str5 = localWeiReads.getUrl();
    Intent localIntent1 = new Intent();
    localIntent1.putExtra("gourl", str1);
    localIntent1.putExtra("title", str3);
    localIntent1.putExtra("ms", str5);
    localIntent1.putExtra("imgurl", str4);
    localIntent1.setClass(this.fragment.getActivity(), WeiReadContentActivity.class);
    this.fragment.startActivity(localIntent1);
  }
}
