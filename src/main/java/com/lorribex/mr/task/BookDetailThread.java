package com.lorribex.mr.task;

import android.content.Context;
import android.os.Handler;

import com.lorribex.mr.chapter.ChapterLoader;
import com.lorribex.mr.comment.CartonLoader;
import com.lorribex.mr.model.BookDetail;
import com.lorribex.mr.model.ChapterInfo;
import com.teltetra.util.DeviceInfo;
import com.teltetra.util.HttpUtil;

import java.util.ArrayList;

/**
 * 详情加载(api/dm2api, code = 资源类型, 2 杂志): fills book (as CartonLoader.parseCarton does),
 * chapters with the whole chapter list (the first and latest chapters when the list cannot be
 * fetched) and related with the recommended titles, then posts 1, or -1 on failure.
 */
public final class BookDetailThread implements Runnable {
	private final String id;
	private final BookDetail book;
	private final Handler handler;
	private final ArrayList chapters;
	private final int type;
	private final ArrayList related;
	private final Context context;

	public BookDetailThread(String id, BookDetail book, Handler handler, ArrayList chapters, int type,
			ArrayList related, ArrayList others, Context context) {
		this.id = id;
		this.book = book;
		this.handler = handler;
		this.chapters = chapters;
		this.type = type;
		this.related = related;
		this.context = context;
	}

	@Override
	public final void run() {
		String result = HttpUtil.httpGet("http://203.0.113.10:81/read/api/dm2api.do?cartonId=" + id + "&deviceId="
				+ DeviceInfo.getDeviceUniqueId(context) + "&code=" + type, 8000);
		ChapterInfo first = new ChapterInfo();
		ChapterInfo last = new ChapterInfo();
		if (result.equals("NO") || !CartonLoader.parseCarton(result, book, last, related, first)) {
			handler.sendEmptyMessage(-1);
			return;
		}
		ChapterLoader.getChapter(id, "0", context);
		chapters.addAll(ChapterLoader.readChapterList(id));
		if (chapters.isEmpty()) {
			first.setChapIndex(0);
			chapters.add(first);
			if (last.getId() != null && !last.getId().equals(first.getId())) {
				last.setChapIndex(Integer.parseInt(book.getSource()) - 1);
				chapters.add(last);
			}
		}
		handler.sendEmptyMessage(1);
	}
}
