/*
 * Supplies the bookmark rows. Each entry of the activity's marks list is an '='-separated string
 * that getView splits into a name, a number and a percentage for three text views. Row views are
 * reused through a ChapterViewHolder kept in the view's tag, so the findViewById lookups run only
 * when a row is first inflated.
 */
package com.lorribex.mr.activity.bookdetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorribex.mr.activity.R;

import java.text.DecimalFormat;

final class ChapterListAdapter extends BaseAdapter
{
 private LayoutInflater inflater;
 final ZBChapAndMarkActivity activity;

 public ChapterListAdapter(ZBChapAndMarkActivity paramZBChapAndMarkActivity)
 {
	   activity = paramZBChapAndMarkActivity;
	   inflater = LayoutInflater.from(paramZBChapAndMarkActivity.context);
	  }
 
  @Override
  public int getCount()
  {
    return activity.marks.size();
  }

 
  @Override
  public Object getItem(int paramInt)
  {
    // Always null, so callers must read the row data from activity.marks by position.
    return null;
  }

 
  @Override
  public long getItemId(int paramInt)
  {
    return 0L;
  }

 
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View localView = paramView;
    String mark = (String)activity.marks.get(paramInt);
    ChapterViewHolder localViewHolder;
    if (localView == null)
    {
      localView=inflater.inflate(R.layout.chapter_list_item, null);
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; they are set here because inflating with a
      // null parent leaves the row without the root layout params.
      localView.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
      localViewHolder = new ChapterViewHolder();
      localViewHolder.titleView = ((TextView)localView.findViewById(R.id.mark_item_name));
      localViewHolder.infoView = ((TextView)localView.findViewById(R.id.mark_item_num));
      localViewHolder.percentView = ((TextView)localView.findViewById(R.id.mark_item_percent));
      localView.setTag(localViewHolder);
    }
     else
    {
      localViewHolder = (ChapterViewHolder)localView.getTag();
    }
    // '='-separated fields: [0] read fraction, [1] number, [4] chapter name
    String[] parts = mark.split("=");
    String chapterName = parts[4];
    String markNum = parts[1];
    String progress = parts[0];
    DecimalFormat localDecimalFormat = new DecimalFormat("#0.00");
    // A non-numeric field 0 throws here, and fewer than five fields throw earlier on parts[4].
    // Example: "0.3456" times 100 formats as 34.56%.
    float f = Float.valueOf(progress).floatValue();
    String percent = String.valueOf(localDecimalFormat.format(100.0F * f)) + "%";
    localViewHolder.titleView.setText(chapterName);
    localViewHolder.infoView.setText(markNum);
    localViewHolder.percentView.setText(percent);
    return localView;
  }
}
