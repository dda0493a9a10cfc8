/*
 * Item-click handler for a book-actions dialog opened on one shelf book. It closes the dialog,
 * then item 0 opens the book's detail screen, item 1 removes that book's shelf row, and item 2
 * removes every shelf row. Both delete paths change the database on the calling thread, show the
 * fragment's progress message, and start a worker thread that clears chapters for the affected ids
 * and signals the fragment's handler with what 1.
 */
package com.lorribex.mr.shujiafragment;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.teltetra.view.ActivityLauncher;

import java.util.ArrayList;

final class ShelfDeleteClickListener implements AdapterView.OnItemClickListener {
    final V2TuShuShuJiaFragment fragment;
    private final Dialog dialog;
    private final int position;
    private final String bookId;
    
    ShelfDeleteClickListener(V2TuShuShuJiaFragment fragment, Dialog dialog, int position, String bookId) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.position = position;
        this.bookId = bookId;
    }
    
    @Override
    public void onItemClick(final AdapterView parent, final View view, final int which, final long id) {
        // The dialog closes before any choice is handled, even for an index with no case.
        this.dialog.dismiss();
        switch (which) {
            case 0: {
                ActivityLauncher.openBookDetail(fragment.getActivity(), position, bookId);
                break;
            }
            case 1: {
                // Bound parameter; every row with this book id is removed, not only one.
                fragment.dbHelper.executeSql("delete from reader_shujia where bookid=?", new Object[] { bookId });
                ArrayList bookIds = new ArrayList();
                bookIds.add(bookId);
                fragment.progressDialog.showMessage("删除中-请稍后..");
                new Thread(new DeleteBookIdsRunnable(this,bookIds)).start();
                break;
            }
            case 2: {
                ArrayList bookIds = new ArrayList();
                // Column 0 is read as the integer row id and column 2 as the book id.
                Cursor cursorAll = fragment.dbHelper.query("select * from reader_shujia", null);
                // Sized to the row count, so each row gets one delete statement.
                final String[] sqlAll = new String[cursorAll.getCount()];
                int index = 0;
                while (cursorAll.moveToNext()) {
                    final int rowId = cursorAll.getInt(0);
                    final String bookId = cursorAll.getString(2);
                    // The row id is an int, so it is concatenated into the SQL without quoting.
                    sqlAll[index] = "delete from reader_shujia where _id=" + rowId;
                    ++index;
                    bookIds.add(bookId);
                }
                // After the loop index equals the row count, e.g. 5 rows give 5 statements copied.
                String[] bookIdArray = new String[index];
                System.arraycopy(sqlAll, 0, bookIdArray, 0, index);
                // The cursor is closed before the batch deletes the rows it read.
                cursorAll.close();
                fragment.dbHelper.executeBatch(bookIdArray);
                  
                fragment.progressDialog.showMessage("删除中-请稍后..");
                // The chapter cleanup runs off the calling thread; the handler learns it is done
                // from what 1.
                new Thread(new DeleteAllBooksRunnable(this,bookIds)).start();
                break;
            }
        }
    }
}
