/*
 * Tests the dictionary endpoints through the inherited json() helper. save() returns the reply
 * unchecked, id() finds an entry in the full tree by coding, rowId() picks a child by its position
 * in the parent's page list, and codings() lists a parent's children in display order. Results of
 * rowId() and codings() therefore depend on ordering, which moves and restores change. Each test
 * first saves a top-level type under "-1" and then hangs children under it, so its lookups stay
 * within its own rows.
 */
package org.calbetra.base.system.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.calbetra.base.system.service.IDictionaryService;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * 数据字典(J13)：增删改、移动、回收站、子列表；编码在同一上级下唯一；查找随修改更新
 */
public class DictionaryControllerTest extends SystemTestSupport {

	@Autowired
	private IDictionaryService dictionaryService;

	private JsonNode save(String parentId, String coding, String name) throws Exception {
		// The reply is returned as it is, and callers check success only where it matters.
		return json(post("/system/saveDictionary").param("parentId", parentId).param("coding", coding).param("name", name));
	}

	private String id(String coding) throws Exception {
		// Walks the tree reply as an array and returns the first entry with this coding, or null
		// if there is none.
		for (JsonNode node : json(get("/system/dictionaryTree"))) {
			if (node.get("coding").asText().equals(coding)) {
				return node.get("id").asText();
			}
		}
		return null;
	}

	private String rowId(String parentId, int index) throws Exception {
		// The index follows the current order of the list, which moveDictionary changes.
		return json(post("/system/dictionaryPageListData").param("parentId", parentId)).get("data").get(index).get("id").asText();
	}

	private List<String> codings(String url, String parentId) throws Exception {
		List<String> codings = new ArrayList<>();
		// rows=1000 keeps paging from cutting the list short.
		for (JsonNode node : json(post(url).param("parentId", parentId).param("rows", "1000")).get("data")) {
			codings.add(node.get("coding").asText());
		}
		return codings;
	}

	/** dictionaryChildList(缓存的列表)中子项的状态，没有时为0 */
	private int childStatus(String type, String coding) throws Exception {
		// The child list is fetched fresh on every call, so the result shows what the cached list
		// holds after the last write.
		for (JsonNode child : json(get("/system/dictionaryChildList").param("coding", type))) {
			if (child.get("coding").asText().equals(coding)) {
				return child.get("status").asInt();
			}
		}
		return 0;
	}

	@Test
	public void dictionaryJob() throws Exception {
		String type = "type-" + u;
		assertTrue(save("-1", type, "类型").get("success").asBoolean());
		String typeId = id(type);
		save(typeId, "a", "甲");
		save(typeId, "b", "乙");
		assertEquals(List.of("a", "b"), codings("/system/dictionaryPageListData", typeId));
		String a = rowId(typeId, 0), b = rowId(typeId, 1);
		// After b moves up, both the page list and the child list put b ahead of a.
		json(get("/system/moveDictionary").param("id", b).param("operator", "up"));
		assertEquals(List.of("b", "a"), codings("/system/dictionaryPageListData", typeId));
		mvc.perform(get("/system/editDictionary").param("id", a).session(session)).andExpect(status().isOk())
				.andExpect(model().attributeExists("dictionary"));
		assertTrue(json(post("/system/updateDictionary").param("id", a).param("parentId", typeId).param("coding", "a").param("name", "甲改")).get("success").asBoolean());
		// Index 1 is a, because the move left the order as b, a.
		assertEquals("甲改", json(get("/system/dictionaryChildList").param("coding", type)).get(1).get("name").asText());

		// A deleted entry drops out of the child list, the page list and into the recycle list.
		json(get("/system/deleteDictionary").param("id", a));
		assertEquals(0, childStatus(type, "a"));
		assertEquals(List.of("b"), codings("/system/dictionaryPageListData", typeId));
		assertTrue(codings("/system/dictionaryRecycleData", typeId).contains("a"));
		json(get("/system/recoveryDictionaryRecycle").param("id", a));
		// Restoring a leaves b active, status 1.
		assertEquals(1, childStatus(type, "b"));
		json(get("/system/deleteDictionarys").param("ids", a, b));
		assertEquals(0, childStatus(type, "b"));
		assertEquals(List.of(), codings("/system/dictionaryPageListData", typeId));
		// The batch restore brings back the order b, a from before the delete, so orderNo survives
		// a trip through the bin.
		json(get("/system/recoveryDictionaryRecycles").param("ids", a, b));
		assertEquals(List.of("b", "a"), codings("/system/dictionaryPageListData", typeId));
		json(get("/system/deleteDictionarys").param("ids", a, b));
		// Only a is removed for good, so b stays in the recycle list until the bin is cleared.
		json(get("/system/deleteDictionaryRecycle").param("id", a));
		assertEquals(List.of("b"), codings("/system/dictionaryRecycleData", typeId));
		json(get("/system/clearDictionaryRecycle"));
		assertEquals(List.of(), codings("/system/dictionaryRecycleData", typeId));

		for (String page : new String[] { "/system/dictionaryManager", "/system/addDictionary", "/system/dictionaryRecycle" }) {
			mvc.perform(get(page).session(session)).andExpect(status().isOk());
		}
		// dictionaryPageList is posted, and the given parentId comes back as a model attribute.
		mvc.perform(post("/system/dictionaryPageList").param("parentId", typeId).session(session))
				.andExpect(status().isOk()).andExpect(model().attribute("parentId", typeId));
	}

