/*
 * Gives the system controller tests shared request helpers that all run in the administrator
 * session opened before each test. Parameters are passed as name, value pairs; text returns the
 * raw reply and json parses it, while ok and posted send GET or POST writes and assert success.
 * rows reads the data array of a list endpoint, and idOf and valueOf search those rows.
 */
package org.calbetra.base.system.controller;

import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.util.UUID;

import org.calbetra.base.WebTestBase;
import org.junit.Before;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/** 系统管理各控制器测试的共用请求方法：管理员会话，参数按 名,值,名,值… 给出 */
abstract class SystemTestSupport extends WebTestBase {

	/**
	 * Replaced before every test, so each test starts with a fresh login.
	 */
	protected MockHttpSession session;
	/**
	 * JUnit makes a new instance for each test method, so each test gets its own 8-character
	 * suffix.
	 */
	protected final String u = UUID.randomUUID().toString().substring(0, 8);

	@Before
	public void signIn() throws Exception {
		session = login();
	}

	/**
	 * Parameters go in pairs, so an odd count throws ArrayIndexOutOfBoundsException.
	 */
	protected String text(MockHttpServletRequestBuilder request, String... params) throws Exception {
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return mvc.perform(request.session(session)).andReturn().getResponse().getContentAsString();
	}

	protected JsonNode json(MockHttpServletRequestBuilder request, String... params) throws Exception {
		// Fails with a parse error if the endpoint returns a page instead of JSON.
		return new ObjectMapper().readTree(text(request, params));
	}

	/** GET 写操作，须成功 */
	protected void ok(String url, String... params) throws Exception {
		JsonNode result = json(get(url), params);
		// The full reply is the failure message, so a refusal's msg shows in the test report.
		assertTrue(result.toString(), result.get("success").asBoolean());
	}

	/** POST 写操作，须成功 */
	protected void posted(String url, String... params) throws Exception {
		JsonNode result = send(url, params);
		assertTrue(result.toString(), result.get("success").asBoolean());
	}

	/** POST 写操作的应答 */
	protected JsonNode send(String url, String... params) throws Exception {
		return json(post(url), params);
	}

	/** *Data 端点的行 */
	protected JsonNode rows(String url, String... params) throws Exception {
		// Asks for 1000 rows so one page holds every match and no search misses a row.
		return json(post(url).param("rows", "1000"), params).get("data");
	}

	/** 行中 field 等于 value 的 id，没有时为 null */
	protected static String idOf(JsonNode rows, String field, String value) {
		for (JsonNode row : rows) {
			// path gives a missing node whose text is empty, so a row without the field matches
			// only an empty value.
			if (value.equals(row.path(field).asText())) {
				return row.get("id").asText();
			}
		}
		return null;
	}

	/** 行中 id 的 field 值 */
	protected static String valueOf(JsonNode rows, String id, String field) {
		for (JsonNode row : rows) {
			// Unlike idOf, this needs an id on every row it checks, or get returns null and
			// throws.
			if (id.equals(row.get("id").asText())) {
				return row.path(field).asText();
			}
		}
		return null;
	}
}
