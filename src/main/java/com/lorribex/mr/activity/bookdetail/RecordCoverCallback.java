/*
 * Delivers a cover bitmap to whichever record-list image is currently tagged with the loaded url.
 * A recycled row now tagged for another book is not found and is skipped.
 */
package com.lorribex.mr.activity.bookdetail;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lorribex.mr.network.BitmapCallback;

/**
 * 阅读记录封面加载回调实现类
 *
 */
final class RecordCoverCallback implements BitmapCallback {

    final RecordListAdapter adapter;

    RecordCoverCallback(final RecordListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, String url) {
        ImageView view = (ImageView) adapter.activity.recordList.findViewWithTag(url);
        if (view != null)
            view.setImageBitmap(bitmap);
    }
}
