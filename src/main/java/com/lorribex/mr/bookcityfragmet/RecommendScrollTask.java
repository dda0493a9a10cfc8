/*
 * Scrolls the recommend page down 2 px every 500 ms, rescheduling itself on delayHandler until it
 * reaches the bottom.
 */
package com.lorribex.mr.bookcityfragmet;

final class RecommendScrollTask implements Runnable {
    final RecommendFragment fragment;

    RecommendScrollTask(RecommendFragment recommendfragment) {
        fragment = recommendfragment;
    }

    @Override
    public final void run() {
        int height = fragment.rootContent.getMeasuredHeight()
                - fragment.rootScroll.getHeight();
        // height is the scroll range; for example, content of 1200 minus a viewport of 800 gives
        // 400. Nothing happens when the content fits on screen.
        if (height > 0 && fragment.rootScroll.getScrollY() != height) {
            fragment.rootScroll.scrollBy(0, 2);
            fragment.delayHandler.postDelayed(this, 500L);
        }
    }
}
