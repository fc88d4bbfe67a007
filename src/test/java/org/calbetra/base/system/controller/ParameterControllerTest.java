/*
 * Tests the system-parameter endpoints and IParameterService. Parameters are saved and changed
 * over HTTP, and their ids and values are then read back through the service. codings() lists page
 * or recycle rows filtered by the name fragment added to each saved name, with a size large enough
 * for one page. The tests cover move and recycle order, refusal of a duplicate coding, and service
 * lookups and the login page reflecting updates.
 */
package org.calbetra.base.system.controller;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.calbetra.base.system.service.IParameterService;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * 系统参数(J14)：增删改、移动、回收站；编码唯一；查找随修改更新
 */
public class ParameterControllerTest extends SystemTestSupport {

	@Autowired
	private IParameterService parameterService;

	private List<String> codings(String url) throws Exception {
		List<String> codings = new ArrayList<>();
		// The name filter matches the fragment that each saved name ends with, so only this test's
		// parameters are returned.
		for (JsonNode node : json(post(url).param("name", u).param("rows", "1000")).get("data")) {
			codings.add(node.get("coding").asText());
		}
		return codings;
	}

	private String id(String coding) {
		// Looks the id up by coding through the service, which also finds parameters whose status
		// is 0.
		return parameterService.findParameter(coding).getId();
	}

	@Test
	public void parameterJob() throws Exception {
		String p1 = "p1-" + u, p2 = "p2-" + u;
		assertTrue(json(post("/system/saveParameter").param("coding", p1).param("name", "参数" + u).param("value", "1")).get("success").asBoolean());
		json(post("/system/saveParameter").param("coding", p2).param("name", "参数" + u).param("value", "2"));
		// The list keeps the order in which the parameters were saved until moveParameter changes
		// it.
		assertEquals(List.of(p1, p2), codings("/system/parameterPageListData"));
		String id1 = id(p1), id2 = id(p2);
		json(get("/system/moveParameter").param("id", id2).param("operator", "up"));
		assertEquals(List.of(p2, p1), codings("/system/parameterPageListData"));
		mvc.perform(get("/system/editParameter").param("id", id1).session(session)).andExpect(model().attributeExists("parameter"))
				.andExpect(content().string(containsString(p1)));

		json(get("/system/deleteParameter").param("id", id1));
		assertEquals(List.of(p2), codings("/system/parameterPageListData"));
		// The deleted p1 is now listed only in the recycle data.
		assertEquals(List.of(p1), codings("/system/parameterRecycleData"));
		json(get("/system/recoveryParameterRecycle").param("id", id1));
		json(get("/system/deleteParameters").param("ids", id1, id2));
		// The recycle list keeps the orderNo order set by the move, p2 before p1.
		assertEquals(List.of(p2, p1), codings("/system/parameterRecycleData"));
		json(get("/system/recoveryParameterRecycles").param("ids", id1, id2));
		assertEquals(List.of(p2, p1), codings("/system/parameterPageListData"));
		json(get("/system/deleteParameters").param("ids", id1, id2));
		// Only p1 is removed for good, so p2 stays in the bin until it is cleared.
		json(get("/system/deleteParameterRecycle").param("id", id1));
		assertEquals(List.of(p2), codings("/system/parameterRecycleData"));
		json(get("/system/clearParameterRecycle"));
		assertEquals(List.of(), codings("/system/parameterRecycleData"));

		for (String page : new String[] { "/system/parameterPageList", "/system/addParameter", "/system/parameterRecycle" }) {
			mvc.perform(get(page).session(session)).andExpect(status().isOk());
		}
	}

	@Test
	public void codingsAreUnique() throws Exception {
		String p = "u-" + u, q = "v-" + u;
		json(post("/system/saveParameter").param("coding", p).param("name", "参数"));
		JsonNode refused = json(post("/system/saveParameter").param("coding", p).param("name", "重复"));
		assertFalse(refused.get("success").asBoolean());
		assertEquals("系统参数编码[" + p + "]已存在", refused.get("msg").asText());
		json(post("/system/saveParameter").param("coding", q).param("name", "参数"));
		// Renaming q's coding to p's is refused, while keeping its own coding passes.
		assertFalse(json(post("/system/updateParameter").param("id", id(q)).param("coding", p).param("name", "参数")).get("success").asBoolean());
		assertTrue(json(post("/system/updateParameter").param("id", id(q)).param("coding", q).param("name", "参数")).get("success").asBoolean());
	}

	@Test
	public void lookupsAndSignInPageFollowWrites() throws Exception {
		String p = "look-" + u;
		json(post("/system/saveParameter").param("coding", p).param("name", "参数").param("value", "旧值"));
		assertEquals("旧值", parameterService.findParameterValue(p));
		json(post("/system/updateParameter").param("id", id(p)).param("coding", p).param("name", "参数").param("value", "新值"));
		// The value looked up through the service changes as soon as the update is posted.
		assertEquals("新值", parameterService.findParameterValue(p));
		json(post("/system/saveParameter").param("coding", "q" + p).param("name", "参数"));
		json(get("/system/deleteParameter").param("id", id(p)));
		// Single and batch deletes both keep the row and set its status to 0.
		assertEquals(0, (int) parameterService.findParameter(p).getStatus());
		json(get("/system/deleteParameters").param("ids", id("q" + p)));
		assertEquals(0, (int) parameterService.findParameter("q" + p).getStatus());

		// site-description is shared data, so its description is saved here and put back in
		// finally even if the check fails.
		String description = parameterService.findParameter("site-description").getDescription();
		try {
			json(post("/system/updateParameter").param("id", id("site-description")).param("coding", "site-description").param("description", "描述" + u));
			// The login page shows the new description right after the update.
			mvc.perform(get("/login")).andExpect(content().string(containsString("描述" + u)));
		} finally {
			json(post("/system/updateParameter").param("id", id("site-description")).param("coding", "site-description").param("description", description));
		}
	}
}
