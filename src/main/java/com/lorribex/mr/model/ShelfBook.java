/*
 * Serializable book entry that ReaderDbHelper fills and reads: loadShelf sets name, bookId,
 * iconPath, author and chapterCount from reader_shujia, getLocalBooks sets name, bookPath and
 * filePath for local files, and saveShelfBook reads name, id, icon, chapterNum, author, bookState
 * and the prices to build a shelf row. Fields not set by a given path stay null or 0.
 */
package com.lorribex.mr.model;

import java.io.Serializable;

public final class ShelfBook
    implements Serializable
{

    public ShelfBook()
    {
    }

    public String getMark()
    {
        return mark;
    }

    public void setChapterNum(int chapNum)
    {
        chapterNum = chapNum;
    }

    public void setMark(String mark2)
    {
        mark = mark2;
    }

    public String getFilePath()
    {
        return filePath;
    }

    public void setFilePath(String filePath2)
    {
        filePath = filePath2;
    }

    public String getBookPath()
    {
        return bookPath;
    }

    public void setBookPath(String bookpath)
    {
        bookPath = bookpath;
    }

    public String getPriceStr()
    {
        return priceStr;
    }

    public void setPriceStr(String pricestr)
    {
        priceStr = pricestr;
    }

    public String getPrice()
    {
        return price;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public int getChapterNum()
    {
        return chapterNum;
    }

    public void setBookState(String bookstate)
    {
        bookState = bookstate;
    }

    public String getBookState()
    {
        return bookState;
    }

    public void setLastChapter(String lastChapter)
    {
        this.lastChapter = lastChapter;
    }

    public String getLastChapter()
    {
        return lastChapter;
    }

    public void setLastRead(String lastread)
    {
        lastRead = lastread;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String bookname)
    {
        name = bookname;
    }

    public String getBookId()
    {
        return bookId;
    }

    public void setBookId(String bookid)
    {
        bookId = bookid;
    }

    public String getAuthor()
    {
        return author;
    }

    public void setAuthor(String bookauthor)
    {
        author = bookauthor;
    }

    public String getIconPath()
    {
        return iconPath;
    }

    public void setIconPath(String iconpath)
    {
        iconPath = iconpath;
    }

    public String getChapterCount()
    {
        return chapterCount;
    }

    public void setChapterCount(String chapterCount)
    {
        this.chapterCount = chapterCount;
    }

    public String getFrom()
    {
        return from;
    }

    public void setFrom(String frm)
    {
        from = frm;
    }

    private String name;
    private String bookId;
    private String author;
    private String iconPath;
    /**
     * Text count, separate from chapterNum; setting one never changes the other.
     */
    private String chapterCount;
    private String lastChapter;
    private String lastRead;
    /**
     * saveShelfBook stores this prefixed by the login flag, so the saved state is longer than this
     * value.
     */
    private String bookState;
    /**
     * saveShelfBook writes this int, as text, into the chapternum column.
     */
    private int chapterNum;
    private String price;
    private String priceStr;
    /**
     * Copied from the bookpath column of reader_local, which addLocalBook fills with placeholder
     * text.
     */
    private String bookPath;
    /**
     * Built by getLocalBooks as the download directory plus "/local" plus the name.
     */
    private String filePath;
    private String mark;
    /**
     * The frm column of a reader_zb row.
     */
    private String from;
}
