package com.lorribex.mr.model;

/**
 * 书信息
 *
 *
 */
public final class BookDetail2
{
	private String name;
	private String author;
	private String cover;
	private String description;
	/**
	 * Total chapter count. It stays 0 until setCount runs, so 0 can mean either unset or no
	 * chapters.
	 */
	private int count;
	/**
	 * Address of the whole book, separate from any chapter address.
	 */
	private String url;
	/**
	 * 书名
	 * @return
	 */
	public String getName()
	{
		return name;
	}
	/**
	 * 总章节数
	 * @param count
	 */
	public void setCount(int count)
	{
		this.count = count;
		
	}
	/**
	 * 书名
	 * @param name
	 */
	public void setName(String name)
	{
		this.name = name;
	}
	/**
	 * 书作者
	 * @return
	 */
	public String getAuthor()
	{
		return author;
	}
	/**
	 * 书作者
	 * @param author
	 */
	public void setAuthor(String author)
	{
		this.author = author;
	}
	/**
	 * 封面
	 * @return
	 */
	public String getCover()
	{
		return cover;
	}
	/**
	 * 封面
	 * @param cover
	 */
	public void setCover(String cover)
	{
		this.cover = cover;
	}
	/**
	 * 简介
	 * @return
	 */
	public String getDescription()
	{
		return description;
	}
	/**
	 * 简介
	 * @param description
	 */
	public void setDescription(String description)
	{
		this.description = description;
	}
	/**
	 * 总章节数
	 * @return
	 */
	public int getCount()
	{
		return count;
	}
	/**
	 * 本书地址
	 * @param url
	 */
	public void setUrl(String url)
	{
		this.url = url;
		
	}
	/**
	 * 本书地址
	 * @return
	 */
	public String getUrl()
	{
		return url;
	}
	

}
