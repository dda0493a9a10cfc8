package com.teltetra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lorribex.mr.model.AppConfig;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageFetcherTest {

	@After
	public void reset() {
		AppConfig.loginState = 0;
	}

	/** The carrier page's yellow text becomes the chapter file <downloadDir>/<book>/<page>.t (GBK). */
	@Test
	public void yellowTextChapterIsSavedForTheReader() throws Exception {
		AppConfig.loginState = 1;
		String page = "<html><body><div class=\"text_yellow\">第一章 天地<br />　　正文<a href=\"x\">下一页</a></div></body></html>";
		assertEquals(1, PageFetcher.fetchChapter(page, "246541", "3", RuntimeEnvironment.getApplication()));
		File saved = new File(AppConfig.downloadDir + "/246541/3.t");
		assertEquals("第一章 天地\n\n　　正文", new String(Files.readAllBytes(saved.toPath()), "gbk").trim());

		assertEquals(2, PageFetcher.fetchChapter("<html>请登录</html>", "246541", "4", RuntimeEnvironment.getApplication()));
		assertFalse(new File(AppConfig.downloadDir + "/246541/4.t").exists());
	}
}
