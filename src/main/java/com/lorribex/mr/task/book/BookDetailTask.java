/*
 * Loads a monthly package's details plus its current and past book lists, and signals progress
 * through a Handler. The caller passes in the Album and both lists, which this task fills in
 * place, so they should be read only after a message arrives. mode selects the work: 0 fetches the
 * package and then the past books, 1 fetches only the package, 2 fetches only a page of past
 * books. Both parsers record failure in parseError, which run checks to choose the message code.
 */
package com.lorribex.mr.task.book;

import android.content.Context;
import android.os.Handler;

import com.lorribex.mr.model.Album;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.model.BookDetail;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.HttpUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BookDetailTask implements Runnable {

	private Handler handler;
	private Album detail;//po对象，包装包月合辑信息
	private String packageId;//包月合辑id
	private ArrayList books;//电子书列表
	private ArrayList oldBooks;//老电子书列表
	private int mode;//处理模式
	private int pageNo;//页码
	private int pageSize;//每页数量
	private Context context;
	/**
	 * Never reset, so once any parse fails, every later check in the same run reports -1.
	 */
	private boolean parseError;//解析是否出错

	/**
	 * 构造函数
	 */
	public BookDetailTask(Album albumDetail, String albumId, Handler handler,
						  ArrayList newBooks, ArrayList oldBooks, int mode,
						  int pageNo, int pageSize, Context context) {
		this.packageId = albumId;
		this.handler = handler;
		this.books = newBooks;
		this.oldBooks = oldBooks;
		this.mode = mode;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.detail = albumDetail;
		this.context = context;
		int state = AppConfig.loginState;
	}

	/**
	 * 初始化数据
	 */
	private void parsePackage(String response) {
		try {
			JSONObject json = new JSONObject(response);

			//提取包月合辑信息
			JSONObject jsonPackage = json.getJSONObject("package");
			String imageUrl = jsonPackage.getString("imgUrl");
			String title = jsonPackage.getString("title");
			String price = jsonPackage.getString("price");
			String orderUrl = jsonPackage.getString("orderUrl");
			String description = jsonPackage.getString("description");
			String intro = jsonPackage.getString("introduce");

			// A deviceNo of 0 gives flag 0; any other value gives flag 1.
			if(jsonPackage.getString("deviceNo").equals("0")) {
				detail.setFlag(0);
			} else detail.setFlag(1);
			detail.setCover(imageUrl);
			detail.setName(title);
			detail.setPrice(price);
			detail.setOrderUrl(orderUrl);
			detail.setDescription(description);
			detail.setIntro(intro);

			if(AppConfig.loginState == 2) {
				String url = "http://203.0.113.10:81/read/api/upmsapi.do?" +
						"deviceId=" + DeviceInfo.getDeviceUniqueId(context) +
						"&flag=" + AppConfig.loginState;
				String resp = HttpUtil.httpGet(url, 8000);
				if (!resp.equals("NO")) {
					JSONArray array = new JSONArray(resp);
					for (int i = 0; i < array.length(); i++) {
						BookDetail b = new BookDetail();
						JSONObject j = array.getJSONObject(i);
						String id = j.getString("id");
						// Mapping shared by all three book parsers: id goes to source URL,
						// bookauthor to subtitle, name to author and bookclick to series.
						String subtitle = j.getString("bookauthor");
						String author = j.getString("name");
						String series = j.getString("bookclick");
						b.setSourceUrl(id);
						b.setAuthor(author);
						b.setSubtitle(subtitle);
						b.setSeries(series);
						// Books are appended one at a time, so a failure partway through the array
						// leaves the earlier entries in books.
						books.add(b);
					}
				}
			} else {
				//电子书列表
				JSONArray jsonBooks = json.getJSONArray("books");
				for(int i = 0; i < jsonBooks.length(); i++) {
					BookDetail b = new BookDetail();
					JSONObject j = jsonBooks.getJSONObject(i);
					String id = j.getString("id");
					String subtitle = j.getString("bookauthor");
					String author = j.getString("name");
					String series = j.getString("bookclick");
					b.setSourceUrl(id);
					b.setAuthor(author);
					b.setSubtitle(subtitle);
					b.setSeries(series);
					books.add(b);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			parseError = true;
		}
	}


	/**
	 * Collects into a local list and appends only after the whole array parses, so a bad entry
	 * leaves oldBooks unchanged.
	 */
	private void parseOldBooks(String response) {
		try {
			JSONArray jsonOldBooks = new JSONArray(response);
			ArrayList parsed = new ArrayList();
			for(int i = 0; i < jsonOldBooks.length(); i++) {
				BookDetail b = new BookDetail();
				JSONObject j = jsonOldBooks.getJSONObject(i);
				String id = j.getString("id");
				String subtitle = j.getString("bookauthor");
				String author = j.getString("name");
				String series = j.getString("bookclick");
				b.setSourceUrl(id);
				b.setAuthor(author);
				b.setSubtitle(subtitle);
				b.setSeries(series);
				parsed.add(b);
			}
			oldBooks.addAll(parsed);
		} catch (JSONException e) { e.printStackTrace(); parseError = true; }
	}

	@Override
	public final void run() {

		// The new-book URL carries the device id; the old-book URL carries the page number and
		// page size.
		String newBookUrl = "http://203.0.113.10:81/read/api/pmsNewapi.do?" +
				"packageId=" + packageId +
				"&deviceId=" + DeviceInfo.getDeviceUniqueId(context);

		String oldBookUrl = "http://203.0.113.10:81/read/api/pmsOldapi.do?" +
				"packageId=" + packageId +
				"&pageNo=" + pageNo +
				"&pageSize=" + pageSize;

		//获取信息
		switch(mode) {
			// Mode 0 uses a 12000 ms timeout. It sends -1 for a failed or unparsable package, 1
			// when the package loaded but past books came back as NO, and 0 after past books are
			// parsed. A mode other than 0, 1 or 2 sends no message.
			case 0:
				//新刊
				String bookResp = HttpUtil.httpGet(newBookUrl, 12000);
				if(bookResp.equals("NO")) {
					handler.sendEmptyMessage(-1);
				} else {
					System.out.println(bookResp);
					parsePackage(bookResp);
					if(parseError) {
						handler.sendEmptyMessage(-1);
						break;
					}
					//历史刊
					String oldBookResp = HttpUtil.httpGet(oldBookUrl, 12000);
					if(oldBookResp.equals("NO")) {
						handler.sendEmptyMessage(1);
					} else {
						parseOldBooks(oldBookResp);
						handler.sendEmptyMessage(0);
					}
				}
				break;
			// Mode 1 reloads only the package with an 8000 ms timeout and sends 1 on success. Mode
			// 2 below sends 2 after a page of past books. Both send -1 on a NO reply or a parse
			// error.
			case 1:
				//新刊
				String bookRsp = HttpUtil.httpGet(newBookUrl, 8000);
				if(bookRsp.equals("NO")) {
					handler.sendEmptyMessage(-1);
				} else {
					parsePackage(bookRsp);
					handler.sendEmptyMessage(parseError ? -1 : 1);
				}
				break;
			case 2:
				//历史刊
				String oldBookRsp = HttpUtil.httpGet(oldBookUrl, 8000);
				if(oldBookRsp.equals("NO")) {
					handler.sendEmptyMessage(-1);
				} else {
					parseOldBooks(oldBookRsp);
					handler.sendEmptyMessage(parseError ? -1 : 2);
				}
				break;
		}
	}
}
