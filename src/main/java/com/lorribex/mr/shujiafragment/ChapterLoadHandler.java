/*
 * Main-thread handler that turns ChapterLoader result codes for one book into actions on the
 * owning fragment. Its fields are a snapshot of the book's metadata taken at construction and
 * forwarded into startPay when a chapter arrives (what 2). The negative codes show one of three
 * error strings, and what 1 takes no action of its own. Every message, including codes not listed,
 * ends by dismissing the fragment's progress dialog.
 */
package com.lorribex.mr.shujiafragment;

import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.model.ChapterInfo;

final class ChapterLoadHandler extends Handler {
    final V2TuShuShuJiaFragment fragment;
    private final String bookId, title, author, coverUrl, imageUrl, category, description, lastChapter;
    /**
     * count is passed to startPay as its second argument and status as its ninth.
     */
    private final int chapterIndex, status, count;
    
    ChapterLoadHandler(V2TuShuShuJiaFragment fragment, String bookId, String title, int chapterIndex, String author, int status, String coverUrl, String imageUrl, String category, String description, String lastChapter, int count) {
        this.fragment = fragment;
        this.bookId = bookId;
        this.title = title;
        this.chapterIndex = chapterIndex;
        this.author = author;
        this.status = status;
        this.coverUrl = coverUrl;
        this.imageUrl = imageUrl;
        this.category = category;
        this.description = description;
        this.lastChapter = lastChapter;
        this.count = count;
    }
    
    @Override
    public void handleMessage(final Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1: {
                fragment.getActivity();
                break;
            }
            case 2: {
                // For what 2 obj must hold a ChapterInfo; any other type throws ClassCastException
                // here.
                final ChapterInfo chapterInfo = (ChapterInfo)message.obj;
                // The argument order here differs from ChapterOpenHandler's call. author and
                // coverUrl sit where that class passes coverUrl and imageUrl, and lastChapter
                // comes before description. Check startPay's parameter order before changing
                // either call.
                fragment.taskRunner.startPay(chapterInfo.getChapSize(), count, author, new StringBuilder(String.valueOf(chapterInfo.getChapIndex())).toString(), title, chapterInfo.getBookChapName(), coverUrl, 1, status, imageUrl, category, lastChapter, description, chapterInfo.getChapOrder());
                break;
            }
            case -1: {
                // -1 is the code the chapter runnables send when the server answers "NO".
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
        // Placed after the switch so that unknown codes also close the dialog.
        fragment.progressDialog.dismiss();
    }
}
