/*
 * Digest and encoding helpers: MD5 hex of UTF-8 text, a comparison against a stored hash, and
 * standard Base64.
 */
package org.calbetra.core.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

/**
 * 加密工具
 */
public class EncryFactory {

	/**
	 * MD5摘要(32位小写十六进制)
	 */
	public static String MD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// %02x keeps a leading zero and prints negative bytes as their unsigned value, so
				// the 16 digest bytes give exactly 32 characters.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static boolean matchMD5(String text, String md5) {
		return md5 != null && MD5(text).equalsIgnoreCase(md5);
	}

	public static String BASE64E(byte[] bytes) {
		return Base64.getEncoder().encodeToString(bytes);
	}
}
