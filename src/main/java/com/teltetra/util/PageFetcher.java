/*
 * Turns downloaded HTML pages of online books into local files. Text goes to
 * downloadDir/bookId/page.t and an image, when one is found, to page.p. The two public entry
 * points pick a parser by AppConfig.loginState (1, 2 or 3). The parsers use Jsoup selectors, may
 * fetch follow-up pages through HttpUtil, and create the book directory with DirectoryUtil. Return
 * code 1 means handled and 2 means the markup was not found or an exception occurred. Code 0 means
 * a follow-up request returned the string NO or the state is not 1 to 3.
 */
package com.teltetra.util;

import android.content.Context;

import java.io.File;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.SettingsStore;

public final class PageFetcher {
	
	/**
	 * Host prefixed to the relative links that fetchFullArticle follows.
	 */
	private static String baseUrl = "http://wap.189read.com";
	
	/**
	 * 抓取章节
	 * @param contents
	 * @param bookId
	 * @param page
	 * @param context
	 * @return
	 */
	 public static int fetchChapter(String contents,String bookId,String page,Context context) {
		 
		 // States other than 1 to 3 fetch nothing and return 0.
		 if (AppConfig.loginState == 1)
			 return fetchYellowTextChapter(contents,bookId,page);
		
		 else if (AppConfig.loginState == 2)
			return  fetchWoReadChapter(contents,bookId,page,context);
		
		 else if (AppConfig.loginState == 3)
			return fetchFullArticle(contents,bookId,page);
		
		 return 0;
	 }
	
