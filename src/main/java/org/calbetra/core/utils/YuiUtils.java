/*
 * Minifies one file: compress reads the whole source as UTF-8 into memory, then writes the target,
 * choosing the CSS compressor for names ending in .css and the JavaScript compressor for any other
 * name. Reporter turns JavaScript errors into exceptions tagged with the source path and line,
 * while warnings are dropped.
 */
package org.calbetra.core.utils;

import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.mozilla.javascript.ErrorReporter;
import org.mozilla.javascript.EvaluatorException;

import com.yahoo.platform.yui.compressor.CssCompressor;
import com.yahoo.platform.yui.compressor.JavaScriptCompressor;

/**
 * 用YUI Compressor压缩js、css
 */
public class YuiUtils {

	public static void compress(String source, String target) {
		String text;
		try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(source)), StandardCharsets.UTF_8)) {
			StringBuilder builder = new StringBuilder();
			char[] buffer = new char[8192];
			for (int read; (read = in.read(buffer)) != -1;) {
				builder.append(buffer, 0, read);
			}
			text = builder.toString();
		} catch (Exception e) {
			throw new IllegalArgumentException("读取文件失败：" + source, e);
		}
		// The target is opened before compressing, so a failure still leaves it created and
		// possibly empty.
		try (Writer out = new OutputStreamWriter(Files.newOutputStream(Paths.get(target)), StandardCharsets.UTF_8)) {
			if (source.endsWith(".css")) {
				// -1 asks for no inserted line breaks.
				new CssCompressor(new java.io.StringReader(text)).compress(out, -1);
			} else {
				// Munging is on; verbose output, preserving semicolons and disabling optimisations
				// are all off.
				new JavaScriptCompressor(new java.io.StringReader(text), new Reporter(source)).compress(out, -1, true, false, false, false);
			}
		} catch (Exception e) {
			throw new IllegalArgumentException("压缩失败：" + source + "，" + e.getMessage(), e);
		}
	}

	private static class Reporter implements ErrorReporter {
		private final String source;

		Reporter(String source) {
			this.source = source;
		}

		public void warning(String message, String sourceName, int line, String lineSource, int lineOffset) {
		}

		public void error(String message, String sourceName, int line, String lineSource, int lineOffset) {
			// Throwing here stops the compress call, and the outer catch wraps it with the source
			// name.
			throw new EvaluatorException(source + ":" + line + " " + message);
		}

		public EvaluatorException runtimeError(String message, String sourceName, int line, String lineSource, int lineOffset) {
			return new EvaluatorException(source + ":" + line + " " + message);
		}
	}
}
