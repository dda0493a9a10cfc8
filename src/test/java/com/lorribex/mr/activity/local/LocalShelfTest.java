package com.lorribex.mr.activity.local;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.lorribex.mr.activity.R;
import com.lorribex.mr.importer.FileImporter;
import com.lorribex.mr.model.AppConfig;
import com.lorribex.mr.shujiafragment.V2LocalShuJiaFragment;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalShelfTest {

	@Test
	public void theShelfShowsImportedBooksAndATapSplitsAndOpensOne() throws Exception {
		File book = LocalBooks.write("books", "gbk.txt", LocalBooks.text("春天", "夏天"), "GBK");
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		new FileImporter(host).importFiles(Arrays.asList(book));
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, V2LocalShuJiaFragment.newInstance()).commit();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("gbk", ((TextView) host.findViewById(R.id.shujia_item1)).getText().toString());
		assertEquals(View.INVISIBLE, host.findViewById(R.id.second_card).getVisibility());
		host.findViewById(R.id.first_card).performClick();

		// the first opening splits the text into chapters, then opens chapter 0 in the local reader
		Intent reader = LocalImportTest.nextStarted(host);
		assertEquals(LocalTxtReadingActivity.class.getName(), reader.getComponent().getClassName());
		assertEquals(AppConfig.downloadDir + "/localgbk/0.t", reader.getStringExtra("path"));
		assertEquals(0, reader.getIntExtra("chapid", -1));
		assertEquals("第一章 春天", reader.getStringExtra("chapname"));
		assertEquals(1, reader.getIntExtra("read_mode", 0));
		assertEquals(true, new File(AppConfig.downloadDir + "/localgbk/1.t").exists());
	}
}
