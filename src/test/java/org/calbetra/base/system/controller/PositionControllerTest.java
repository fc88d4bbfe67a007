/*
 * Runs position management through its HTTP endpoints as the signed-in administrator, creating
 * organs and positions whose names carry the per-test suffix u so that list filters only find this
 * test's rows. The tests cover the pages, saving and updating with organ and purview links,
 * moving, the recycle bin, name uniqueness and the organ-filtered tree. The last test writes an
 * employee straight into the database, puts the strict authority level in a system property and
 * checks which requests that employee may make. Each helper posts a change, asserts success, then
 * reads the id back from a list endpoint.
 */
package org.calbetra.base.system.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;

import com.fasterxml.jackson.databind.JsonNode;

public class PositionControllerTest extends SystemTestSupport {

	/**
	 * Used only by the strict-level test, which inserts and removes employee rows directly.
	 */
	@Autowired
	private DataSource dataSource;

	/**
	 * Saves a top-level organ (parent -1) whose coding is also its name, then finds its id by
	 * exact coding in the list filtered by that coding; returns null if the row is not listed.
	 */
	private String organ(String coding) throws Exception {
		posted("/system/saveOrgan", "parentId", "-1", "coding", coding, "name", coding);
		return idOf(rows("/system/organPageListData", "coding", coding), "coding", coding);
	}

	/**
	 * Puts the name pair in front of the caller's name/value pairs, so save("x", "organIds", o)
	 * posts name=x&organIds=o, then looks up the id by exact name.
	 */
	private String save(String name, String... params) throws Exception {
		String[] all = new String[params.length + 2];
		all[0] = "name";
		all[1] = name;
		System.arraycopy(params, 0, all, 2, params.length);
		posted("/system/savePosition", all);
		return idOf(rows("/system/positionPageListData", "name", name), "name", name);
	}

	@Test
	public void positionPagesLinksAndRecycleBin() throws Exception {
		// Both pages embed the URL they call, so the text check proves each page points at the
		// right endpoint.
		assertTrue(text(get("/system/positionPageList")).contains("/system/positionPageListData"));
		assertTrue(text(get("/system/addPosition")).contains("/system/savePosition"));
		String o1 = organ("O1" + u), o2 = organ("O2" + u);
		// Position a is linked to organ o1 and two purviews; b has no links.
		String a = save("甲" + u, "organIds", o1, "purviews", "P1,P14"), b = save("乙" + u);
		// The list resolves the stored organ ids to organ names, here the single name O1 plus the
		// suffix.
		assertEquals("O1" + u, valueOf(rows("/system/positionPageListData", "organIds", o1), a, "organNames"));
		// The edit page writes the stored purview ids into the page as a single-quoted string.
		assertTrue(text(get("/system/editPosition"), "id", a).contains("'P1,P14'"));

		// Updating replaces the links: o1 becomes o2 and the two purviews become P21, which the
		// next three lookups confirm.
		posted("/system/updatePosition", "id", a, "name", "甲" + u, "organIds", o2, "purviews", "P21");
		assertNull(idOf(rows("/system/positionPageListData", "organIds", o1), "id", a));
		assertNotNull(idOf(rows("/system/positionPageListData", "purviewIds", "P21"), "id", a));
		assertNull(idOf(rows("/system/positionPageListData", "purviewIds", "P14"), "id", a));

		// Moving b up swaps it with a, so a ends one place after b; for example b at 5 gives a at
		// 6.
		ok("/system/movePosition", "id", b, "operator", "up");
		int at = Integer.parseInt(valueOf(rows("/system/positionPageListData", "name", u), b, "orderNo"));
		assertEquals(at + 1, Integer.parseInt(valueOf(rows("/system/positionPageListData", "name", u), a, "orderNo")));
		// Moves a back down; only success is checked here.
		ok("/system/movePosition", "id", a, "operator", "down");

		// Deleting sends both rows to the recycle bin, so the list filtered by the suffix is
		// empty.
		ok("/system/deletePosition", "id", a);
		ok("/system/deletePositions", "ids", b);
		assertEquals(0, rows("/system/positionPageListData", "name", u).size());
		assertTrue(text(get("/system/positionRecycle")).contains("/system/positionRecycleData"));
		ok("/system/recoveryPositionRecycle", "id", a);
		ok("/system/recoveryPositionRecycles", "ids", b);
		// Recovery from the bin brings both positions back into the list.
		assertEquals(2, rows("/system/positionPageListData", "name", u).size());
		// Repeating the ids parameter deletes several positions in one call.
		ok("/system/deletePositions", "ids", a, "ids", b);
		// Deleting from the bin removes a for good while b stays in the bin.
		ok("/system/deletePositionRecycle", "id", a);
		assertNotNull(idOf(rows("/system/positionRecycleData"), "id", b));
		ok("/system/deletePositionRecycles", "ids", b);
		// Clearing empties the whole bin, so the unfiltered recycle list must be empty, not just
		// this test's rows.
		ok("/system/clearPositionRecycle");
		assertEquals(0, rows("/system/positionRecycleData").size());
	}

