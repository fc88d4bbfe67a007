/*
 * Tests the organ endpoints through helpers inherited from SystemTestSupport. save() posts a new
 * organ and then finds its id by coding in the parent's page list. The tests cover the pages, the
 * recycle bin, refusal of a duplicate coding, the parentIds chain, and orderNo changes when
 * siblings move. Organs are found by id or coding in the list and tree replies rather than by
 * position, except where the order itself is under test.
 */
package org.calbetra.base.system.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

public class OrganControllerTest extends SystemTestSupport {

	private String save(String parentId, String coding) throws Exception {
		posted("/system/saveOrgan", "parentId", parentId, "coding", coding, "name", coding);
		// The id is read back from the page list, because the save reply is not used to find it.
		return idOf(rows("/system/organPageListData", "parentId", parentId), "coding", coding);
	}

	@Test
	public void organPagesAndRecycleBin() throws Exception {
		assertTrue(text(get("/system/organManager")).contains("/system/organTree"));
		String a = save("-1", "A" + u), b = save("-1", "B" + u);
		assertNotNull(idOf(json(get("/system/organTree")), "id", a));
		assertTrue(text(post("/system/organPageList"), "parentId", "-1").contains("/system/organPageListData"));
		assertTrue(text(get("/system/addOrgan"), "parentId", a).contains("value=\"" + a + "\""));
		posted("/system/updateOrgan", "id", a, "coding", "A" + u, "name", "改名" + u, "description", "说明");
		assertTrue(text(get("/system/editOrgan"), "id", a).contains("改名" + u));

		ok("/system/deleteOrgan", "id", a);
		ok("/system/deleteOrgans", "ids", b);
		// A deleted organ leaves the tree, and both a and b then show up in the recycle data.
		assertNull(idOf(json(get("/system/organTree")), "id", a));
		assertTrue(text(get("/system/organRecycle")).contains("/system/organRecycleData"));
		JsonNode recycled = rows("/system/organRecycleData");
		assertNotNull(idOf(recycled, "id", a));
		assertNotNull(idOf(recycled, "id", b));
		ok("/system/recoveryOrganRecycle", "id", a);
		ok("/system/recoveryOrganRecycles", "ids", b);
		// After both restores, b is listed under the root again.
		assertNotNull(idOf(rows("/system/organPageListData", "parentId", "-1"), "id", b));

		String c = save("-1", "C" + u);
		// a and b go to the bin and are then deleted for good, while c stays recycled until the
		// clear, which leaves no rows at all.
		ok("/system/deleteOrgans", "ids", a, "ids", b);
		ok("/system/deleteOrgan", "id", c);
		ok("/system/deleteOrganRecycle", "id", a);
		ok("/system/deleteOrganRecycles", "ids", b);
		assertEquals(c, idOf(rows("/system/organRecycleData"), "id", c));
		ok("/system/clearOrganRecycle");
		assertEquals(0, rows("/system/organRecycleData").size());
	}

	@Test
	public void codingsAreUniqueButAnOrganKeepsItsOwn() throws Exception {
		String a = save("-1", "A" + u);
		save("-1", "B" + u);
		JsonNode result = send("/system/saveOrgan", "parentId", "-1", "coding", "A" + u, "name", "x");
		// The message is the one for a coding that already exists.
		assertEquals("组织机构编码[A" + u + "]已存在", result.get("msg").asText());
		// Updating a to b's coding is refused, while keeping a's own coding passes.
		assertFalse(send("/system/updateOrgan", "id", a, "coding", "B" + u, "name", "x").get("success").asBoolean());
		posted("/system/updateOrgan", "id", a, "coding", "A" + u, "name", "y");
	}

	@Test
	public void childrenChainTheirParentsAndMoveAmongSiblings() throws Exception {
		String top = save("-1", "T" + u), c1 = save(top, "C1" + u), c2 = save(top, "C2" + u), g = save(c1, "G" + u);
		// parentIds lists the ancestors below the root: ",top," for c1 and ",top,c1," for g. The
		// first child gets orderNo "1".
		assertEquals("," + top + ",", valueOf(rows("/system/organPageListData", "parentId", top), c1, "parentIds"));
		assertEquals("," + top + "," + c1 + ",", valueOf(rows("/system/organPageListData", "parentId", c1), g, "parentIds"));
		assertEquals("1", valueOf(rows("/system/organPageListData", "parentId", c1), g, "orderNo"));

		// c2 moving up swaps with c1: c2 goes first and c1 takes orderNo 2.
		ok("/system/moveOrgan", "id", c2, "operator", "up");
		JsonNode siblings = rows("/system/organPageListData", "parentId", top);
		assertEquals(c2, siblings.get(0).get("id").asText());
		assertEquals("2", valueOf(siblings, c1, "orderNo"));
		// c1 is already last, so moving it down leaves the order unchanged, and g, an only child,
		// keeps orderNo 1 after moving up.
		ok("/system/moveOrgan", "id", c1, "operator", "down");
		ok("/system/moveOrgan", "id", g, "operator", "up");
		assertEquals(c1, rows("/system/organPageListData", "parentId", top).get(1).get("id").asText());
		assertEquals("1", valueOf(rows("/system/organPageListData", "parentId", c1), g, "orderNo"));
	}
}
