/*
 * Fetches one chapter part and reports the outcome to the activity's chapterHandler. The chapter's
 * position in the list plus the current tab's offset is passed to ChapterLoader.fetchChapterPart,
 * and a result of 1 counts as success.
 */
package com.lorribex.mr.activity.bookdetail;

import android.util.Log;

import com.lorribex.mr.chapter.ChapterLoader;
import com.lorribex.mr.model.ChapterInfo;

final class SaveMarkRunnable
    implements Runnable
{

    final ZBChapAndMarkActivity activity;
    private final int index;
    private final ChapterInfo item;

    SaveMarkRunnable(ZBChapAndMarkActivity zbchapandmarkactivity, int i, ChapterInfo chapterinfo)
    {
        activity = zbchapandmarkactivity;
        index = i;
        item = chapterinfo;
    }

    @Override
    public final void run()
    {
        // Chapters are paged 50 per tab
        int i = (-1 + activity.currentBookPage) * 50;
        // Example: tab 3, row 4 gives chapter index 104.
        if (ChapterLoader.fetchChapterPart(activity.bookId, index + i, item.getBookChapUrl()) == 1)
        {
            // Success sends the row index as the message code, and any other result sends -1.
            activity.chapterHandler.sendEmptyMessage(index);
            Log.i("readerdev", (new StringBuilder("id  ")).append(index).toString());
        } else
        {
            activity.chapterHandler.sendEmptyMessage(-1);
        }
    }
}