	/**
	 * 抓取完整章节
	 * @param contents
	 * @param bookId
	 * @param page
	 * @return
	 */
	private static int fetchFullArticle(String contents,String bookId,String page) {
		
		String content = null;
		try {

			DirectoryUtil.createDirectory(AppConfig.downloadDir + "/" + bookId);
			// The page is parsed here only to find the pagination forms. The article body itself
			// is extracted by reparsing the raw text in extractArticleHtml.
			Document document = Jsoup.parse(contents, "utf-8");
			content = extractArticleHtml(contents);
			String html = document.select("form").eq(0).html();
			String html2 = document.select("form").eq(1).html();
			// If the first form, or else the second, carries the remaining-text marker, the second
			// link in that form is followed and its article body is appended. Only one follow-up
			// page is read.
			if (html.contains("余下全文")) {
				String url = document.select("form").eq(0).select("a").eq(1).attr("href");
				// Uses an 8000 ms timeout. HttpUtil signals failure with the string NO, which ends
				// the method with 0.
				String newConetnts = HttpUtil.httpGet(baseUrl + url, 8000);
				if (newConetnts.equals("NO"))
					return 0;
				content += extractArticleHtml(newConetnts);
			}
			else if (html2.contains("余下全文")) {
				String url = document.select("form").eq(1).select("a").eq(1).attr("href");
				String newConetnts = HttpUtil.httpGet(baseUrl + url, 8000);
				if (newConetnts.equals("NO"))
					return 0;
				content += extractArticleHtml(newConetnts);
			}
				
			//去掉p标签
			content = content.replaceAll("</p>", "").replaceAll("<p>", "");
			// Paragraph tags are stripped just above. The text is stored as GBK bytes and replaces
			// any earlier file for this page.
			FileUtils.writeFile(AppConfig.downloadDir + "/" + bookId + "/" + page + ".t", content.getBytes("gbk"),false);
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 2;
	}

	/**
	 * 保存分页文章
	 * @param contents
	 * @param pageUrl
	 * @param bookId
	 * @param page
	 * @return
	 */
	private static int savePagedArticle(String contents,String pageUrl,String bookId,String page){
		String content=null;
		try {
			DirectoryUtil.createDirectory(AppConfig.downloadDir + "/" + bookId);
			Document document = Jsoup.parse(contents, "utf-8");
			Elements elements = document.select("form");
			String pageCount = elements.eq(1).text();
			// The page total is the text after the slash in the second form, minus its last
			// character. For "1/5)" it is 5, and pages 2 to 5 are then fetched with curpage=2 to
			// 5. Text without that shape makes parsing throw, and the method returns 2.
			int pageNum=Integer.valueOf(pageCount.substring(pageCount.indexOf("/")+1, pageCount.length()-1));
			// Only the first page passes the real page name, so only its image is saved. Later
			// pages pass NO to skip the image download.
			content = extractContentAndImage(contents, page,bookId);
			for (int i = 2; i <= pageNum; i++) {
				String curContent = HttpUtil.httpGet(pageUrl+"&curpage="+i, 8000);
				if (curContent.equals("NO"))
					return 0;
					content += extractContentAndImage(curContent,"NO", bookId);
			}
			//内容为空时写入封面占位文本
			if(content==null || content.equals(""))
				content = "封面";
		 	// Empty content is replaced by a cover placeholder text before writing. The encoding
		 	// here is the platform default charset.
		 	FileUtils.writeFile(AppConfig.downloadDir + "/" + bookId + "/" + page + ".t", content.getBytes(),false);
		} catch (Exception e) {
			e.printStackTrace(); 
			return 2;
		}
		return 1;
	}
	
	/**
	 * 保存封面与内容
	 * @param content
	 * @param bookId
	 * @param page
	 * @return
	 */
	 public static int fetchArticle(String content,String title,String bookId,String page,Context context) {
		 // For state 3 the title argument is used as the URL of the paged article.
		 if (AppConfig.loginState == 1)
			return fetchCmreadCover(content,bookId,page);
		
		 else if (AppConfig.loginState == 2)
			return fetchWoReadBook(content,bookId,page,context);
		
		 else if (AppConfig.loginState == 3)
			return savePagedArticle(content,title,bookId,page);

		 return 0;			
	}	 
	/**
	 * 提取完整章节的内容
	 * @param contents
	 * @return
	 */
	private static String extractArticleHtml(String contents) {
		String content= null;

		Document document = Jsoup.parse(contents, "utf-8");
		// The selection holds the article div and every nested div, and the last one in document
		// order is taken as the body.
		Elements elements = document.select("div[class=article]").select("div");
		Elements element = elements.eq(elements.size() - 1);
		if (element != null) {
			content = element.html();
		}
		return content;
	}
	
	/**
	 * 提取分页文章的内容与图片
	 * 
	 * @param contents
	 * @param page
	 * @param bookId
	 * @return
	 */
	private static String extractContentAndImage(String contents,String page,String bookId){
		
		 String content = null;
		 Document document = Jsoup.parse(contents, "utf-8");
		 Elements elements = document.select("div[class=article]").select("div");
		 // Here the second matched div is taken as the body.
		 Elements element = elements.eq(1);
		 if (element != null) {
			 content = element.html();
			 if (content.contains("</seq>")) {
				String imgSrc = element.select("seq").select("img").attr("src");
				// Everything up to and including the closing seq tag, which is 6 characters long,
				// is dropped. So "<seq><img ...></seq>Text" keeps "Text".
				content = content.substring(content.indexOf("</seq>") + 6);
				// The image is saved as page.p only when a real page name is given.
				if (!page.equals("NO") && imgSrc!=null) {
					String imagePath = AppConfig.downloadDir + "/" + bookId + "/" + page + ".p";
					HttpUtil.downloadFile(imgSrc, new File(imagePath));	
				}
			}
		}
		return content;
	}
	
	/**
	 * 保存沃阅读章节
	 * @param contents
	 * @param bookId
	 * @param page
	 * @return
	 */
	private static int fetchWoReadChapter(String contents,String bookId,String page,Context context) {
		
		try {
			// Pages without the online-reading block are rejected with 2 before any directory is
			// created.
			if(!contents.contains("book_list book_read_online"))
				return 2;
			
			DirectoryUtil.createDirectory(AppConfig.downloadDir + "/" + bookId);
			Document document = Jsoup.parse(contents, "utf-8");
			Elements elements = document.select("div[class=book_list]").select("p");
			Elements element = elements.eq(0);
			// The third link in the first paragraph of the book list holds the relative path of
			// the reading page.
			String url2 = element.select("a").eq(2).attr("href");
			String url3 = "http://iread.wo.com.cn/pages/3g/" + url2;
			SettingsStore.init(context);
			String cookie = SettingsStore.getString("3G_Cookie", "");
			String content = "";
			// A stored cookie switches to a POST with that cookie and a 12000 ms timeout. Without
			// one, a plain GET with an 8000 ms timeout is used.
			if(cookie!=null && !cookie.equals(""))
				content = HttpUtil.httpPostWithCookie(url3, 12000,cookie);
			else
				content = HttpUtil.httpGet(url3, 8000);
			if(!content.equals("NO")){
			Document doc = Jsoup.parse(content, "utf-8");
			Elements el = doc.select("div[class=book_list book_read_online]");
			String cont = el.html();
			// Only the markup before the first image tag is kept, prefixed with two full-width
			// spaces as a paragraph indent. If there is no image tag, substring throws and the
			// method returns 2.
			String cont2 = cont.substring(0, cont.indexOf("<img src"));
			content = "　　" + cont2;
			}
			if (content.equals("NO"))
				return 0;
			// Paragraph ends become newlines, and break tags followed by a space and &nbsp;
			// entities are removed. The result is stored as GBK.
			content = content.replaceAll("</p>", "\n").replaceAll("<br> ", "").replaceAll("&nbsp;", "");
			FileUtils.writeFile(AppConfig.downloadDir + "/" + bookId + "/" + page+ ".t", content.getBytes("gbk"),false);
		} catch (Exception e) {
			e.printStackTrace();
			return 2;
		}
		return 1;
	}
	
	
	/**
	 * 保存移动封面
	 * 
	 * @param contents
	 * @param bookId 
	 * @param page
	 */
	private static int fetchCmreadCover(String contents, String bookId,String page) {
		try {
			String content = null;
			String imgSrc = null;
			Document document = Jsoup.parse(contents, "utf-8");
			Elements elements = document.select("div[id=top]");
			// When the top block holds the login link, the cover image and description sit one div
			// later: indexes 6 and 7 instead of 5 and 6.
			if (elements.html().contains("/z/index/login?interfUrl")) {
				imgSrc = elements.select("div").eq(6).select("img").attr("src");
				content = elements.select("div").eq(7).html();
			} else {
				imgSrc = elements.select("div").eq(5).select("img").attr("src");
				content = elements.select("div").eq(6).html();
			}
			// Nothing is written without an image source, and the method then returns 2. The image
			// URL asks for the large variant.
			if (imgSrc!=null && !imgSrc.equals("")) {
				String imgUrl = "https://wap.cmread.com" + imgSrc + "?imageType=large";
				String imgPath = AppConfig.downloadDir + "/" + bookId + "/" + page + ".p";
				HttpUtil.downloadFile(imgUrl, new File(imgPath));

				if(content==null || content.equals(""))
					content = "封面";
				DirectoryUtil.createDirectory(AppConfig.downloadDir + "/" + bookId);
				// Text is stored as UTF-8 here, with a cover placeholder when the description is
				// empty.
				FileUtils.writeFile(AppConfig.downloadDir + "/" + bookId + "/" + page + ".t", content.getBytes("utf-8"),false);
				return 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 2;
	}
	
	/**
	 * 保存沃阅读的图片与内容
	 */
	private static int fetchWoReadBook(String contents,String bookId,String page,Context context) {
		
		try {
			if(!contents.contains("book_list book_read_online"))
				return 2;
			
			DirectoryUtil.createDirectory(AppConfig.downloadDir + "/" + bookId);
			Document document = Jsoup.parse(contents, "utf-8");
			Elements elements = document.select("div[class=book_list]").select("p");
			Elements element = elements.eq(0);
			String url2 = element.select("a").eq(2).attr("href");
			String url3 = "http://iread.wo.com.cn/pages/3g/" + url2;
			SettingsStore.init(context);
			String cookie = SettingsStore.getString("3G_Cookie","");
			String content = "";
			if(cookie!=null && !cookie.equals(""))
				content = HttpUtil.httpPostWithCookie(url3, 12000,cookie);
			else
				content = HttpUtil.httpGet(url3, 8000);
			if (content.equals("NO"))
				return 0;
			Document doc = Jsoup.parse(content, "utf-8");
			Elements el = doc.select("div[class=book_list book_read_online]");
			String cont = el.html();
			
			Elements img = Jsoup.parse(cont, "utf-8").select("img");
			// The first image in the reading block is downloaded as page.p.
			String imgSrc = img.eq(0).attr("src");
		    String imgFile = AppConfig.downloadDir + "/" + bookId + "/" + page + ".p";
			HttpUtil.downloadFile(imgSrc, new File(imgFile));	
			
			// Image tags are removed, and each break tag closes the current div and opens a new
			// one, so lines become separate div blocks. The result is stored as UTF-8.
			content = cont.replaceAll("<img[^>]*>", "").replace("<br>","</div><div>");
			FileUtils.writeFile(AppConfig.downloadDir + "/" + bookId + "/" + page+ ".t", content.getBytes("utf-8"),false);
		} catch (Exception e) {
			e.printStackTrace();
			return 2;
		}
		return 1;
	}
	
	/**
	 * 抓取移动加强版(黄字部分文本抓取)
	 * @param contents
	 * @param bookId
	 * @param page
	 * @return
	 */
	private static int fetchYellowTextChapter(String contents,String bookId,String page) {
		try {
			String content = null;
			if (contents.contains("class=\"text_yellow\"")) {
				Document document = Jsoup.parse(contents, "utf-8");
				Elements elements = document.select("div[class=text_yellow]");
				
				// With more than two span elements inside paragraphs, their inner HTML becomes the
				// text. Otherwise links and nested divs are removed, and &nbsp; and break tags are
				// stripped from the remaining HTML.
				Elements elements2 = elements.select("p").select("span");
				if(elements2.size() >2)
					content = elements2.html();
				else{
					elements.select("a").remove();
					elements.select("div").remove();					
					content = elements.html().replace("&nbsp;", "").replace("<br>", "");
				}
				// Empty text writes no file, yet 1 is still returned because the marker was found.
				if(content!=null && !content.equals("")) {
					DirectoryUtil.createDirectory(AppConfig.downloadDir + "/" + bookId);
					FileUtils.writeFile(AppConfig.downloadDir + "/" + bookId + "/" + page + ".t", content.getBytes("gbk"),false);
				}
				return 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 2;
	}
	
}
