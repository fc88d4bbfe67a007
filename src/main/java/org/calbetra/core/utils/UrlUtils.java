/*
 * Request and redirect helpers for controllers: UTF-8 URL encoding, checks on the Accept and
 * X-Requested-With headers, redirects under the context path and server-side forwards.
 */
package org.calbetra.core.utils;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 请求路径工具
 */
public class UrlUtils {

	public static String encode(String text) {
		// Form encoding, so a space becomes + rather than %20.
		return text == null ? null : URLEncoder.encode(text, StandardCharsets.UTF_8);
	}

	/**
	 * 客户端要求返回JSON
	 */
	public static boolean isBackJson(HttpServletRequest request) {
		// A missing Accept header gives false, since contain accepts null.
		return StringUtils.contain(request.getHeader("Accept"), "application/json");
	}

	public static boolean isAjaxRequest(HttpServletRequest request) {
		return "XMLHttpRequest".equals(request.getHeader("X-Requested-With"));
	}

	/**
	 * 重定向到项目路径下的url
	 */
	public static void sendIn(HttpServletResponse response, String contextPath, String url) throws IOException {
		// A null context path counts as empty, e.g. "/app" with "/login" redirects to
		// "/app/login".
		response.sendRedirect((contextPath == null ? "" : contextPath) + url);
	}

	public static void forward(HttpServletRequest request, HttpServletResponse response, String url) throws ServletException, IOException {
		request.getRequestDispatcher(url).forward(request, response);
	}
}
