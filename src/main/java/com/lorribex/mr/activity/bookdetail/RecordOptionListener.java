/*
 * Handles a choice in a reading record's option dialog, dismissing the dialog first. Position 0
 * opens the book detail for the stored book, chapter and source. Position 1 deletes that book's
 * rows from reader_zb, and position 2 deletes every row. Both delete options then reload the
 * activity's record list.
 */
package com.lorribex.mr.activity.bookdetail;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

/**
 * 阅读记录项操作选项监听器
 *
 */
final class RecordOptionListener implements AdapterView.OnItemClickListener {

    final ZBRecordActivity activity;
    private final Dialog dialog;
    private final String bookId;
    private final int chapterId;
    private final String source;

    RecordOptionListener(final ZBRecordActivity activity, final Dialog dialog, final String bookId, final int chapterId, final String source) {
        this.activity = activity;
        this.dialog = dialog;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.source = source;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();

        switch (position) {
            case 0:
                ZBRecordActivity.openDetail(activity, this.bookId, this.chapterId, this.source);
                break;
            case 1:
                activity.dbHelper.executeSql("delete from reader_zb where bookid=?",
                        new Object[]{this.bookId});
                // 重新加载阅读记录列表
                activity.loadRecords();
                break;
            case 2:
                // Builds one delete statement per _id read from column 0 and runs them as one
                // batch; three rows give three statements. Copying into a length-i array trims the
                // list to the rows actually read.
                Cursor cursor = activity.dbHelper.query("select * from reader_zb", null);
                int i = 0;
                String[] sqls = new String[cursor.getCount()];
                while (cursor.moveToNext()) {
                    sqls[i] = "delete from reader_zb where _id=" + cursor.getInt(0);
                    i++;
                }
                String[] sql = new String[i];
                System.arraycopy(sqls, 0, sql, 0, i);

                cursor.close();
                activity.dbHelper.executeBatch(sql);

                // 重新加载阅读记录列表
                activity.loadRecords();
                break;
            default:
                break;
        }
    }
}
