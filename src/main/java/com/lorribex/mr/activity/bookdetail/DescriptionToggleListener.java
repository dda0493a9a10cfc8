/*
 * Toggles the book intro between full and shortened text on each click. It uses
 * activity.currentIndex as the state (1 expanded, 2 collapsed) and swaps the coverView indicator
 * image to match.
 */
package com.lorribex.mr.activity.bookdetail;

import android.view.View;

import com.lorribex.mr.activity.R;

/**
 * 书籍内容介绍展开收起监听实现类
 *
 */
final class DescriptionToggleListener implements View.OnClickListener {

    final ZBDetailedBookActivity activity;

    DescriptionToggleListener(final ZBDetailedBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // From the expanded state, only intros over 85 characters collapse; shorter ones stay
        // expanded with the image unchanged.
        if (activity.currentIndex == 1) {
            if (activity.imageUrl != null && activity.imageUrl.length() > 85) {
                activity.introView.setText(activity.imageUrl.substring(0, 75) + "...");
                activity.coverView.setImageResource(R.drawable.image47_thumb);
                activity.currentIndex = 2;
            }
        } else {
            activity.introView.setText(activity.imageUrl);
            activity.coverView.setImageResource(R.drawable.image49_thumb);
            activity.currentIndex = 1;
        }
    }
}
