package com.lorribex.mr.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.teltetra.util.DirectoryUtil;
import com.teltetra.util.FileUtils;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReaderDbHelperTest {

	@After
	public void reset() {
		AppConfig.loginState = 0;
	}

	private static ShelfBook book(String id) {
		ShelfBook b = new ShelfBook();
		b.setBookId(id);
		b.setName("书" + id);
		b.setIconPath("");
		return b;
	}

	private static String ids(List shelf) {
		String s = "";
		for (Object b : shelf)
			s += ((ShelfBook) b).getBookId() + " ";
		return s.trim();
	}

	/** The shelf: the operator's seed book, one row per book, newest change first, batch delete all or nothing. */
	@Test
	public void shelfRowsAreUniqueNewestFirstAndDeletedTogether() {
		AppConfig.loginState = 3;
		ReaderDbHelper db = new ReaderDbHelper(RuntimeEnvironment.getApplication());
		assertEquals("5259", ids(db.loadShelf()));

		assertTrue(db.saveShelfBook(book("1001"), "1"));
		assertTrue(db.saveShelfBook(book("1002"), "1"));
		db.executeSql("update reader_shujia set changetime = ?", new Object[] { "2000-01-01 00:00:00" });
		assertTrue(db.saveShelfBook(book("1002"), "1"));
		assertEquals(3, db.loadShelf().size());
		assertEquals("1002", ids(db.loadShelf()).split(" ")[0]);
		assertTrue(db.existsOnShelf("1001"));

		try {
			db.executeBatch(new String[] { "delete from reader_shujia where bookid='1001'", "delete from no_such_table" });
		} catch (RuntimeException expected) {
		}
		assertTrue(db.existsOnShelf("1001"));
		db.executeBatch(new String[] { "delete from reader_shujia where bookid='1001'" });
		assertFalse(db.existsOnShelf("1001"));

		AppConfig.loginState = 1;
		assertEquals("", ids(db.loadShelf()));
	}

	/** A local TXT is listed once its chapter list exists (the name loses "local" and ".txt"). */
	@Test
	public void localBookIsListedOnceSplit() {
		ReaderDbHelper db = new ReaderDbHelper(RuntimeEnvironment.getApplication());
		assertTrue(db.addLocalBook("local小镇.txt"));
		assertTrue(db.addLocalBook("小镇.txt"));
		assertEquals(0, db.getLocalBooks().size());

		DirectoryUtil.createDirectory(AppConfig.downloadDir + "/local小镇");
		FileUtils.writeFile(AppConfig.downloadDir + "/local小镇/%E5%B0%8F%E9%95%87.chap", "第一章#_#".getBytes(), false);
		List local = db.getLocalBooks();
		assertEquals(1, local.size());
		assertEquals(AppConfig.downloadDir + "/local小镇", ((ShelfBook) local.get(0)).getFilePath());
	}
}
