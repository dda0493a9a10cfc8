package com.teltetra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DirectoryUtilTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/** Mode 2 (the settings' cache clear) empties a folder and keeps it; mode 1 removes it whole. */
	@Test
	public void clearModes() throws Exception {
		File icons = tmp.newFolder("icon");
		DirectoryUtil.createDirectory(icons.getPath() + "/a/b");
		new File(icons, "a/b/c.png").createNewFile();
		new File(icons, "d.png").createNewFile();
		DirectoryUtil.clearDirectory(icons, 2);
		assertTrue(icons.isDirectory());
		assertEquals(0, icons.list().length);

		new File(icons, "e.png").createNewFile();
		DirectoryUtil.clearDirectory(icons, 1);
		assertFalse(icons.exists());
	}
}
