/*
 * File helpers that turn IOException into UncheckedIOException, except reader, which throws it
 * unchanged.
 */
package org.calbetra.core.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * 文件工具
 */
public class FileUtils {

	/**
	 * 创建文件及其上级目录；cover为true时覆盖已有文件
	 */
	public static void createFile(File file, boolean cover) {
		try {
			File parent = file.getParentFile();
			// A bare file name has no parent, so no directory is made; mkdirs returning false
			// stops the call with an exception.
			if (parent != null && !parent.exists() && !parent.mkdirs()) {
				throw new IOException("无法创建目录：" + parent);
			}
			// Deleting first means cover always yields a new empty file; without cover an existing
			// file is left as it is.
			if (cover) {
				Files.deleteIfExists(file.toPath());
			}
			if (!file.exists()) {
				file.createNewFile();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static String reader(InputStream in, String charset) throws IOException {
		// The try-with-resources closes the caller's stream once it has been read to the end.
		try (InputStream input = in) {
			return new String(input.readAllBytes(), Charset.forName(charset));
		}
	}

	public static void copy(File source, File target) {
		try {
			Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
