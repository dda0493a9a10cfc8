/*
 * Handler that holds a full snapshot of one book's metadata and acts on the loader's result codes
 * for it. what 1 opens the reader with that snapshot, and what 2 starts payment for the delivered
 * chapter. Unlike ChapterLoadHandler it also stores lastRead, which it forwards to both openReader
 * and startPay, and it calls the base handleMessage after the switch.
 */
package com.lorribex.mr.shujiafragment;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.model.ChapterInfo;

final class ChapterOpenHandler extends Handler {
    final V2TuShuShuJiaFragment fragment;
    private final String bookId, title, author, coverUrl, imageUrl, category, description, lastChapter, lastRead;
    private final int chapterIndex, status, count;
    
    /**
     * Parameter order differs from ChapterLoadHandler: here coverUrl precedes status, and lastRead
     * comes before count.
     */
    ChapterOpenHandler(V2TuShuShuJiaFragment fragment, String bookId, String title, int chapterIndex, String author, String coverUrl, int status, String imageUrl, String category, String description, String lastChapter, String lastRead, int count) {
        this.fragment = fragment;
        this.bookId = bookId;
        this.title = title;
        this.chapterIndex = chapterIndex;
        this.author = author;
        this.coverUrl = coverUrl;
        this.status = status;
        this.imageUrl = imageUrl;
        this.category = category;
        this.description = description;
        this.lastChapter = lastChapter;
        this.lastRead = lastRead;
        this.count = count;
    }
    
    @Override
    public void handleMessage(final Message message) {
        // what 1 passes the book fields to openReader. 2 opens the reader from the ChapterInfo in
        // obj. -1, -2 and -3 each show a different string. Any other code only dismisses the
        // dialog.
        switch (message.what) {
            case 1: {
                // chapterIndex is the value fixed at construction, not an index taken from the
                // message.
                V2TuShuShuJiaFragment.openReader(fragment, fragment.getActivity(), bookId, title, chapterIndex, author, coverUrl, status, imageUrl, category, description, lastChapter, lastRead);
                break;
            }
            case 2: {
                // obj must be a ChapterInfo for what 2, or the cast throws.
                final ChapterInfo chapterInfo = (ChapterInfo)message.obj;
                // Chapter index becomes a string, e.g. 12 gives "12"; lastRead and lastChapter
                // fill the two slots before the chapter order.
                fragment.taskRunner.startPay(chapterInfo.getChapSize(), count, coverUrl, new StringBuilder(String.valueOf(chapterInfo.getChapIndex())).toString(), title, chapterInfo.getBookChapName(), imageUrl, 1, status, category, description, lastRead, lastChapter, chapterInfo.getChapOrder());
                break;
            }
            case -1: {
                // Sent by the chapter runnables when the server replies "NO".
                fragment.asyncLoader.showToast(fragment.getString(2131165251));
                break;
            }
            case -2: {
                fragment.asyncLoader.showToast(fragment.getString(2131165254));
                break;
            }
            case -3: {
                fragment.asyncLoader.showToast(fragment.getString(2131165255));
                break;
            }
        }
        super.handleMessage(message);
        fragment.progressDialog.dismiss();
    }
}