	@Test
	public void namesAreUniqueButAPositionKeepsItsOwn() throws Exception {
		String a = save("甲" + u);
		save("乙" + u);
		// A second position with an existing name is refused with a message naming the duplicate.
		assertEquals("岗位名称[甲" + u + "]已存在", send("/system/savePosition", "name", "甲" + u).get("msg").asText());
		// Renaming a to b's name is refused because b already holds it.
		assertFalse(send("/system/updatePosition", "id", a, "name", "乙" + u).get("success").asBoolean());
		// Saving a under its own name passes, since the uniqueness check skips the row being
		// updated.
		posted("/system/updatePosition", "id", a, "name", "甲" + u, "description", "改");
	}

	@Test
	public void positionTreeFollowsTheOrganFilter() throws Exception {
		String o = organ("O" + u), a = save("甲" + u, "organIds", o);
		// Filtering by organ id returns only that organ and the single position linked to it.
		JsonNode tree = json(get("/system/positionTree"), "organIds", o);
		assertEquals(1, tree.get("organList").size());
		assertEquals(a, tree.get("positionList").get(0).get("id").asText());
		assertEquals(1, tree.get("positionList").size());
		// A name that matches no organ empties both lists.
		tree = json(get("/system/positionTree"), "organNames", "无此机构" + u);
		assertEquals(0, tree.get("organList").size() + tree.get("positionList").size());
		// Without a filter the tree includes this test's organ and position among all others.
		tree = json(get("/system/positionTree"));
		assertNotNull(idOf(tree.get("organList"), "id", o));
		assertNotNull(idOf(tree.get("positionList"), "id", a));
	}

	@Test
	public void underTheStrictLevelAHolderReachesOnlyTickedPurviews() throws Exception {
		String position = save("甲" + u, "purviews", "P1,P14,P21");
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		// Inserts an active employee (status 1) whose id, username and name are all the suffix, so
		// cleanup can delete by that value.
		jdbc.update("INSERT INTO sys_employee (id, username, password, name, status) VALUES (?, ?, '0192023a7bbd73250516f069df18b500', ?, 1)", u, u, u);
		// Linking the employee to the position gives it exactly the three purviews saved above.
		jdbc.update("INSERT INTO sys_position_employee (position_id, employee_id) VALUES (?, ?)", position, u);
		// Set before login and cleared in finally, so other tests keep the default authority
		// level.
		System.setProperty("authority-level", "strict");
		try {
			// 拦截器按 servletPath 判断，MockMvc 默认为空，须给出
			MockHttpSession holder = login(u, "admin123");
			// The organ manager page is expected to be within the holder's purviews, so it returns
			// its view name.
			assertEquals("system/organ/organ-manager", mvc.perform(get("/system/organManager").servletPath("/system/organManager").session(holder))
					.andReturn().getModelAndView().getViewName());
			// The position list data is expected to be outside the holder's purviews, so the reply
			// must contain noAuthority; the reply text is the assertion message.
			String refused = mvc.perform(post("/system/positionPageListData").servletPath("/system/positionPageListData").session(holder)
					.header("Accept", "application/json")).andReturn().getResponse().getContentAsString();
			assertTrue(refused, refused.contains("noAuthority"));
		} finally {
			// Clears the property first, then removes the link row before the employee row it
			// refers to.
			System.clearProperty("authority-level");
			jdbc.update("DELETE FROM sys_position_employee WHERE employee_id = ?", u);
			jdbc.update("DELETE FROM sys_employee WHERE id = ?", u);
		}
	}
}
