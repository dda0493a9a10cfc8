/*
 * Holds where reading stopped: the chapter by id, name, URL and index, the page URL and page index
 * within it, and a text snippet noted when the position was recorded. Each setter stores its value
 * as given and each getter returns it unchanged.
 */
package com.lorribex.mr.model;

/**
 * 读取位置
 *
 *
 */
public final class ReadPosition
{
	private String chapterId;
	private String chapterName;
	private String chapterUrl;
	private String pageUrl;
	/**
	 * Both indices are plain ints with no bounds check and read as 0 until set.
	 */
	private int chapterIndex;
	private int pageIndex;
	/**
	 * Free text saved with the position, returned unchanged by getNote.
	 */
	private String note;
	
	/**
	 * 本章节ID
	 * @param chapterId
	 */
	public void setChapterId(String chapterId)
	{
		this.chapterId = chapterId;
	}
	/**
	 * 本章地址
	 * @return
	 */
	public String getChapterUrl()
	{
		return chapterUrl;
	}
	/**
	 * 本章地址
	 * @param chapterUrl
	 */
	public void setChapterUrl(String chapterUrl)
	{
		this.chapterUrl = chapterUrl;
	}
	
    public String getChapterName()
    {
        return chapterName;
    }
    
    public void setChapterName(String chapterName)
    {
    	this.chapterName = chapterName;
    }
	/**
	 * 网页地址
	 * @param pageUrl
	 */
	public void setPageUrl(String pageUrl)
	{
		this.pageUrl = pageUrl;
	}
	/**
	 * 本章索引
	 * @return
	 */
	public int getChapterIndex()
	{
		return chapterIndex;
	}
	/**
	 * 本章索引
	 * @param chapterIndex
	 */
	public void setChapterIndex(int chapterIndex)
	{
		this.chapterIndex = chapterIndex;
	}
	/**
	 * 本章页面索引
	 * @return
	 */
	public int getPageIndex()
	{
		return pageIndex;
	}
	/**
	 * 本章页面索引
	 * @param pageIndex
	 */
	public void setPageIndex(int pageIndex)
	{
		this.pageIndex = pageIndex;
	}
	
	/**
	 * 记录的时候的一段文本
	 * @param text
	 */
	public void setNote(String text)
	{
		this.note = text;		
	}
	
	/**
	 * 记录的时候的一段文本
	 * @return
	 */
	public String getNote()
	{
		return this.note;
	}
}
