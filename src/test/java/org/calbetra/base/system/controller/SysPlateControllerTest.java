/*
 * Drives the system plate endpoints as the administrator, saving plates whose coding carries the
 * per-test suffix u. The helper that lists plates filters by that suffix and keeps list order, so
 * a test can compare coding order as a string. One test walks through saving, moving, editing,
 * updating, the recycle bin and the pages; the other checks that codings are unique on save and on
 * update.
 */
package org.calbetra.base.system.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * 系统板块(J15)：增删改、移动、回收站；编码唯一
 */
public class SysPlateControllerTest extends SystemTestSupport {


	/** 编码含本测试后缀的板块：编码到id，按列表顺序 */
	private Map<String, String> plates(String url) throws Exception {
		// LinkedHashMap keeps the list order, so keySet().toString() gives, for example, [a-x,
		// b-x].
		Map<String, String> plates = new LinkedHashMap<>();
		// Filtering by the suffix matches codings from both tests' prefixes; a page size of 1000
		// keeps all of them on one page.
		for (JsonNode node : json(post(url).param("coding", u).param("rows", "1000")).get("data")) {
			plates.put(node.get("coding").asText(), node.get("id").asText());
		}
		return plates;
	}

	private JsonNode save(String coding) throws Exception {
		// Name and bean are the same for every plate, so only the coding can clash.
		return json(post("/system/saveSysPlate").param("coding", coding).param("name", "板块").param("bean", "systemService"));
	}

	@Test
	public void sysPlateJob() throws Exception {
		String a = "a-" + u, b = "b-" + u;
		assertTrue(save(a).get("success").asBoolean());
		save(b);
		Map<String, String> ids = plates("/system/sysPlatePageListData");
		// New plates come after earlier ones, so a lists before b.
		assertEquals("[" + a + ", " + b + "]", ids.keySet().toString());
		// Moving b up swaps the two, giving [b, a].
		json(get("/system/moveSysPlate").param("id", ids.get(b)).param("operator", "up"));
		assertEquals("[" + b + ", " + a + "]", plates("/system/sysPlatePageListData").keySet().toString());
		mvc.perform(get("/system/editSysPlate").param("id", ids.get(a)).session(session)).andExpect(model().attributeExists("sysPlate"));
		// Updating a while keeping its own coding passes the uniqueness check.
		assertTrue(json(post("/system/updateSysPlate").param("id", ids.get(a)).param("coding", a).param("name", "改名")).get("success").asBoolean());

		// After a is deleted it is the only test plate in the recycle data.
		json(get("/system/deleteSysPlate").param("id", ids.get(a)));
		assertEquals("[" + a + "]", plates("/system/sysPlateRecycleData").keySet().toString());
		json(get("/system/recoverySysPlateRecycle").param("id", ids.get(a)));
		// Passing two values for ids deletes both plates at once.
		json(get("/system/deleteSysPlates").param("ids", ids.get(a), ids.get(b)));
		assertEquals("[]", plates("/system/sysPlatePageListData").keySet().toString());
		json(get("/system/recoverySysPlateRecycles").param("ids", ids.get(a), ids.get(b)));
		assertEquals(2, plates("/system/sysPlatePageListData").size());
		json(get("/system/deleteSysPlates").param("ids", ids.get(a), ids.get(b)));
		// Removing a from the bin for good leaves only b there.
		json(get("/system/deleteSysPlateRecycles").param("ids", ids.get(a)));
		assertEquals("[" + b + "]", plates("/system/sysPlateRecycleData").keySet().toString());
		// Clearing empties the bin, including b.
		json(get("/system/clearSysPlateRecycle"));
		assertEquals("[]", plates("/system/sysPlateRecycleData").keySet().toString());

		// Each management page must load with status 200.
		for (String page : new String[] { "/system/sysPlatePageList", "/system/addSysPlate", "/system/sysPlateRecycle" }) {
			mvc.perform(get(page).session(session)).andExpect(status().isOk());
		}
	}

	@Test
	public void codingsAreUnique() throws Exception {
		String a = "u-" + u, b = "v-" + u;
		save(a);
		JsonNode refused = save(a);
		assertFalse(refused.get("success").asBoolean());
		// The refusal message names the coding as a site path.
		assertEquals("站点路径[" + a + "]已存在", refused.get("msg").asText());
		save(b);
		String idB = plates("/system/sysPlatePageListData").get(b);
		// Updating b to take a's coding is refused.
		assertFalse(json(post("/system/updateSysPlate").param("id", idB).param("coding", a)).get("success").asBoolean());
	}
}
