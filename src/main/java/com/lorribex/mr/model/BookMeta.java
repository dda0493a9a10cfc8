package com.lorribex.mr.model;

/**
 * 书元信息
 *
 *
 */
public final class BookMeta
{
	/**
	 * All three fields start null, and each setter stores its value as given, null included.
	 */
	private String name ;
	private String author;
	private String cover;
	
	/**
	 * 书名
	 * @return
	 */
	public String getName()
	{
		return name;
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
}
