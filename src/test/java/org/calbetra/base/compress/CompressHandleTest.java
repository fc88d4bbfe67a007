/*
 * Copies the files into a temp directory, points the thread's context class loader at it while
 * compressResources runs, and checks the .min files written there, so the project's own resources
 * are left untouched.
 */
package org.calbetra.base.compress;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

public class CompressHandleTest {

	/** 按 compress.xml 压缩临时目录中的 base.js、base.css 副本，写出更小的 .min 文件 */
	@Test
	public void compressResourcesWritesSmallerFiles() throws Exception {
		Path root = Files.createTempDirectory("compress");
		Path source = Paths.get("src/main/resources");
		for (String name : new String[] { "compress.xml", "static/js/base.js", "static/css/base.css" }) {
			Files.createDirectories(root.resolve(name).getParent());
			Files.copy(source.resolve(name), root.resolve(name));
		}
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		// A null parent means only the temp directory is searched, not the test classpath; finally
		// restores the old loader for later tests.
		try (URLClassLoader temp = new URLClassLoader(new URL[] { root.toUri().toURL() }, null)) {
			Thread.currentThread().setContextClassLoader(temp);
			CompressHandle.compressResources();
		} finally {
			Thread.currentThread().setContextClassLoader(loader);
		}
		for (String name : new String[] { "static/js/base", "static/css/base" }) {
			// Only the js path contains js, so the second name gets .css.
			String ext = name.contains("js") ? ".js" : ".css";
			File min = root.resolve(name + ".min" + ext).toFile();
			assertTrue(min.length() > 0 && min.length() < root.resolve(name + ext).toFile().length());
		}
	}
}