	@Test
	public void codingsAreUniqueOnlyUnderOneParent() throws Exception {
		String type1 = "u1-" + u, type2 = "u2-" + u;
		save("-1", type1, "类型1");
		// A second top-level entry with the same coding is refused with the message below.
		JsonNode refused = save("-1", type1, "重复");
		assertFalse(refused.get("success").asBoolean());
		assertEquals("数据字典编码[" + type1 + "]已存在", refused.get("msg").asText());
		save("-1", type2, "类型2");
		String id1 = id(type1), id2 = id(type2);
		// x is accepted once under id1, refused the second time, and accepted again under id2.
		assertTrue(save(id1, "x", "x").get("success").asBoolean());
		assertFalse(save(id1, "x", "x").get("success").asBoolean());
		assertTrue(save(id2, "x", "x").get("success").asBoolean());
		save(id2, "y", "y");
		// Index 1 is y, because x under id2 was saved first.
		String y = rowId(id2, 1);
		// Renaming y's coding to its sibling's x is refused, while keeping its own coding passes.
		assertFalse(json(post("/system/updateDictionary").param("id", y).param("parentId", id2).param("coding", "x").param("name", "y")).get("success").asBoolean());
		assertTrue(json(post("/system/updateDictionary").param("id", y).param("parentId", id2).param("coding", "y").param("name", "y2")).get("success").asBoolean());
	}

	@Test
	public void lookupsFollowWrites() throws Exception {
		String type = "look-" + u;
		save("-1", type, "类型");
		String typeId = id(type);
		save(typeId, "c", "丙");
		// Service lookups see each write right away, both the name and the number of children in
		// the type map.
		assertEquals("丙", dictionaryService.findDictionaryName(type, "c"));
		assertEquals(1, dictionaryService.findTypeMap().get(type).size());
		String c = rowId(typeId, 0);
		json(post("/system/updateDictionary").param("id", c).param("parentId", typeId).param("coding", "c").param("name", "丁"));
		save(typeId, "d", "戊");
		assertEquals("丁", dictionaryService.findDictionaryName(type, "c"));
		assertEquals(2, dictionaryService.findTypeMap().get(type).size());
		assertEquals("戊", dictionaryService.findChildList(type).get(1).getName());
		// 另一类型下序号在前的同编码项不影响按类型查找
		save("-1", "o" + type, "类型");
		save(id("o" + type), "d", "戊");
		// The other type's d is found through rowId(..., 0), its only child, and this type's d
		// through rowId(typeId, 1), after c.
		save(rowId(id("o" + type), 0), "g", "庚");
		save(rowId(typeId, 1), "g", "己");
		assertEquals("己", dictionaryService.findChildDictionaryName(type, "d", "g"));
	}
}
