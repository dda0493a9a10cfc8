/*
 * Manages the reader database mr_reader_eight.db at schema version 1, which has three tables:
 * reader_shujia for shelf books, reader_zb, and reader_local for local text files. Shelf rows are
 * written through saveShelfBook, which inserts a new book or refreshes state and time of an
 * existing one, and are read back by loadShelf for the current AppConfig.loginState only. Local
 * files go in through addLocalBook and come out through getLocalBooks, which also checks
 * ChapterLoader. Statements run on the helper's database and, unlike DownloadDao, it is never
 * closed here.
 */
package com.lorribex.mr.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorribex.mr.chapter.ChapterLoader;
import com.teltetra.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public final class ReaderDbHelper extends SQLiteOpenHelper
{
    public ReaderDbHelper(Context context)
    {
        super(context, "mr_reader_eight.db", null, 1);
    }

    /**
     * Returns an open cursor; the caller has to close it, as every method below does after
     * reading.
     */
    public Cursor query(String sql, String[] args)
    {
        return getReadableDatabase().rawQuery(sql, args);
    }

    /**
     * 载入书架
     */
    public List loadShelf()
    {
        List list = new ArrayList();
        // Reads rows of type "1" whose operators column equals the current login state, ordered by
        // descending changetime.
        Cursor cursor = query("select * from reader_shujia where type = ? and operators = ? order by changetime desc", new String[]
        { "1", new StringBuilder(String.valueOf(AppConfig.loginState)).toString() });
        while (cursor.moveToNext())
        {
            // select * makes the indices follow the CREATE TABLE order: 1 name, 2 bookid, 3
            // iconpath, 8 author; changing that order moves them.
            ShelfBook shelfbook = new ShelfBook();
            shelfbook.setName(cursor.getString(1));
            shelfbook.setChapterCount(cursor.getString(4));
            shelfbook.setBookId(cursor.getString(2));
            shelfbook.setIconPath(cursor.getString(3));
            shelfbook.setAuthor(cursor.getString(8));
            list.add(shelfbook);
        }
        cursor.close();
        return list;
    }

    public void executeSql(String sql, Object[] args)
    {
        // getReadableDatabase on SQLiteOpenHelper normally returns the same writable database, so
        // inserts and updates work through it.
        getReadableDatabase().execSQL(sql, args);
    }

    public void executeBatch(String[] sqlArray)
    {
        // All statements share one transaction: if any throws, setTransactionSuccessful is
        // skipped, endTransaction rolls every earlier one back, and the exception reaches the
        // caller.
        SQLiteDatabase db = getReadableDatabase();
        db.beginTransaction();
        try
        {
            int i = 0;
            while (i < sqlArray.length)
            {
                db.execSQL(sqlArray[i]);
                i++;
            }
            db.setTransactionSuccessful();
        } finally
        {
            db.endTransaction();
        }
    }

    /**
     * 保存到书架,已存在时只更新状态和时间
     */
    public boolean saveShelfBook(DownloadInfo info, String loginFlag)
    {
        boolean success = true;
        try
        {
            if (!existsOnShelf(info.getBookId()))
            {
                String currentTime = TimeUtil.getCurrentTime();
                // A new row gets type "1", fixed starting mark and last values, the chapter count
                // as text, the login flag joined to the book state (e.g. "1" and "0" give "10"),
                // the current loginState in operators, the current time and havesc 0.
                executeSql("insert into reader_shujia(name,bookid,iconpath,type,mark,last,chapternum,author,state,lastchap,price,operators,pricestr,changetime,havesc) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]
                { info.getBookName(), info.getBookId(), info.getIconPath(), "1", "{'markNum':'0'}", new StringBuilder("0#0.00f#").append("第一章").toString(), new StringBuilder(String.valueOf(info.getBookChapNum())).toString(), info.getBookAuthor(), new StringBuilder(String.valueOf(loginFlag)).append(info.getBookState()).toString(), "未知", info.getPrice(), new StringBuilder(String.valueOf(AppConfig.loginState)).toString(), info.getPriceStr(), currentTime, Integer.valueOf(0) });
            }else{
            	String currentTime = TimeUtil.getCurrentTime();
                // An existing row only gets its state and changetime refreshed; name, price and
                // the other columns stay as they were.
                executeSql("update reader_shujia set state = ?,changetime =? where bookid = ?", new Object[]{ new StringBuilder(String.valueOf(loginFlag)).append(info.getBookState()).toString(), currentTime,info.getBookId() });
            }
        } catch (Exception e)
        {
            // Any failure, including one in the existence check, is printed and reported as false
            // rather than thrown.
            success = false;
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Same insert-or-update as the DownloadInfo overload, taking the chapter count from
     * getChapterNum.
     */
    public boolean saveShelfBook(ShelfBook book, String loginFlag)
    {
        boolean success = true;
        try
        {
            if (!existsOnShelf(book.getBookId()))
            {
                String currentTime = TimeUtil.getCurrentTime();
                executeSql("insert into reader_shujia(name,bookid,iconpath,type,mark,last,chapternum,author,state,lastchap,price,operators,pricestr,changetime,havesc) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]
                { book.getName(), book.getBookId(), book.getIconPath(), "1", "{'markNum':'0'}", new StringBuilder("0#0.00f#").append("第一章").toString(), new StringBuilder(String.valueOf(book.getChapterNum())).toString(), book.getAuthor(), new StringBuilder(String.valueOf(loginFlag)).append(book.getBookState()).toString(), "未知", book.getPrice(), new StringBuilder(String.valueOf(AppConfig.loginState)).toString(), book.getPriceStr(), currentTime, Integer.valueOf(0) });
            }else{
            	String currentTime = TimeUtil.getCurrentTime();
                executeSql("update reader_shujia set state = ?,changetime =? where bookid = ?", new Object[]{ new StringBuilder(String.valueOf(loginFlag)).append(book.getBookState()).toString(), currentTime,book.getBookId() });
            }
        } catch (Exception e)
        {
            success = false;
            e.printStackTrace();
        }
        return success;
    }

    /**
     * 本地书加入书架(书名去掉.txt后缀)
     */
    public boolean addLocalBook(String fileName)
    {
        boolean success;
        try
        {
            success = true;
            // replace removes every "local" in the name, then a trailing ".txt" is cut, e.g.
            // "localnovel.txt" becomes "novel".
            String bookName = fileName.replace("local", "");
            if (bookName.endsWith(".txt"))
            {
                bookName = bookName.substring(0, bookName.length() - 4);
            }
            Cursor cursor = query("select * from reader_local where name = ?", new String[]
            { bookName });
            int count = cursor.getCount();cursor.close();
            // A name already present leaves the table unchanged and still returns true.
            if (count == 0)
            {
                // bookpath and lastchap get fixed placeholder text and chapternum "0"; the name
                // and the time are the only per-book values.
                executeSql("insert into reader_local(name,bookpath,mark,last,chapternum,lastchap,changetime) values(?,?,?,?,?,?,?)", new String[]
                { bookName, "未知", "{'markNum':'0'}", "0#0.00f#未知#local", "0", "未知", TimeUtil.getCurrentTime() });
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * 读取本地书
     */
    public List getLocalBooks()
    {
        List books = new ArrayList();
        // Rows come back newest changetime first; null args is allowed since the query has no
        // placeholders.
        Cursor cursor = query("select * from reader_local order by changetime desc", null);
        while (cursor.moveToNext())
        {
			ShelfBook book = new ShelfBook();
			String bookName = cursor.getString(1);
			book.setName(bookName);
			book.setBookPath(cursor.getString(2));
			// Only books for which ChapterLoader reports a chapter list are returned; the rest
			// stay in the table but are skipped.
			boolean hasChapertList = ChapterLoader.hasChapterList(bookName);
			if (hasChapertList)
			{
				// The file path re-adds the "local" prefix that addLocalBook stripped, e.g.
				// "novel" gives downloadDir + "/localnovel".
				book.setFilePath(AppConfig.downloadDir + "/local"
						+ bookName);
				books.add(book);
			}
        }
        cursor.close();
        return books;
    }

    public boolean existsOnShelf(String bookId)
    {
        // Matches any row with this bookid, whatever its type or operators value, so saveShelfBook
        // updates rather than inserts across login states.
        Cursor cursor = query("select * from reader_shujia where bookid = ?", new String[]
        { bookId });
        int count = cursor.getCount(); cursor.close();
        return count != 0;
    }

    /**
     * 库(表)初始化
     * 按 AppConfig.loginState 预置一条书架记录
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // shujia
        db.execSQL("CREATE TABLE reader_shujia(_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL,bookid TEXT NOT NULL,iconpath TEXT NOT NULL,type TEXT NOT NULL,mark TEXT,last TEXT,chapternum TEXT,author TEXT,state TEXT,lastchap TEXT,price TEXT,operators TEXT,bookcate TEXT,bookmode TEXT,pricestr TEXT,changetime TEXT,havesc INTEGER)");
        // zb
        db.execSQL("CREATE TABLE reader_zb(_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL,bookid TEXT NOT NULL,iconpath TEXT NOT NULL,type TEXT NOT NULL,mark TEXT,last TEXT,chapternum TEXT,author TEXT,lastchap TEXT,operators TEXT,changetime TEXT,frm TEXT)");
        // local
        db.execSQL("CREATE TABLE reader_local(_id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL,bookpath TEXT NOT NULL,mark TEXT,last TEXT,chapternum TEXT,lastchap TEXT,changetime TEXT)");
        // Seeding depends on loginState at the moment the database is created: 1, 2 and 3 each
        // insert one preset shelf row tagged with that state in operators, so loadShelf shows it
        // only under that state; 0 or any other value leaves the shelf empty.
        if (AppConfig.loginState != 0)
        {
             // Every preset row takes the creation time as its changetime.
             String testDate = TimeUtil.getCurrentTime();
             switch (AppConfig.loginState)
             {
	             case 1:	             {
	                 db.execSQL("insert into reader_shujia(name,bookid,iconpath,type,mark,last,chapternum,author,state,lastchap,price,operators,pricestr,changetime,havesc) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]
	                          { "武动乾坤", "246541", "http://wap.cmread.com/iread/cover_file/9951/362039951/20130201142058/cover75100.jpg", "1", "{'markNum':'0'}", "0#0.00f#第一章 林动#http://wap.cmread.com/iread/wml/l/readbook.jsp;jsessionid=C2E9F2E873C533818A340D0773D5175C?bid=362039951&nid=&orderType=asc&cid=362039953&pg=104912&lab=-1&backCid=362039953&cm=M2190006", "1137", "天蚕土豆", "1", "未知", "0.12", 
	                          new StringBuilder(String.valueOf(AppConfig.loginState)).toString(), "0.12元/章", testDate, Integer.valueOf(0) }); 
	                 break;
	             }
	             
	             case 2:	             {
	                 db.execSQL("insert into reader_shujia(name,bookid,iconpath,type,mark,last,chapternum,author,state,lastchap,price,operators,pricestr,changetime,havesc) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{"斗罗大陆","108989","http://119.39.227.225/cnt/image/109/10109267/cover_240.jpg","1","{'markNum':'0'}","0#0.00f#引子 穿越的唐家三少#http://iread.wo.com.cn/pages/3g/contentReadTo.action?isorder=0&cntname=&authorname=&catalogname=&cntindex=10109267&volumeallindex=345793&chapterallindex=10109267001&pagenum=1&pagecount=20&chapterseno=1&beginchapter=OL1cs3Dr3yTcR2QBEK73&discountindex=&charpterflag=2&finishflag=2&offset=0&orderall=itHeYtcMFMilmG11kiIoox2W7OAjNrkC_qDIIzA0&price=0.1&paytype=2&cntid=10109267&orderid=10109267&ordertype=1&cnttypeflag=1&chargetype=lQRFyim8Sxi8WmX_6Oso&channelid=18000000&statistictype=&free=KPsuPo9uM9QFrltw88Ow&cnttype=1&catid=3366&pageid=1602839&commonFlag=0&sanxiangprovflag=0&issn=null&orderindex=&fumeicu=","1415","唐家三少","0","未知",
	                          "0.1", new StringBuilder(String.valueOf(AppConfig.loginState)).toString(), "0.1元/章", testDate, Integer.valueOf(0) });
	                 break;
	             }
	             
	             case 3:
	             {
	                 db.execSQL("insert into reader_shujia(name,bookid,iconpath,type,mark,last,chapternum,author,state,lastchap,price,operators,pricestr,changetime,havesc) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]
	                          { "清宫一梦", "5259", "http://61.130.247.183/content/pic/1000001174042/1000002629441/100000214863960/2000000000003207304.jpg", "1", "{'markNum':'0'}", "0#0.00f#第一章 穿越#http://wap.189read.com/goChapterContent.action?bookId=100000214863960&chapterId=2&ct=", "64", "王哼", "0", "未知", "2.0", new StringBuilder(String.valueOf(AppConfig.loginState)).toString(), "2元/本", testDate, Integer.valueOf(0) });
	                 break;
	             }
	             
	             default:
	             {
	            	 break;
	             }
             }
        }
    }

    /**
     * 更新库(表)
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Drops all three tables, losing every shelf and local entry, then onCreate rebuilds them
        // and seeds by the loginState current at upgrade time.
        db.execSQL("DROP TABLE IF EXISTS reader_shujia");
        db.execSQL("DROP TABLE IF EXISTS reader_zb");
        db.execSQL("DROP TABLE IF EXISTS reader_local");
        onCreate(db);
    }

}
