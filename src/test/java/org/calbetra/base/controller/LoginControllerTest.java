/*
 * Drives the login flow through MockMvc: page rendering, form and JSON logons, the auth error
 * page, pages that need a session, and logout. Form logons are judged by their redirect target,
 * JSON ones by the success and msg fields.
 */
package org.calbetra.base.controller;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.calbetra.base.WebTestBase;
import org.calbetra.core.utils.UrlUtils;

/**
 * 登录、登录页、ajax登录、权限错误页、首页、板块及退出(J1–J7)
 */
public class LoginControllerTest extends WebTestBase {

	@Test
	public void loginPageShowsMessageAndSiteDescription() throws Exception {
		// The msg parameter is expected back in the page, next to the fixed site description
		// paragraph.
		mvc.perform(get("/login").param("msg", "用户名或密码错"))
				.andExpect(status().isOk())
				.andExpect(content().string(containsString("用户名或密码错")))
				.andExpect(content().string(containsString("<p>后台管理系统</p>")));
	}

	@Test
	public void logonGoesToIndexOrBackWithTheReason() throws Exception {
		// Each logon is a fresh request without a given session; correct credentials redirect to
		// /index.
		mvc.perform(post("/logon").param("username", "admin").param("password", "admin123"))
				.andExpect(redirectedUrl("/index"));
		// A wrong password and an unknown user expect the same message, and the expected query is
		// built with UrlUtils.encode so it matches UTF-8 form encoding.
		mvc.perform(post("/logon").param("username", "admin").param("password", "wrong"))
				.andExpect(redirectedUrl("/login?msg=" + UrlUtils.encode("用户名或密码错")));
		mvc.perform(post("/logon").param("username", "nobody").param("password", "admin123"))
				.andExpect(redirectedUrl("/login?msg=" + UrlUtils.encode("用户名或密码错")));
		// An empty password expects a different message from the wrong-credential cases.
		mvc.perform(post("/logon").param("username", "admin").param("password", ""))
				.andExpect(redirectedUrl("/login?msg=" + UrlUtils.encode("非法登录")));
	}

	@Test
	public void loginMinPageAndJsonLogon() throws Exception {
		// The small login page must point its form at /logonMin.
		mvc.perform(get("/loginMin")).andExpect(status().isOk()).andExpect(content().string(containsString("/logonMin")));
		// The JSON logon reports through success instead of redirecting; a failure also sets msg.
		mvc.perform(post("/logonMin").param("username", "admin").param("password", "admin123"))
				.andExpect(jsonPath("$.success").value(true));
		mvc.perform(post("/logonMin").param("username", "admin").param("password", "bad"))
				.andExpect(jsonPath("$.success").value(false))
				.andExpect(jsonPath("$.msg").value("用户名或密码错"));
	}

	@Test
	public void authErrorPageShowsMessage() throws Exception {
		mvc.perform(get("/authError").param("msg", "权限不足"))
				.andExpect(status().isOk()).andExpect(content().string(containsString("权限不足")));
	}

	@Test
	public void indexShowsMenuAndFavorites() throws Exception {
		// login() supplies an admin session; the menu must include the organ manager link and the
		// favorites element.
		mvc.perform(get("/index").session(login()))
				.andExpect(status().isOk())
				.andExpect(content().string(containsString("系统管理")))
				.andExpect(content().string(containsString("href=\"/system/organManager\"")))
				.andExpect(content().string(containsString("id=\"favorites\"")));
	}

	@Test
	public void plateShowsServerFigures() throws Exception {
		// Needs a logged-in session too; the page must show the server info heading and the
		// version line.
		mvc.perform(get("/plate").session(login()))
				.andExpect(status().isOk())
				.andExpect(content().string(containsString("服务器信息")))
				.andExpect(content().string(containsString("系统版本：1.0.0")));
	}

	@Test
	public void logoutRemovesTheSessionUser() throws Exception {
		MockHttpSession session = login();
		mvc.perform(get("/logout").session(session)).andExpect(jsonPath("$.success").value(true));
		// login-user is UserSession.USER_KEY, so logout must have cleared it from this same
		// session.
		assertNull(session.getAttribute("login-user"));
		// After logout the same session is sent to /login? for index, and plate also answers with
		// a 302 redirect.
		mvc.perform(get("/index").session(session)).andExpect(redirectedUrl("/login?"));
		assertEquals(302, mvc.perform(get("/plate").session(session)).andReturn().getResponse().getStatus());
	}
}
