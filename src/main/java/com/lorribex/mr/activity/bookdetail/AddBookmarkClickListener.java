/*
 * Handles the add-bookmark tap. It first checks whether the current book has a row in the
 * reader_zb table and, if not, inserts one built from the activity's reading state. It then calls
 * the activity's static addBookmark in every case, after that check.
 */
package com.lorribex.mr.activity.bookdetail;

import android.view.View;

import com.lorribex.mr.model.AppConfig;
import com.teltetra.util.TimeUtil;

final class AddBookmarkClickListener implements View.OnClickListener {
    final ZBTxtReadingActivity activity;

    AddBookmarkClickListener(ZBTxtReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!this.activity.hasBookRecord(this.activity.bookId)) {
            String addRecord = String.valueOf(this.activity.pageLoader.getProgress());
            // Packs the position as chapterIndex#progress#chapterName#bookChapUrl, so chapter
            // index 3 at progress 42 gives "3#42#" followed by the chapter name, "#" and the url.
            String lastRead = new StringBuilder(String.valueOf(this.activity.chapterIndex)).append("#").append(addRecord).append("#").append(this.activity.chapterName).append("#").append(this.activity.bookChapUrl).toString();
            String updateTime = TimeUtil.getCurrentTime();
            this.activity.readerDb.executeSql("insert into reader_zb(name,bookid,iconpath,type,mark,last,chapternum,author,operators,changetime,frm) values(?,?,?,?,?,?,?,?,?,?,?)", new Object[]{this.activity.bookName, this.activity.bookId, this.activity.bookImageUrl, "1", "{'markNum':'0'}", lastRead, new StringBuilder(String.valueOf(this.activity.chapterCount)).toString(), this.activity.bookAuthor, new StringBuilder(String.valueOf(AppConfig.loginState)).toString(), updateTime, this.activity.sourceTag});
        }
        ZBTxtReadingActivity.addBookmark(this.activity);
    }
}
