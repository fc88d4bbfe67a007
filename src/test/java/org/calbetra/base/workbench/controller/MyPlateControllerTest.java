/*
 * Checks, through the injected DataSource and the web endpoints, that listing, moving and hiding a
 * user's plates changes what the /plate page renders. It inserts three plates and matching rows
 * for user '1', logs in, reads the list data, then moves the last plate up and hides it. After
 * each step it re-fetches the page and compares where the plate names appear. A finally block
 * deletes the rows, so a failing assertion leaves no test data behind.
 */
package org.calbetra.base.workbench.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.calbetra.base.WebTestBase;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

public class MyPlateControllerTest extends WebTestBase {

	@Autowired
	private DataSource dataSource;

	/**
	 * Decodes the body as UTF-8 because the plate names being searched for contain Chinese
	 * characters.
	 */
	private String plate(MockHttpSession session) throws Exception {
		return mvc.perform(get("/plate").session(session)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
	}

	@Test
	public void movingAndHidingPlatesChangesTheHomePlates() throws Exception {
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		// Eight random characters keep the ids and names unique, so the text searches match only
		// these rows.
		String key = UUID.randomUUID().toString().substring(0, 8);
		String[] names = { "甲" + key, "乙" + key, "丙" + key };
		try {
			// 中间的板块已在回收站：列表不显示它，移动也不与它交换
			for (int i = 0; i < 3; i++) {
				jdbc.update("INSERT INTO sys_plate (id, coding, name, bean, order_no, status) VALUES (?, ?, ?, 'systemService', 1, ?)",
						key + i, key + i, names[i], i == 1 ? 0 : 1);
				// The large, rising order numbers put the key2 row last in the list data, which
				// the next check relies on.
				jdbc.update("INSERT INTO sys_my_plate (id, user_id, plate_id, order_no, show_status, status) VALUES (?, '1', ?, ?, 1, 1)",
						key + i, key + i, 900000000 + i);
			}
			MockHttpSession session = login();
			JsonNode data = new ObjectMapper().readTree(mvc.perform(post("/workbench/myPlatePageListData").session(session))
					.andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8)).get("data");
			assertEquals(key + "2", data.get(data.size() - 1).get("id").asText());
			String html = plate(session);
			assertTrue(html.indexOf(names[0]) >= 0 && html.indexOf(names[0]) < html.indexOf(names[2]));

			// The move and hide responses are not checked; only their effect on the rendered page
			// is.
			mvc.perform(get("/workbench/moveMyPlate").session(session).param("id", key + "2").param("operator", "up"));
			html = plate(session);
			assertTrue(html.indexOf(names[2]) >= 0 && html.indexOf(names[2]) < html.indexOf(names[0]));

			mvc.perform(get("/workbench/showMyPlate").session(session).param("id", key + "2").param("showStatus", "0"));
			html = plate(session);
			assertTrue(html.contains(names[0]) && !html.contains(names[2]));
		} finally {
			jdbc.update("DELETE FROM sys_my_plate WHERE id IN (?, ?, ?)", key + "0", key + "1", key + "2");
			jdbc.update("DELETE FROM sys_plate WHERE id IN (?, ?, ?)", key + "0", key + "1", key + "2");
		}
	}
}
