/*
 * Worker job, identical in body to DeleteAllBooksRunnable: it runs ChapterLoader.deleteChapters on
 * its id list, then signals the fragment's handler with what 1 through the parent listener.
 */
package com.lorribex.mr.shujiafragment;

import com.lorribex.mr.chapter.ChapterLoader;

import java.util.ArrayList;

final class DeleteBookIdsRunnable implements Runnable {
    final ShelfDeleteClickListener parent;
    private final ArrayList bookIds;
    
    DeleteBookIdsRunnable(ShelfDeleteClickListener parent, ArrayList bookIds) {
        this.parent = parent;
        this.bookIds = bookIds;
    }
    
    @Override
    public void run() {
        ChapterLoader.deleteChapters(bookIds);
        parent.fragment.handler.sendEmptyMessage(1);
    }
}
