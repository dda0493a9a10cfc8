package com.teltetra.util;

import java.io.File;

/**
 * Makes the app's folders and deletes files and folders.
 */
public final class DirectoryUtil {

	public static void createDirectory(String path) {
		File dir = new File(path);
		if (!dir.exists())
			dir.mkdirs();
	}

	/**
	 * Deletes a file or a folder with everything under it: mode 1 removes the file or folder
	 * itself, mode 2 only what the folder holds.
	 */
	public static void clearDirectory(File file, int mode) {
		if (!file.exists())
			return;
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null)
				for (int i = 0; i < children.length; i++)
					clearDirectory(children[i], 1);
		}
		if (mode == 1)
			file.delete();
	}
}
