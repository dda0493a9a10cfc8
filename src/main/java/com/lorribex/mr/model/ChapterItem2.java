/*
 * One entry of a chapter list: title, URL and integer index, each stored as given with no checks;
 * the index reads 0 until setIndex is called.
 */
package com.lorribex.mr.model;

/**
 * 章节目录
 *
 *
 */
public final class ChapterItem2
{
	private String title;
	private String url;
	private int index;
	/*
	 * 章节名
	 */
	public String getTitle()
	{
		return title;
	}
	/*
	 * 索引
	 */
	public void setIndex(int index)
	{
		this.index = index;
		
	}
	/*
	 * 章节名
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}
	/*
	 * 章节url
	 */
	public String getUrl()
	{
		return url;
	}
	/*
	 * 章节url
	 */
	public void setUrl(String url)
	{
		this.url = url;
	}
	/*
	 * 章节索引
	 */
	public int getIndex()
	{
		return index;
	}

}
