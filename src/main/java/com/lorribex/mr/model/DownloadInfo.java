/*
 * Serializable record of one download task whose fields mirror a down_list row; DownloadDao builds
 * it from a cursor and writes it back column by column. The core fields describe the file and its
 * progress, while icon, state, author, chapter count and prices are only filled from the database
 * for book type "1" and are what ReaderDbHelper copies onto the shelf.
 */
package com.lorribex.mr.model;

import java.io.Serializable;

public final class DownloadInfo implements Serializable
{

    public DownloadInfo()
    {
    }

    /**
     * Sets the ten core fields only; bookId comes before md5Name here. The shelf fields stay null
     * and the chapter count 0.
     */
    public DownloadInfo(String bookId, String md5Name, String bookName, String bookType, String downUrl, String savePath, String downState, String downSize, String totalSize, 
            String suffixName)
    {
        this.bookId = bookId;
        this.md5Name = md5Name;
        this.bookName = bookName;
        this.bookType = bookType;
        this.downUrl = downUrl;
        this.savePath = savePath;
        this.downState = downState;
        this.downSize = downSize;
        this.totalSize = totalSize;
        this.suffixName = suffixName;
    }

    public String getBookAuthor()
    {
        return bookAuthor;
    }

    public void setBookChapNum(int bookchapnum)
    {
        bookChapNum = bookchapnum;
    }

    public void setBookAuthor(String bookauthor)
    {
        bookAuthor = bookauthor;
    }

    public String getIconPath()
    {
        return iconPath;
    }

    public void setIconPath(String iconpath)
    {
        iconPath = iconpath;
    }

    public String getPrice()
    {
        return price;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public String getPriceStr()
    {
        return priceStr;
    }

    public void setPriceStr(String pricestr)
    {
        priceStr = pricestr;
    }

    public int getBookChapNum()
    {
        return bookChapNum;
    }

    public void setBookState(String bookstate)
    {
        bookState = bookstate;
    }

    public String getBookState()
    {
        return bookState;
    }

    public void setBookType(String bookType)
    {
        this.bookType = bookType;
    }

    public String getBookType()
    {
        return bookType;
    }

    public void setBookId(String bookid)
    {
        bookId = bookid;
    }

    public String getBookId()
    {
        return bookId;
    }

    public void setBookName(String bookName)
    {
        this.bookName = bookName;
    }

    public String getBookName()
    {
        return bookName;
    }

    public void setDownUrl(String downUrl)
    {
        this.downUrl = downUrl;
    }

    public String getDownUrl()
    {
        return downUrl;
    }

    public void setMd5Name(String md5Name)
    {
        this.md5Name = md5Name;
    }

    public String getMd5Name()
    {
        return md5Name;
    }

    public void setSavePath(String savePath)
    {
        this.savePath = savePath;
    }

    public String getSavePath()
    {
        return savePath;
    }

    public void setDownState(String downState)
    {
        this.downState = downState;
    }

    public String getDownState()
    {
        return downState;
    }

    public void setDownSize(String downSize)
    {
        this.downSize = downSize;
    }

    public String getDownSize()
    {
        return downSize;
    }

    public void setTotalSize(String totalSize)
    {
        this.totalSize = totalSize;
    }

    public String getTotalSize()
    {
        return totalSize;
    }

    public void setSuffixName(String suffixName)
    {
        this.suffixName = suffixName;
    }

    public String getSuffixName()
    {
        return suffixName;
    }

    private String bookId;
    /**
     * Key for DownloadDao: the duplicate check, update and delete all match on this value.
     */
    private String md5Name;
    private String bookName;
    /**
     * Compared with "1" by DownloadDao to decide whether the shelf fields are loaded.
     */
    private String bookType;
    private String downUrl;
    private String savePath;
    /**
     * These three default to "0" so a new task counts as pending for findFirstPending and starts
     * with no progress until updateTask stores new values.
     */
    private String downState = "0";
    private String downSize = "0";
    private String totalSize = "0";
    private String suffixName;
    private String iconPath;
    /**
     * ReaderDbHelper.saveShelfBook stores this after the login flag, e.g. flag "1" and state "0"
     * give "10".
     */
    private String bookState;
    private String bookAuthor;
    /**
     * Kept as int here but stored as text in the bookchapnum column.
     */
    private int bookChapNum;
    /**
     * Price and its display text are both plain strings, copied as they are into the shelf row.
     */
    private String price;
    private String priceStr;

}
