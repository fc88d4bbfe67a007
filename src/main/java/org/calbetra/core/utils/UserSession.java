/*
 * Keeps the logged-in user in the HTTP session and a shared count of such sessions in the cache:
 * setUser adds one only when the session had no user, and removeUser subtracts one only when it
 * had one, so repeated logins or logouts in one session leave the count unchanged.
 */
package org.calbetra.core.utils;

import javax.servlet.http.HttpSession;

import org.calbetra.core.cache.CacheFactory;
import org.calbetra.core.cache.CacheSession;

/**
 * 登录用户会话(session属性login-user)，并维护在线人数adminSessionCount
 */
public class UserSession {

	public static final String USER_KEY = "login-user";

	public static void setUser(Object user) {
		HttpSession session = RequestUtils.getHttpSession(true);
		if (session.getAttribute(USER_KEY) == null) {
			changeCount(1);
		}
		session.setAttribute(USER_KEY, user);
	}

	public static Object getUser() {
		return RequestUtils.getSession(USER_KEY);
	}

	public static Object getUser(String field) {
		Object user = getUser();
		return user == null ? null : ClassUtils.getField(user, field);
	}

	public static void removeUser() {
		HttpSession session = RequestUtils.getHttpSession(false);
		if (session != null) {
			removeUser(session);
		}
	}

	public static void removeUser(HttpSession session) {
		if (session.getAttribute(USER_KEY) != null) {
			session.removeAttribute(USER_KEY);
			changeCount(-1);
		}
	}

	/**
	 * The class-wide lock serialises this read-modify-write within one JVM; the count is clamped
	 * at 0, e.g. null with -1 stores 0, and the cache is closed even on failure.
	 */
	private static synchronized void changeCount(int change) {
		CacheSession cache = CacheFactory.createCache();
		try {
			String key = SystemUtils.getKey("adminSessionCount");
			Object count = cache.get(key);
			int value = (count == null ? 0 : Integer.parseInt(count.toString())) + change;
			cache.push(key, Math.max(value, 0));
		} finally {
			cache.close();
		}
	}
}
