package com.lorribex.mr.model;

/**
 * 书章节引用
 *
 *
 */
public final class ChapterRef
{
	private String title;
	private String url;
	private String path;
	/**
	 * 地址
	 * @return
	 */
	public String getUrl()
	{
		return url;
	}
	/**
	 * 标题
	 * @param title
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}
	/**
	 * 路径
	 * @return
	 */
	public String getPath()
	{
		return path;
	}
	/**
	 * 地址
	 * @param url
	 */
	public void setUrl(String url)
	{
		this.url = url;
	}
	/**
	 * 路径
	 * @param destPath
	 */
	public void setPath(String destPath)
	{
		// Stores destPath as given. Nothing checks that the path exists or relates to url.
		this.path = destPath;		
	}
	

}
