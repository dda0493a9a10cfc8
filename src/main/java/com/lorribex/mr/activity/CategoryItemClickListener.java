/*
 * Handles taps in CategoryDetailActivity's list by reading the tapped BookDetail from
 * activity.items and choosing a target by activity.mode.
 */
package com.lorribex.mr.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorribex.mr.model.BookDetail;
import com.teltetra.view.ActivityLauncher;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener
{
	final CategoryDetailActivity activity ;
	CategoryItemClickListener(CategoryDetailActivity activity)
	{
		this.activity = activity ;
	}
	public final void onItemClick(AdapterView arg0, View arg1, int position, long arg3)
	{
		// Mode 1 opens the tapped book's detail page by its source URL, and mode 2 opens
		// CateZaZhiActivity in mode 3 for the tapped item's author; any other mode does nothing.
		if(activity.mode == 1)
		{
			String sourceUrl = ((BookDetail)activity.items.get(position)).getSourceUrl();
			ActivityLauncher.openBookDetail(activity.context, 1, sourceUrl);
		}
		else if(activity.mode == 2)
		{
			String name = ((BookDetail)activity.items.get(position)).getAuthor();
			Intent intent = new Intent();
			intent.putExtra("name", name);
			intent.putExtra("mode", 3);
			intent.setClass(activity.context, CateZaZhiActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		}
	}
}
