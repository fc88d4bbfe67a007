/*
 * Reads authority settings through SystemUtils.system: the pass url setting, the level, and the
 * login, success and fail urls. This class holds none of these values; each call is a fresh lookup
 * by key.
 */
package org.calbetra.core.authority;

import org.calbetra.core.utils.SystemUtils;

/**
 * 读取配置中的权限设置
 */
public class AuthorityHandler {

	public static String getPassUrl() {
		return SystemUtils.system("authority-pass-url");
	}

	public static String getLevel() {
		return SystemUtils.system("authority-level");
	}

	public static String getLoginUrl() {
		return SystemUtils.system("authority-login-url");
	}

	public static String getSuccessUrl() {
		return SystemUtils.system("authority-success-url");
	}

	public static String getFailUrl() {
		return SystemUtils.system("authority-fail-url");
	}
}
