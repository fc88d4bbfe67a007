/*
 * Integration tests drive the flow-position endpoints through MockMvc and check the stored rows
 * through IFlowDictionaryService. Before each test, a login stores the session that json()
 * attaches to every request. json() parses the reply body into a Map, data() takes its "data"
 * list, and add() posts a save and then reads the new row back through the service. Every coding
 * carries a random UUID, so rows left by earlier runs never meet the uniqueness checks or the
 * coding filters. The tests cover page rendering, save and update, refusal of a duplicate coding,
 * moving up and down, and the recycle-bin life cycle.
 */
package org.calbetra.base.flow.controller;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.calbetra.base.WebTestBase;
import org.calbetra.base.flow.pojo.FlowDictionary;
import org.calbetra.base.flow.service.IFlowDictionaryService;
import org.calbetra.core.utils.JsonUtils;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

public class FlowPositionControllerTest extends WebTestBase {

	@Autowired
	private IFlowDictionaryService flowDictionaryService;

	private MockHttpSession session;

	@Before
	public void signIn() throws Exception {
		// A fresh session is taken before each test, and json() depends on it being set.
		session = login();
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> json(MockHttpServletRequestBuilder request) throws Exception {
		// The whole body is read as a string and converted to a Map, so a reply that is not JSON
		// fails here rather than at an assertion.
		return JsonUtils.toJava(mvc.perform(request.session(session)).andReturn().getResponse().getContentAsString(), Map.class);
	}

	private List<?> data(MockHttpServletRequestBuilder request) throws Exception {
		// The cast assumes "data" holds a JSON array, and a reply without that key yields null.
		return (List<?>) json(request).get("data");
	}

	/** 保存一个流程职位，返回其记录 */
	private FlowDictionary add(String coding, String parentId) throws Exception {
		// The save posts type "org", but the lookup below filters on "position", so the helper
		// only finds the row if it is stored as a position.
		assertEquals(true, json(post("/flow/saveFlowPosition").param("coding", coding).param("name", "职位" + coding)
				.param("parentId", parentId).param("type", "org")).get("success"));
		FlowDictionary search = new FlowDictionary();
		search.setCoding(coding);
		search.setType("position");
		// An empty parentId is posted as it is but looked up as "-1", so add(c, "") and add(c,
		// "-1") both look for the same top-level row.
		search.setParentId(parentId.isEmpty() ? "-1" : parentId);
		// The UUID in the coding keeps the match to one row, and no match throws
		// IndexOutOfBoundsException.
		return flowDictionaryService.findList(search).get(0);
	}

	private FlowDictionary find(String id) {
		// Returns null once a row is deleted for good, which the recycle test relies on.
		return flowDictionaryService.findById(id, "position");
	}

	@Test
	public void positionPagesSaveAndUpdate() throws Exception {
		String coding = "fp" + UUID.randomUUID();
		mvc.perform(get("/flow/flowPositionPageList").session(session).param("parentId", "-1"))
				.andExpect(view().name("flow/flowPosition/flowPosition-list")).andExpect(content().string(containsString("flowPositionPageListData")));
		mvc.perform(get("/flow/addFlowPosition").session(session).param("parentId", "-1"))
				.andExpect(content().string(containsString("/flow/saveFlowPosition")));
		FlowDictionary position = add(coding, "");
		assertEquals("position", position.getType());
		assertEquals("-1", position.getParentId());
		// The coding filter is expected to return just the row saved above, with the same id the
		// service reported.
		List<?> rows = data(post("/flow/flowPositionPageListData").param("coding", coding));
		assertEquals(1, rows.size());
		assertEquals(position.getId(), ((Map<?, ?>) rows.get(0)).get("id"));
		mvc.perform(get("/flow/editFlowPosition").session(session).param("id", position.getId()))
				.andExpect(content().string(containsString("value=\"" + coding + "\"")));
		// Both name and value change in one update, and each is then re-read through the service
		// rather than taken from the reply.
		assertEquals(true, json(post("/flow/updateFlowPosition").param("id", position.getId()).param("coding", coding)
				.param("name", "新名称").param("value", "v1")).get("success"));
		assertEquals("新名称", find(position.getId()).getName());
		assertEquals("v1", find(position.getId()).getValue());
		mvc.perform(get("/flow/flowPositionRecycle").session(session))
				.andExpect(content().string(containsString("flowPositionRecycleData")));
	}

	@Test
	public void duplicateCodingUnderSameParentAndTypeIsRefused() throws Exception {
		String coding = "dup" + UUID.randomUUID();
		FlowDictionary first = add(coding, "-1");
		// This second save sends no parentId, yet it is refused against the root-level first row,
		// so a missing parent counts as the root.
		Map<String, Object> result = json(post("/flow/saveFlowPosition").param("coding", coding).param("name", "again"));
		assertEquals(false, result.get("success"));
		assertEquals("编码[" + coding + "]已存在", result.get("msg"));
		// 其他上级或其他类型下可重复
		FlowDictionary child = add(coding, first.getId());
		assertEquals("," + first.getId() + ",", child.getParentIds());
		FlowDictionary org = new FlowDictionary();
		org.setCoding(coding);
		org.setType("org");
		// This saves directly through the service with type "org", so the test only fails here if
		// the save throws.
		flowDictionaryService.saveDictionary(org);
	}

	@Test
	public void moveRecycleRestoreAndDeleteForGood() throws Exception {
		String tag = UUID.randomUUID().toString();
		// Three siblings are saved in a row under the root and get consecutive orderNo values, for
		// example 5, 6 and 7.
		FlowDictionary a = add("a" + tag, "-1"), b = add("b" + tag, "-1"), c = add("c" + tag, "-1");
		assertEquals(a.getOrderNo() + 1, (int) b.getOrderNo());
		// Moving b up takes a's place (6 becomes 5) and moving down returns it to 6; the replies
		// are not checked, only the stored order.
		mvc.perform(get("/flow/moveFlowPosition").session(session).param("id", b.getId()).param("operator", "up"));
		assertEquals(a.getOrderNo(), find(b.getId()).getOrderNo());
		mvc.perform(get("/flow/moveFlowPosition").session(session).param("id", b.getId()).param("operator", "down"));
		assertEquals(b.getOrderNo(), find(b.getId()).getOrderNo());

		// Single and batch deletes both send rows to the recycle bin. The tag alone matches all
		// three codings ("a"+tag and so on), so the coding filter matches a part of the coding.
		mvc.perform(get("/flow/deleteFlowPosition").session(session).param("id", a.getId()));
		mvc.perform(get("/flow/deleteFlowPositions").session(session).param("ids", b.getId(), c.getId()));
		assertEquals(0, data(post("/flow/flowPositionPageListData").param("coding", tag)).size());
		List<?> recycled = data(post("/flow/flowPositionRecycleData").param("coding", tag));
		assertEquals(3, recycled.size());
		assertEquals(0, ((Map<?, ?>) recycled.get(0)).get("status"));

		// Restoring, single or batch, sets status back to 1.
		mvc.perform(get("/flow/recoveryFlowPositionRecycle").session(session).param("id", a.getId()));
		mvc.perform(get("/flow/recoveryFlowPositionRecycles").session(session).param("ids", b.getId()));
		assertEquals(1, (int) find(a.getId()).getStatus());
		assertEquals(1, (int) find(b.getId()).getStatus());
		// Deleting a live row through the recycle endpoint leaves it untouched.
		mvc.perform(get("/flow/deleteFlowPositionRecycle").session(session).param("id", a.getId()));
		assertEquals(1, (int) find(a.getId()).getStatus());	// 只删回收站中的
		// The rows have to be recycled again first, because the permanent delete only acts on rows
		// in the bin.
		mvc.perform(get("/flow/deleteFlowPositions").session(session).param("ids", a.getId(), b.getId()));
		assertEquals(true, json(get("/flow/deleteFlowPositionRecycles").param("ids", a.getId(), b.getId())).get("success"));
		assertEquals(null, find(a.getId()));
		assertEquals(null, find(b.getId()));
		// c has stayed in the bin since the batch delete, so clearing the bin removes it for good.
		assertEquals(true, json(get("/flow/clearFlowPositionRecycle")).get("success"));
		assertEquals(null, find(c.getId()));
	}
}
