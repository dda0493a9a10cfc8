/*
 * Mutable holder for a progress value and its maximum, starting at 0 out of 100, plus a list
 * position and a tag; progress is not clamped to the maximum, so callers keep it in range.
 */
package com.lorribex.mr.model;

public final class ProgressInfo
{

    public ProgressInfo()
    {
        progress = 0.0F;
        max = 100F;
    }

    public float getProgress()
    {
        return progress;
    }

    public void setProgress(float progress)
    {
        this.progress = progress;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public float getMax()
    {
        return max;
    }

    public void setMax(float max)
    {
        this.max = max;
    }

    public int getPosition()
    {
        return position;
    }

    private String tag;
    private int position;
    private float progress;
    private float max;
}
