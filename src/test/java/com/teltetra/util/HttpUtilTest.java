package com.teltetra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Server;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

	/** Every caller tests the body against "NO": a refused connection gives it. */
	@Test
	public void failedRequestsAnswerNo() throws IOException {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		String refused = "http://127.0.0.1:" + port + "/read/api/getBooksByTypeapi.do";
		assertEquals("NO", HttpUtil.httpGet(refused, 2000));
		assertEquals("NO", HttpUtil.httpPostForm(refused, new ArrayList()));
	}

	@Test
	public void aDownloadTheServerDoesNotHaveFailsAndWritesNoFile() {
		String dir = RuntimeEnvironment.getApplication().getCacheDir().getPath();
		assertEquals(-1, HttpUtil.downloadFileWithProgress(Server.start() + "/no/such/book.txt", dir, "book.txt", null));
		assertFalse(new File(dir, "book.txt").exists());
	}
}
