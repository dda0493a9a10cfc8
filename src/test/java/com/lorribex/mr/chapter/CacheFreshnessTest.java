package com.lorribex.mr.chapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.teltetra.util.FileUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheFreshnessTest {

	/** 1 use the cache, 2 fetch again, -1 nothing to show (offline without a cache). */
	@Test
	public void threeAnswers() {
		Context context = RuntimeEnvironment.getApplication();
		File cache = context.getFileStreamPath("fenlei_cate_ts.info");
		assertEquals(2, CacheFreshness.checkCacheState(cache, context));
		FileUtils.writeInternalFile("fenlei_cate_ts.info", "[]".getBytes(), context);
		assertEquals(1, CacheFreshness.checkCacheState(cache, context));
		cache.setLastModified(System.currentTimeMillis() - 2 * 60 * 60 * 1000);
		assertEquals(2, CacheFreshness.checkCacheState(cache, context));

		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(1, CacheFreshness.checkCacheState(cache, context));
		cache.delete();
		assertEquals(-1, CacheFreshness.checkCacheState(cache, context));
	}
}
