/*
 * Opens the text reader at a bookmarked chapter. The tapped entry of activity.marks is split on
 * '=', and its fields 3, 4 and 5 give the chapter id, name and URL, while the book details come
 * from the activity's fields. The file path takes the form downloadDir/bookId/chapterId.t. This
 * activity is finished before the reader starts, and the intent carries FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.lorribex.mr.activity.bookdetail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lorribex.mr.model.AppConfig;

final class ChapterOpenClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final ZBChapAndMarkActivity activity;

    ChapterOpenClickListener(ZBChapAndMarkActivity zbchapandmarkactivity)
    {
        activity = zbchapandmarkactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        String parts[] = ((String)activity.marks.get(i)).split("=");
        activity.finish();
        String s = (new StringBuilder(String.valueOf(AppConfig.downloadDir))).append("/").append(activity.bookId).append("/").append(parts[3]).append(".t").toString();
        Intent intent = new Intent();
        intent.setClass(activity.context, ZBTxtReadingActivity.class);
        intent.putExtra("path", s);
        intent.putExtra("name", activity.bookName);
        intent.putExtra("frm", activity.from);
        // Field 3 is parsed as an Integer here, so a non-numeric id throws after finish has
        // already been called.
        intent.putExtra("chapid", Integer.valueOf(parts[3]));
        intent.putExtra("chapname", parts[4]);
        intent.putExtra("bookid", activity.bookId);
        intent.putExtra("chapnum", activity.chapterNum);
        intent.putExtra("read_mode", activity.mode);
        intent.putExtra("bookimgurl", activity.bookImgUrl);
        intent.putExtra("bookauthor", activity.bookAuthor);
        intent.putExtra("bookchapurl", parts[5]);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
