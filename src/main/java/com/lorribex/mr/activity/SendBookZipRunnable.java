/*
 * Background job that builds sendList with one File per selected book. When a book's path is a
 * directory and its zip does not yet exist, the directory's files are zipped into the path plus
 * .zip. It then posts code 1 to loadHandler, which starts the upload screen.
 */
package com.lorribex.mr.activity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.lorribex.mr.model.ShelfBook;
import com.teltetra.util.ZipUtils;

final class SendBookZipRunnable implements Runnable {

	private final List books;
	final SendBookListActivity activity;

	SendBookZipRunnable(final SendBookListActivity activity,
			final List selectShuChengBooks) {
		super();
		this.activity = activity;
		books = selectShuChengBooks;
	}

	@Override
	public final void run() {
		// sendList is replaced rather than appended to, so each run starts from an empty list.
		activity.sendList = new ArrayList<File>();

		for (final ShelfBook item : (List<ShelfBook>) books) {
			final File source = new File(item.getFilePath());
			final File zip = new File(source.getPath() + ".zip");
			// An existing zip is reused and a plain file is not zipped; in every case the .zip
			// path is still added.
			if (!zip.exists() && source.isDirectory()) {
				try {
					ZipUtils.zipFiles(Arrays.asList(source.listFiles()), zip);
					final ShelfBook newItem = new ShelfBook();
					newItem.setFilePath(zip.getPath());
					newItem.setIconPath(null);
					newItem.setName(zip.getName());
				} catch (final IOException e) {
					e.printStackTrace();
					// A failed zip posts 1206073, but the loop continues and code 1 is still sent
					// at the end.
					activity.loadHandler
							.sendEmptyMessage(1206073);
				}
			}
			activity.sendList.add(zip);
		}
		activity.loadHandler.sendEmptyMessage(1);
	}

}
