package com.lorribex.mr.chapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.ChapterInfo;
import com.teltetra.util.DirectoryUtil;
import com.teltetra.util.FileUtils;
import com.teltetra.util.HttpUtil;
import com.teltetra.util.PageFetcher;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 章节缓存
 * A store book's chapters live under downloadDir/<bookId>: the chapter list <bookId>.chap (the
 * allCharptersapi body, a JSON array ordered by flag: id, name, isFree, subUrls, localSubUrls)
 * and one <index>.t per downloaded chapter. A local book lives under downloadDir/local<name>,
 * its list <URL-encoded name>.chap holding the titles joined by "#_#".
 */
public final class ChapterLoader {

	/** the application context of the last getChapter call, for PageFetcher's carrier cookie */
	private static Context appContext;

	private static String bookDir(String bookId) {
		return AppConfig.downloadDir + "/" + bookId;
	}

	private static String listPath(String bookId) {
		return bookDir(bookId) + "/" + bookId + ".chap";
	}

	private static String localListPath(String bookName) throws Exception {
		return AppConfig.downloadDir + "/local" + bookName + "/" + URLEncoder.encode(bookName, "utf-8") + ".chap";
	}

	/**
	 * 章节列表是否已缓存
	 */
	public static boolean hasChapterCache(String bookId) {
		return new File(listPath(bookId)).exists();
	}

	/**
	 * 读取章节列表: chapSize is the chapter's page (subUrls, the pay page), chapDate the address its
	 * text is fetched from (localSubUrls, else subUrls), chapOrder the pay mode (payMode, 3 = every
	 * way when the list has none). Empty when the list is missing or unreadable.
	 */
	public static ArrayList<ChapterInfo> readChapterList(String bookId) {
		ArrayList<ChapterInfo> chapters = new ArrayList<ChapterInfo>();
		try {
			JSONArray array = new JSONArray(FileUtils.readFileAsString(listPath(bookId)));
			for (int i = 0; i < array.length(); i++) {
				JSONObject jo = array.getJSONObject(i);
				String subUrls = jo.optString("subUrls");
				String localSubUrls = jo.optString("localSubUrls");
				ChapterInfo chapter = new ChapterInfo();
				chapter.setId(jo.getString("id"));
				chapter.setBookChapName(jo.getString("name"));
				chapter.setFree(jo.getString("isFree"));
				chapter.setBookChapUrl(subUrls);
				chapter.setChapSize(subUrls);
				chapter.setChapDate(localSubUrls.length() > 0 ? localSubUrls : subUrls);
				chapter.setChapOrder(jo.optInt("payMode", 3));
				chapter.setChapIndex(i);
				chapters.add(chapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return chapters;
	}

	/**
	 * 读取第index章, null when the list has no such chapter
	 */
	public static ChapterInfo readChapter(String bookId, int index) {
		ArrayList<ChapterInfo> chapters = readChapterList(bookId);
		return index >= 0 && index < chapters.size() ? chapters.get(index) : null;
	}

	/**
	 * Same as readChapter, after fetching the chapter list when it is missing or stale.
	 */
	public static ChapterInfo getChapter(String bookId, String index, Context context) {
		appContext = context.getApplicationContext();
		if (CacheFreshness.checkCacheState(new File(listPath(bookId)), context) == 2) {
			String body = HttpUtil.httpGet("http://203.0.113.10:81/read/api/allCharptersapi.do?cartonId=" + bookId, 8000);
			if (!body.equals("NO")) {
				try {
					DirectoryUtil.createDirectory(bookDir(bookId));
					FileUtils.writeFile(listPath(bookId), body.getBytes("utf-8"), false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return readChapter(bookId, Integer.valueOf(index));
	}

	/**
	 * 下载章节: fetches url and saves the chapter as <index>.t, the backend's plain text as it is, a
	 * carrier page through PageFetcher. 1 saved, 0 network failure, 2 the page holds no chapter text.
	 */
	public static int fetchChapterPart(String bookId, int index, String url) {
		String page = HttpUtil.httpGet(url, 8000);
		if (page.equals("NO")) {
			return 0;
		}
		if (page.indexOf('<') < 0) {
			DirectoryUtil.createDirectory(bookDir(bookId));
			FileUtils.writeFile(bookDir(bookId) + "/" + index + ".t", page.getBytes(Charset.forName("UTF-8")), false);
			return 1;
		}
		return PageFetcher.fetchChapter(page, bookId, String.valueOf(index), appContext);
	}

	/**
	 * 加载章节 (chapter.getChapIndex()) and report to handler: 1 with the chapter, its volume name
	 * set to the text file, when the text is on disk or a free chapter was fetched; 2 with the
	 * listed chapter when it must be bought first; -1 network failure; -2 no text in the page.
	 */
	public static void loadChapter(ChapterInfo chapter, String bookId, Context context, Handler handler) {
		int index = chapter.getChapIndex();
		String path = bookDir(bookId) + "/" + index + ".t";
		int state = 1;
		if (!new File(path).exists()) {
			ChapterInfo listed = getChapter(bookId, String.valueOf(index), context);
			if (listed == null) {
				state = -1;
			} else if (listed.getFree().equals("0")) {
				handler.sendMessage(Message.obtain(handler, 2, listed));
				return;
			} else {
				int fetched = fetchChapterPart(bookId, index, listed.getChapDate());
				state = fetched == 1 ? 1 : (fetched == 0 ? -1 : -2);
			}
		}
		if (state == 1) {
			chapter.setVolumeName(path);
			handler.sendMessage(Message.obtain(handler, 1, chapter));
		} else {
			handler.sendEmptyMessage(state);
		}
	}

	/**
	 * 第index章是否已下载 (key is a bookId, or "local" + name for a local book)
	 */
	public static boolean exists(String key, int index) {
		return new File(bookDir(key) + "/" + index + ".t").exists();
	}

	/**
	 * 删除书籍的章节缓存
	 */
	public static void deleteChapters(ArrayList bookIds) {
		for (int i = 0; i < bookIds.size(); i++) {
			DirectoryUtil.clearDirectory(new File(bookDir(String.valueOf(bookIds.get(i)))), 1);
		}
	}

	/**
	 * 本地书是否已分章
	 */
	public static boolean hasChapterList(String bookName) {
		try {
			return new File(localListPath(bookName)).exists();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 读取本地书章节列表 (titles only)
	 */
	public static ArrayList<ChapterInfo> loadChapterList(String bookName) {
		ArrayList<ChapterInfo> chapters = new ArrayList<ChapterInfo>();
		try {
			String[] titles = FileUtils.readFileAsString(localListPath(bookName)).split("#_#");
			for (int i = 0; i < titles.length; i++) {
				ChapterInfo chapter = new ChapterInfo();
				chapter.setBookChapName(titles[i]);
				chapter.setFree("1");
				chapter.setChapIndex(i);
				chapters.add(chapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return chapters;
	}

	/**
	 * 本地书第index章的标题, "" when unknown
	 */
	public static String readChapterPart(String bookName, int index) {
		ArrayList<ChapterInfo> chapters = loadChapterList(bookName);
		return index >= 0 && index < chapters.size() ? chapters.get(index).getBookChapName() : "";
	}
}
