package com.lorribex.mr.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PageRendererTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void splitsAChapterIntoPagesForwardAndBack() throws Exception {
		// twenty paragraphs of 70 letters, with blank lines between them as chapter files have
		File chapter = tmp.newFile("1.txt");
		FileWriter out = new FileWriter(chapter);
		for (int i = 0; i < 20; i++) {
			out.write("\r\n");
			for (int j = 0; j < 70; j++)
				out.write('a' + i);
			out.write("\r\n");
		}
		out.close();

		PageRenderer renderer = new PageRenderer(480, 800, RuntimeEnvironment.getApplication(), "ch1");
		renderer.setBackground(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		renderer.setFilePath(chapter.getPath());
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		renderer.draw(canvas);
		assertTrue(renderer.getCurrentText().startsWith("　　aaa"));
		assertTrue(renderer.getProgress() > 0f && renderer.getProgress() < 1f);

		List<Integer> starts = new ArrayList<Integer>();
		starts.add(renderer.getPageOffset());
		while (true) {
			renderer.nextPage();
			if (renderer.isAtEnd())
				break;
			renderer.draw(canvas);
			assertTrue(renderer.getPageOffset() > starts.get(starts.size() - 1));
			starts.add(renderer.getPageOffset());
		}
		assertTrue(starts.size() >= 3);
		// at the end the last page stays and the progress reads 100%
		assertEquals((int) starts.get(starts.size() - 1), renderer.getPageOffset());
		assertEquals(1f, renderer.getProgress(), 0f);

		// paging back lands on the same page starts as paging forward
		for (int i = starts.size() - 2; i >= 0; i--) {
			renderer.prevPage();
			assertFalse(renderer.isAtStart());
			assertEquals((int) starts.get(i), renderer.getPageOffset());
		}
		renderer.prevPage();
		assertTrue(renderer.isAtStart());
		assertEquals(0, renderer.getPageOffset());

		// a saved offset reopens that page
		renderer.seek(starts.get(1), 0);
		renderer.draw(canvas);
		String second = renderer.getCurrentText();
		// a page that starts inside a paragraph (72 characters with the indent) shows its tail
		assertEquals(starts.get(1) % 72 == 0, second.startsWith("　　"));
		renderer.seek(0, 3);
		assertEquals(second, renderer.getCurrentText());
	}

	@Test
	public void steppingBackFromAnOffsetPastTheEndLandsInsideTheChapter() throws Exception {
		// five paragraphs of 70 letters: 72 characters each with the indent
		File chapter = tmp.newFile("1.txt");
		FileWriter out = new FileWriter(chapter);
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 70; j++)
				out.write('a' + i);
			out.write("\r\n");
		}
		out.close();
		int total = 5 * 72;

		PageRenderer renderer = new PageRenderer(480, 800, RuntimeEnvironment.getApplication(), "ch1");
		renderer.setFilePath(chapter.getPath());
		renderer.seek(total + 50, 2);
		FutureTask<Void> back = new FutureTask<Void>(() -> {
			renderer.prevPage();
			return null;
		});
		Thread thread = new Thread(back);
		thread.setDaemon(true);
		thread.start();
		back.get(10, TimeUnit.SECONDS);
		assertTrue(renderer.getPageOffset() < total);
	}
}
