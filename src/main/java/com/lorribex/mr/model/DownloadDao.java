/*
 * Stores download tasks in the down_list table of the database opened by DownloadDbHelper and maps
 * rows to and from DownloadInfo. Every method is synchronized on the DAO and closes any database
 * it opens before returning, so no connection is held between calls. Rows are keyed by md5Name:
 * addTask skips a name already present, updateTask rewrites only the state and size columns, and
 * deleteTask removes by name. findFirstPending picks up work by looking for downState "0", the
 * default a new DownloadInfo carries.
 */
package com.lorribex.mr.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class DownloadDao
{

    public DownloadDao(Context context)
    {
        // One helper per DAO; each call below gets its database from it and closes it when done.
        helper = new DownloadDbHelper(context);
    }

    /**
     * 获取第一个待下载的文件(downState为0)
     */
    public synchronized DownloadInfo findFirstPending()
    {
        DownloadInfo downloadInfo;
        SQLiteDatabase db;
        Cursor cursor;
        // Stays null when no row has downState "0", which is how callers see an empty queue.
        downloadInfo = null;
        db = helper.getReadableDatabase();
        cursor = db.rawQuery("select md5Name,bookId,bookName,bookType,downUrl,savePath,suffixName,downState,downSize,totalSize,iconpath,bookstate,price,pricestr,bookauthor,bookchapnum from down_list where downState=?", new String[] {
            "0"
        });
        // Only the first matching row is mapped; the query has no ORDER BY, so which pending row
        // comes first is up to SQLite.
        if (cursor.moveToFirst())
        {
            String bookType;
            downloadInfo = new DownloadInfo();
            downloadInfo.setMd5Name(cursor.getString(0));
            downloadInfo.setBookId(cursor.getString(1));
            downloadInfo.setBookName(cursor.getString(2));
            bookType = cursor.getString(3);
            downloadInfo.setBookType(bookType);
            downloadInfo.setDownUrl(cursor.getString(4));
            downloadInfo.setSavePath(cursor.getString(5));
            downloadInfo.setSuffixName(cursor.getString(6));
            downloadInfo.setDownState(cursor.getString(7));
            downloadInfo.setDownSize(cursor.getString(8));
            downloadInfo.setTotalSize(cursor.getString(9));
            // The six shelf columns are read back only for book type "1"; for other types those
            // fields keep their defaults (null strings, chapter count 0).
            if (bookType.equals("1"))
            {
                downloadInfo.setIconPath(cursor.getString(10));
                downloadInfo.setBookState(cursor.getString(11));
                downloadInfo.setPrice(cursor.getString(12));
                downloadInfo.setPriceStr(cursor.getString(13));
                downloadInfo.setBookAuthor(cursor.getString(14));
                // bookchapnum is stored as TEXT, so it is parsed back here, e.g. "42" becomes 42.
                downloadInfo.setBookChapNum(Integer.valueOf(cursor.getString(15)).intValue());
            }
        }
        cursor.close();
        db.close();
        return downloadInfo;
    }

    /**
     * 通过md5获取下载文件
     */
    private synchronized DownloadInfo findByMd5(String md5Name)
    {
        // Same mapping as findFirstPending but selects by md5Name; addTask uses it to detect
        // duplicates.
        DownloadInfo downloadInfo;
        SQLiteDatabase db;
        Cursor cursor;
        downloadInfo = null;
        db = helper.getReadableDatabase();
        cursor = db.rawQuery("select md5Name,bookId,bookName,bookType,downUrl,savePath,suffixName,downState,downSize,totalSize,iconpath,bookstate,price,pricestr,bookauthor,bookchapnum from down_list where md5Name=?", new String[] {
            md5Name
        });
        if (cursor.moveToFirst())
        {
            String bookType;
            downloadInfo = new DownloadInfo();
            downloadInfo.setMd5Name(cursor.getString(0));
            downloadInfo.setBookId(cursor.getString(1));
            downloadInfo.setBookName(cursor.getString(2));
            bookType = cursor.getString(3);
            downloadInfo.setBookType(bookType);
            downloadInfo.setDownUrl(cursor.getString(4));
            downloadInfo.setSavePath(cursor.getString(5));
            downloadInfo.setSuffixName(cursor.getString(6));
            downloadInfo.setDownState(cursor.getString(7));
            downloadInfo.setDownSize(cursor.getString(8));
            downloadInfo.setTotalSize(cursor.getString(9));
            if (bookType.equals("1"))
            {
                downloadInfo.setIconPath(cursor.getString(10));
                downloadInfo.setBookState(cursor.getString(11));
                downloadInfo.setPrice(cursor.getString(12));
                downloadInfo.setPriceStr(cursor.getString(13));
                downloadInfo.setBookAuthor(cursor.getString(14));
                downloadInfo.setBookChapNum(Integer.valueOf(cursor.getString(15)).intValue());
            }
        }
        cursor.close();
        db.close();
        return downloadInfo;
    }

    /**
     * 添加任务(已存在同md5时不添加)
     */
    public synchronized void addTask(DownloadInfo downloadInfo)
    {
	    // A task whose md5Name already exists is silently ignored, so adding it again never resets
	    // its stored state or progress.
	    if (findByMd5(downloadInfo.getMd5Name()) == null)
	    {
	        SQLiteDatabase db = helper.getWritableDatabase();
	        // All sixteen values go in as strings; the int chapter count is turned into text, e.g.
	        // 0 becomes "0", to match the TEXT column.
	        db.execSQL("insert into down_list(md5Name,bookId,bookName,bookType,downUrl,savePath,suffixName,downState,downSize,totalSize,iconpath,bookstate,price,pricestr,bookauthor,bookchapnum) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new String[]{
	                    downloadInfo.getMd5Name(), downloadInfo.getBookId(), downloadInfo.getBookName(), downloadInfo.getBookType(), downloadInfo.getDownUrl(), downloadInfo.getSavePath(), downloadInfo.getSuffixName(), downloadInfo.getDownState(), downloadInfo.getDownSize(), downloadInfo.getTotalSize(), downloadInfo.getIconPath(), downloadInfo.getBookState(), downloadInfo.getPrice(), downloadInfo.getPriceStr(),
	                    downloadInfo.getBookAuthor(), (new StringBuilder(String.valueOf(downloadInfo.getBookChapNum()))).toString()
	            });
	        db.close();
	    }
    }

    /**
     * 删除任务
     */
    public synchronized void deleteTask(String md5)
    {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Removes every row with this md5Name; the check in addTask normally keeps that to one.
        db.execSQL("delete from down_list where md5Name=?", new String[] {
            md5
        });
        db.close();
    }

    /**
     * 更新任务
     */
    public synchronized void updateTask(DownloadInfo downloadInfo)
    {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Only downState, downSize and totalSize change; the other columns keep what addTask
        // inserted, and an unknown md5Name updates nothing.
        db.execSQL("update down_list set downState=?,downSize=?,totalSize=? where md5Name=?", new String[] {
            downloadInfo.getDownState(), downloadInfo.getDownSize(), downloadInfo.getTotalSize(), downloadInfo.getMd5Name()
        });
        db.close();
    }

    private DownloadDbHelper helper;
}
