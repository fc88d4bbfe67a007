/*
 * Exercises the request interceptor through MockMvc. It covers refusals for anonymous requests,
 * permission checks at the authority levels chosen by the "authority-level" system property, and
 * operation logging into sys_logger, switched by "record-logger". A JdbcTemplate, rebuilt before
 * each test from the injected DataSource, seeds users and counts log rows directly in the
 * database. The properties change the outcome in the middle of a test, so each test that sets one
 * clears it in a finally block to keep later tests unaffected.
 */
package org.calbetra.base.interceptor;

import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.UUID;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.calbetra.base.WebTestBase;
import org.calbetra.core.utils.EncryFactory;
import org.calbetra.core.utils.UrlUtils;

/**
 * 拦截器：未登录的三种拒绝、三种权限级别、操作日志(J8)
 */
public class MvcInterceptorTest extends WebTestBase {

	@Autowired
	private DataSource dataSource;
	private JdbcTemplate jdbcTemplate;

	@Before
	public void setUpJdbc() {
		jdbcTemplate = new JdbcTemplate(dataSource);
	}

	@Test
	public void withoutLoginPageAjaxAndJsonAreRefused() throws Exception {
		// The refusal depends on the kind of request: a plain page is redirected to login, a
		// request with the X-Requested-With header gets 401, and a request that accepts JSON gets
		// a body with type "noLogin".
		mvc.perform(get("/index")).andExpect(redirectedUrl("/login?"));
		mvc.perform(get("/index").header("X-Requested-With", "XMLHttpRequest")).andExpect(status().isUnauthorized());
		mvc.perform(get("/system/organTree").accept(MediaType.APPLICATION_JSON))
				.andExpect(jsonPath("$.success").value(false))
				.andExpect(jsonPath("$.type").value("noLogin"));
	}

	@Test
	public void levelsDecideWhatALoggedInUserReaches() throws Exception {
		// 只拥有组织机构管理权限的用户
		String suffix = UUID.randomUUID().toString().substring(0, 8);
		String userId = "u" + suffix, positionId = "p" + suffix;
		// The password is stored as the MD5 of "pw", and login() below signs in with the plain
		// "pw".
		jdbcTemplate.update("INSERT INTO sys_employee (id, username, password, name, status) VALUES (?, ?, ?, ?, 1)",
				userId, "user" + suffix, EncryFactory.MD5("pw"), "测试用户");
		jdbcTemplate.update("INSERT INTO sys_position (id, name, status) VALUES (?, ?, 1)", positionId, "岗位" + suffix);
		jdbcTemplate.update("INSERT INTO sys_position_employee (position_id, employee_id) VALUES (?, ?)", positionId, userId);
		// INSERT ... SELECT grants only the purview whose url is /system/organManager, and grants
		// nothing if no such row exists.
		jdbcTemplate.update("INSERT INTO sys_position_purview (position_id, purview_id) SELECT ?, id FROM sys_purview WHERE url = '/system/organManager'", positionId);
		MockHttpSession session = login("user" + suffix, "pw");
		try {
			// Under "strict", organTree is reachable with the organManager grant, while
			// purviewManager is refused: a page is forwarded to /authError and a JSON request gets
			// "noAuthority".
			System.setProperty("authority-level", "strict");
			mvc.perform(get("/system/organTree").session(session).accept(MediaType.APPLICATION_JSON)).andExpect(status().isOk());
			mvc.perform(get("/system/purviewManager").session(session))
					.andExpect(forwardedUrl("/authError?msg=" + UrlUtils.encode("权限不足")));
			mvc.perform(get("/system/purviewTree").session(session).accept(MediaType.APPLICATION_JSON))
					.andExpect(jsonPath("$.type").value("noAuthority"));
			// 未登记为权限的路径在严格级别下同样拒绝
			mvc.perform(get("/system/positionTree").session(session))
					.andExpect(forwardedUrl("/authError?msg=" + UrlUtils.encode("权限不足")));
			// Both "pass" and "have-pass" let the unregistered positionTree through, unlike
			// "strict".
			System.setProperty("authority-level", "pass");
			mvc.perform(get("/system/positionTree").session(session).accept(MediaType.APPLICATION_JSON)).andExpect(jsonPath("$.success").value(true));
			System.setProperty("authority-level", "have-pass");
			mvc.perform(get("/system/positionTree").session(session).accept(MediaType.APPLICATION_JSON)).andExpect(jsonPath("$.success").value(true));
		} finally {
			// The property is cleared even when an assertion fails, because it is global to the
			// JVM.
			System.clearProperty("authority-level");
		}
	}

	@Test
	public void jloggerHandlersLeaveALogRowWhenRecordingIsOn() throws Exception {
		String sql = "SELECT COUNT(*) FROM sys_logger WHERE url = '/authError'";
		int before = jdbcTemplate.queryForObject(sql, Integer.class);
		mvc.perform(get("/loginMin"));
		mvc.perform(get("/authError"));
		assertEquals("authError 无 JLogger，不记录", before, (int) jdbcTemplate.queryForObject(sql, Integer.class));
		sql = "SELECT COUNT(*) FROM sys_logger WHERE url = '/loginMin' AND description = '跳转到ajax登录页'";
		// The baseline is taken again just before the single request, so exactly one new row is
		// expected.
		before = jdbcTemplate.queryForObject(sql, Integer.class);
		mvc.perform(get("/loginMin"));
		assertEquals(before + 1, (int) jdbcTemplate.queryForObject(sql, Integer.class));
		try {
			// With recording switched off, the count stays at before + 1.
			System.setProperty("record-logger", "false");
			mvc.perform(get("/loginMin"));
			assertEquals(before + 1, (int) jdbcTemplate.queryForObject(sql, Integer.class));
		} finally {
			System.clearProperty("record-logger");
		}
	}
}
