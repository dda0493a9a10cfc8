/*
 * Opens download_list.db at schema version 1 and defines the down_list table that DownloadDao
 * reads and writes; every column except the autoincrement _id is TEXT, so states, sizes and
 * chapter counts are kept as strings.
 */
package com.lorribex.mr.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DownloadDbHelper extends SQLiteOpenHelper
{

    public DownloadDbHelper(Context context)
    {
        super(context, "download_list.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE down_list(_id integer primary key autoincrement,md5Name TEXT,bookId TEXT,bookName TEXT,bookType TEXT,downUrl TEXT,savePath TEXT,suffixName TEXT," +
            "downState TEXT,downSize TEXT,totalSize TEXT,iconpath TEXT,bookstate TEXT,price TEXT,pricestr TEXT,bookauthor TEXT,bookchapnum TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion)
    {
        // Any version change drops the table, discarding all queued tasks, and recreates the same
        // schema.
        db.execSQL("DROP TABLE IF EXISTS down_list");
        db.execSQL("CREATE TABLE down_list(_id integer primary key autoincrement,md5Name TEXT,bookId TEXT,bookName TEXT,bookType TEXT,downUrl TEXT,savePath TEXT,suffixName TEXT," +
            "downState TEXT,downSize TEXT,totalSize TEXT,iconpath TEXT,bookstate TEXT,price TEXT,pricestr TEXT,bookauthor TEXT,bookchapnum TEXT)");
    }

    public static DownloadDbHelper instance = null;

}
