/*
 * Runs purview management through its HTTP endpoints as the signed-in administrator, naming every
 * purview with the per-test suffix u and giving it the URL /t/ plus its name. The helpers save a
 * purview, then find its id through the purview list filtered by status 1 and the suffix. After
 * each test every matching purview is deleted and the recycle bin cleared. The tests cover the
 * pages and tree, updating, the recycle bin, uniqueness of both name and URL, parent chains and
 * moving among siblings.
 */
package org.calbetra.base.system.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import org.junit.After;
import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

public class PurviewControllerTest extends SystemTestSupport {

	/** 保存一个操作权限(不进菜单)，返回其 id */
	private String save(String parentId, String name, String... more) throws Exception {
		// Since the URL is derived from the name, a unique name also gives a unique URL unless a
		// test passes its own.
		String[] params = { "parentId", parentId, "name", name, "url", "/t/" + name, "type", "PURVIEW" };
		// Copies the fixed pairs into a longer array and appends the caller's extra pairs after
		// them.
		String[] all = java.util.Arrays.copyOf(params, params.length + more.length);
		System.arraycopy(more, 0, all, params.length, more.length);
		posted("/system/savePurview", all);
		// Children are saved through here too, so the list with an empty parentId must return
		// matching rows at every depth.
		return idOf(children(null), "name", name);
	}

	private JsonNode children(String parentId) throws Exception {
		// A null parent becomes an empty parentId; status 1 and the suffix limit the rows to this
		// test's live purviews.
		return json(post("/system/purviewList"), "status", "1", "name", u, "parentId", parentId == null ? "" : parentId).get("data");
	}

	/**
	 * Deletes each remaining test purview to the bin, then clears the whole bin so later runs do
	 * not see them.
	 */
	@After
	public void dropTestPurviews() throws Exception {
		for (JsonNode row : children(null)) {
			ok("/system/deletePurview", "id", row.get("id").asText());
		}
		ok("/system/clearPurviewRecycle");
	}

	@Test
	public void purviewPagesAndRecycleBin() throws Exception {
		assertTrue(text(get("/system/purviewManager")).contains("/system/purviewTree"));
		// Both pages echo the given parentId, quoted in script on one and as a field value on the
		// other.
		assertTrue(text(post("/system/purviewListPage"), "parentId", "P14").contains("'P14'"));
		assertTrue(text(get("/system/addPurview"), "parentId", "P14").contains("value=\"P14\""));
		String a = save("-1", "A" + u), b = save("-1", "B" + u);
		assertNotNull(idOf(json(get("/system/purviewTree")), "id", a));
		assertTrue(text(get("/system/editPurview"), "id", a).contains("/t/A" + u));
		// The tree shows the updated purviews URL, proving the update was stored.
		posted("/system/updatePurview", "id", a, "name", "A" + u, "url", "/t/A" + u, "purviews", "/t/x" + u);
		assertTrue(json(get("/system/purviewTree")).toString().contains("/t/x" + u));

		// One purview is deleted singly and one by ids; a then leaves the tree and b is found in
		// the recycle data.
		ok("/system/deletePurview", "id", a);
		ok("/system/deletePurviews", "ids", b);
		assertNull(idOf(json(get("/system/purviewTree")), "id", a));
		assertTrue(text(get("/system/purviewRecycle")).contains("/system/purviewRecycleData"));
		assertNotNull(idOf(rows("/system/purviewRecycleData", "name", u), "id", b));
		ok("/system/recoveryPurviewRecycle", "id", a);
		ok("/system/recoveryPurviewRecycles", "ids", b);
		assertNotNull(idOf(json(get("/system/purviewTree")), "id", a));
		// After recovery b is readable again through its edit page.
		assertTrue(text(get("/system/editPurview"), "id", b).contains("B" + u));

		// Both are deleted to the bin, then removed from it one by id and one by ids, leaving no
		// test rows there.
		ok("/system/deletePurviews", "ids", a, "ids", b);
		ok("/system/deletePurviewRecycle", "id", a);
		ok("/system/deletePurviewRecycles", "ids", b);
		assertEquals(0, rows("/system/purviewRecycleData", "name", u).size());
	}

	@Test
	public void namesAndUrlsAreUniqueButAPurviewKeepsItsOwn() throws Exception {
		String a = save("-1", "A" + u);
		save("-1", "B" + u);
		// Name and URL are checked on their own: a repeated name is refused even with a new URL,
		// and a repeated URL even with a new name.
		assertEquals("权限名称[A" + u + "]已存在", send("/system/savePurview", "name", "A" + u, "url", "/t/new" + u).get("msg").asText());
		assertEquals("权限URL[/t/A" + u + "]已存在", send("/system/savePurview", "name", "N" + u, "url", "/t/A" + u).get("msg").asText());
		// Updating a to b's name, or to b's URL, is refused.
		assertFalse(send("/system/updatePurview", "id", a, "name", "B" + u, "url", "/t/A" + u).get("success").asBoolean());
		assertFalse(send("/system/updatePurview", "id", a, "name", "A" + u, "url", "/t/B" + u).get("success").asBoolean());
		// Keeping a's own name and URL passes, since the check skips the row being updated.
		posted("/system/updatePurview", "id", a, "name", "A" + u, "url", "/t/A" + u, "description", "改");
	}

	@Test
	public void childrenChainTheirParentsAndMoveAmongSiblings() throws Exception {
		// c2 is saved with an empty parentId but with its parent's URL as parentPath, and the
		// parent is found from that URL.
		String top = save("-1", "T" + u), c1 = save(top, "C1" + u), c2 = save("", "C2" + u, "parentPath", "/t/T" + u);
		String g = save(c1, "G" + u);
		assertEquals(top, valueOf(children(top), c2, "parentId"));
		// parentIds holds every ancestor id wrapped in commas, for example ,T, for c2 and ,T,C1,
		// for the grandchild.
		assertEquals("," + top + ",", valueOf(children(top), c2, "parentIds"));
		assertEquals("," + top + "," + c1 + ",", valueOf(children(c1), g, "parentIds"));

		// Under top the order is c1, c2; moving c2 up makes it first.
		ok("/system/movePurview", "id", c2, "operator", "up");
		assertEquals(c2, children(top).get(0).get("id").asText());
		// c1 is now last, so moving it down leaves it second, and g, the only child of c1, stays
		// at order 1 when moved up.
		ok("/system/movePurview", "id", c1, "operator", "down");
		ok("/system/movePurview", "id", g, "operator", "up");
		assertEquals(c1, children(top).get(1).get("id").asText());
		assertEquals("1", valueOf(children(c1), g, "orderNo"));
	}
}
