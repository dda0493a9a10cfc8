/*
 * Lists bookmarks from activity.marks, with each row showing the chapter name, record time and
 * reading percentage parsed from the "="-separated bookmark string. MarkViewHolder caches a row's
 * text views so the row can be reused.
 */
package com.lorribex.mr.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorribex.mr.activity.R;

import java.text.DecimalFormat;

final class MarkListAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	final ChapAndMarkActivity activity;
	public MarkListAdapter(ChapAndMarkActivity activity)
	{
		this.activity = activity ;
		inflater = LayoutInflater.from(this.activity.context);
	}
	@Override
	public int getCount()
	{
		return activity.marks.size();
	}
	@Override
	public Object getItem(int arg0)
	{
      	// Rows are read from activity.marks by position in getView, not through getItem.
      	return null;
	}
	@Override
	public long getItemId(int arg0)
	{
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		String mark = (String)activity.marks.get(position);
		MarkViewHolder holder;
		// A fresh row is inflated and its views are looked up once; a recycled row gets them back
		// from its tag.
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.iread_listview_mark, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
			holder = new MarkViewHolder();
			holder.titleView = (TextView)convertView.findViewById(R.id.mark_chaptername); 
	        holder.subtitleView = (TextView)convertView.findViewById(R.id.mark_recordtime);
	        holder.percentView = (TextView)convertView.findViewById(R.id.mark_percent);
	        convertView.setTag(holder);
		}
		else
		{
			holder = (MarkViewHolder)convertView.getTag();
		}
		// Field 0 is a fraction, field 1 is the record time and field 4 is the chapter name.
		String[] data = mark.split("=");
		String chapname = data[4];
		String recordTime = data[1];
		String percent = data[0];
		DecimalFormat decPercent = new DecimalFormat("#0.00");
		float temp = Float.valueOf(percent).floatValue();
		// The fraction is scaled to a percentage with two decimals, so "0.1234" becomes "12.34%";
		// a non-numeric field 0 makes Float.valueOf throw.
		String formatedPercent = decPercent.format(temp*100)+"%";
		holder.titleView.setText(chapname);
		holder.subtitleView.setText(recordTime);
		holder.percentView.setText(formatedPercent);
		return convertView;
	}
}
