/*
 * Reaches the current servlet request through Spring's thread-bound RequestContextHolder; each
 * method passes null along instead of failing when there is no request or session.
 */
package org.calbetra.core.utils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 当前请求工具(无请求的线程中返回null)
 */
public class RequestUtils {

	public static HttpServletRequest getRequest() {
		ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
		return attributes == null ? null : attributes.getRequest();
	}

	public static HttpSession getHttpSession(boolean create) {
		HttpServletRequest request = getRequest();
		return request == null ? null : request.getSession(create);
	}

	public static Object getSession(String name) {
		// Passing false means reading an attribute never creates a session.
		HttpSession session = getHttpSession(false);
		return session == null ? null : session.getAttribute(name);
	}
}
