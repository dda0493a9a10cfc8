package com.lorribex.mr.importer;

import android.app.Activity;

import com.lorribex.mr.model.ReaderDbHelper;

import java.io.File;
import java.util.List;

/**
 * Puts chosen text files on the local shelf (reader_local). addLocalBook stores the book under
 * its file name without "local" and ".txt"; the row then gets the file's path, which the shelf
 * splits into chapters on first opening.
 */
public final class FileImporter {
	private final Activity activity;

	public FileImporter(Activity activity) {
		this.activity = activity;
	}

	public final void importFiles(List files) {
		ReaderDbHelper dbHelper = new ReaderDbHelper(activity);
		for (Object item : files) {
			File file = (File) item;
			String name = file.getName().replace("local", "");
			if (dbHelper.addLocalBook(name)) {
				if (name.endsWith(".txt")) {
					name = name.substring(0, name.length() - 4);
				}
				dbHelper.executeSql("update reader_local set bookpath = ? where name = ?",
						new Object[] { file.getAbsolutePath(), name });
			}
		}
		dbHelper.close();
	}
}
