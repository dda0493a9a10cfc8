package com.teltetra.util;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
