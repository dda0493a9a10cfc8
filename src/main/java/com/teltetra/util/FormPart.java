package com.teltetra.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class FormPart {
	private byte[] data;
	private String contentType = "application/octet-stream";
	private String fileName;
	private String fieldName;
	private File file;
	private InputStream stream;

	/**
	 * The file stream is opened here; if the file is missing or cannot be opened, an
	 * IllegalArgumentException is thrown with the underlying error as its cause.
	 */
	public FormPart(String fileName, File file, String field, String contentType) {
		this.fileName = fileName;
		this.fieldName = field;
		this.file = file;

		try {
			this.stream = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			throw new IllegalArgumentException("Cannot open file: " + file, e);
		}

		// A null content type keeps the application/octet-stream default.
		if (contentType != null) {
			this.contentType = contentType;
		}
	}

	public final File getFile() {
		return this.file;
	}

	public final InputStream getStream() {
		return this.stream;
	}

	public final byte[] getData() {
		return this.data;
	}

	public final String getFileName() {
		return this.fileName;
	}

	public final String getFieldName() {
		return this.fieldName;
	}

	public final String getContentType() {
		return this.contentType;
	}
}
