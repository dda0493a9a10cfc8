/*
 * Pairs an int count with a float progress; both start at 0 and are stored and returned as given,
 * with no range check.
 */
package com.lorribex.mr.model;

public final class ReadProgress {
    private int count;
    private float progress;

    public final int getCount() {
        return count;
    }

    public final void setProgress(float progress) {
        this.progress = progress;
    }

    /** 设置数量 */
    public final void setCount(int count) {
        this.count = count;
    }

    public final float getProgress() {
        return progress;
    }

}
