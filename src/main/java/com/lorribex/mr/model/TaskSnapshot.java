/*
 * Holds a task's name and URL with a float progress that starts at 0 and that resetProgress sets
 * back to 0; no method here changes it otherwise.
 */
package com.lorribex.mr.model;

public final class TaskSnapshot
{

    public TaskSnapshot()
    {
        progress = 0.0F;
    }

    public float getProgress()
    {
        return progress;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void resetProgress()
    {
        progress = 0.0F;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getName()
    {
        return name;
    }

    public String getUrl()
    {
        return url;
    }

    private String url;
    private float progress;
    private String name;
}
