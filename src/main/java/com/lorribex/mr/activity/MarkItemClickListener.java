/*
 * Opens a saved bookmark: the tapped entry of activity.marks is split on "=" into fields, and the
 * text reader is started on that bookmark's chapter file.
 */
package com.lorribex.mr.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorribex.mr.model.AppConfig;

final class MarkItemClickListener implements AdapterView.OnItemClickListener
{
	final ChapAndMarkActivity activity;
	MarkItemClickListener(ChapAndMarkActivity activity)
	{
		this.activity = activity ;
	}
	@Override
	public final void onItemClick(AdapterView arg0, View arg1, int position, long arg3)
	{
		String mark = (String)activity.marks.get(position);
		// Field 4 is the chapter name, field 3 is the chapter id used in the path and extras, and
		// field 2 is sent as the "mark" extra. An entry with fewer than five fields throws here,
		// and a non-numeric field 3 throws at Integer.valueOf.
		String[] data = mark.split("=");
		String chapname = data[4];
		// The activity finishes before the reader starts. TxtReadingActivity is used for every
		// display mode, and the mode is passed on as the "mode" extra.
		activity.finish();
		String path = new StringBuilder(String.valueOf(AppConfig.downloadDir)).append("/").append(activity.bookId).append("/").append(data[3]).append(".t").toString();
		Intent i = new Intent();
		i.setClass(activity.context, TxtReadingActivity.class);
		i.putExtra("path", path);
		i.putExtra("name", activity.bookName);
		i.putExtra("chapid", Integer.valueOf(data[3]));
		i.putExtra("chapname", chapname);
		i.putExtra("mode", activity.displayMode);
		i.putExtra("bookid", activity.bookId);
		i.putExtra("chapnum", activity.chapterCount);
		i.putExtra("price", activity.price);
		i.putExtra("pricestr", activity.priceText);
		i.putExtra("read_mode", activity.readMode);
		i.putExtra("bookstatus", activity.bookStatus);
		i.putExtra("bookimgurl", activity.bookImageUrl);
		i.putExtra("bookauthor", activity.bookAuthor);
		i.putExtra("mark", data[2]);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(i);
	}
}
