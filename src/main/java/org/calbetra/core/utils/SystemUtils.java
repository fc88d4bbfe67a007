/*
 * Reads settings once, at class load, from system.properties on the classpath, decoded as UTF-8.
 */
package org.calbetra.core.utils;

import java.io.InputStream;
import java.util.Properties;

/**
 * 系统配置(system.properties，可由-D系统属性覆盖)
 */
public class SystemUtils {

	private static final Properties SETTINGS = new Properties();

	static {
		try (InputStream in = SystemUtils.class.getClassLoader().getResourceAsStream("system.properties")) {
			if (in != null) {
				SETTINGS.load(new java.io.InputStreamReader(in, "UTF-8"));
			}
		} catch (Exception e) {
			// A read failure makes class initialisation fail, so every later use of SystemUtils
			// throws too; a missing file just leaves the settings empty.
			throw new IllegalStateException(e);
		}
	}

	public static String system(String key) {
		return System.getProperty(key, SETTINGS.getProperty(key));
	}

	/**
	 * 缓存项名称
	 */
	public static String getKey(String name) {
		return "calbetra:" + name;
	}

	public static String min() {
		// parseBoolean is false for null and for anything but true in any letter case, so ".min"
		// comes back only for that value.
		return Boolean.parseBoolean(system("min")) ? ".min" : "";
	}

	public static String baseMin() {
		return Boolean.parseBoolean(system("base-min")) ? ".min" : "";
	}
}
