/*
 * String helpers for null-safe contains checks, comma splitting, dash-free UUIDs and charset
 * re-decoding.
 */
package org.calbetra.core.utils;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * 字符串工具
 */
public class StringUtils {

	public static boolean contain(String text, String part) {
		return text != null && part != null && text.contains(part);
	}

	public static boolean containIgnoreCase(String text, String part) {
		return text != null && part != null && text.toLowerCase().contains(part.toLowerCase());
	}

	/**
	 * 按逗号拆分，空串返回null
	 */
	public static String[] split(String text) {
		if (ObjectUtils.isEmpty(text)) {
			return null;
		}
		// String.split drops trailing empty parts, so "a,b," gives two items while "a,,b" gives
		// three.
		return text.split(",");
	}

	public static String uuid() {
		// A random UUID without its four dashes is 32 hex characters.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * 将按from字符集误解码的文本按to字符集重新解码；文本无法以from编码时说明已正确解码，原样返回
	 */
	public static String encoding(String text, String from, String to) {
		if (text == null || !Charset.forName(from).newEncoder().canEncode(text)) {
			return text;
		}
		// E.g. from ISO-8859-1 to UTF-8: the characters are turned back into their original bytes
		// and read again as UTF-8.
		return new String(text.getBytes(Charset.forName(from)), Charset.forName(to));
	}
}
