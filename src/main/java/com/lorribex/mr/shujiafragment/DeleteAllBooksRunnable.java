/*
 * Worker job that passes the collected book ids to ChapterLoader.deleteChapters and then sends
 * what 1 to the fragment's handler, reached through the owning ShelfDeleteClickListener.
 */
package com.lorribex.mr.shujiafragment;

import com.lorribex.mr.chapter.ChapterLoader;

import java.util.ArrayList;

final class DeleteAllBooksRunnable implements Runnable {
    final ShelfDeleteClickListener parent;
    private final ArrayList bookIds;
    
    DeleteAllBooksRunnable(ShelfDeleteClickListener parent, ArrayList bookIds) {
        this.parent = parent;
        this.bookIds = bookIds;
    }
    
    @Override
    public void run() {
        ChapterLoader.deleteChapters(bookIds);
        parent.fragment.handler.sendEmptyMessage(1);
    }
}
