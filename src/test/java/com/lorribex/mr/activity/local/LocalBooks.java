package com.lorribex.mr.activity.local;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/** Text books the local-book tests put on external storage. */
public final class LocalBooks {

	/** A short preface, then two chapters of twelve lines each. */
	public static String text(String season1, String season2) {
		StringBuilder s = new StringBuilder("序言：这是一本用来测试的小说。\r\n\r\n");
		for (String season : new String[] { "第一章 " + season1, "第二章 " + season2 }) {
			s.append(season).append("\r\n");
			for (int i = 1; i <= 12; i++)
				s.append(season.substring(4)).append("第").append(i).append("段：河水开始流动，燕子从南方飞回来，孩子们在田野里奔跑。\r\n");
			// looks like a heading but has no chapter number between 第 and 章
			s.append("第一次看见这样的文章\r\n");
		}
		return s.toString();
	}

	/** Writes text in charset to dir/name under external storage. */
	public static File write(String dir, String name, String text, String charset) throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), dir);
		folder.mkdirs();
		File file = new File(folder, name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes(charset));
		out.close();
		return file;
	}
}
