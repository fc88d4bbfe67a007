/*
 * Exercises the flow designer endpoints with an admin session: design and editor views, rejection
 * of node types that look like paths, and the organ, position and employee trees, whose dictionary
 * entries are saved through IFlowDictionaryService and then looked for at the front of each tree.
 */
package org.calbetra.base.flow.controller;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.calbetra.base.WebTestBase;
import org.calbetra.base.flow.pojo.FlowDictionary;
import org.calbetra.base.flow.service.IFlowDictionaryService;
import org.calbetra.core.utils.JsonUtils;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;

public class FlowControllerTest extends WebTestBase {

	@Autowired
	private IFlowDictionaryService flowDictionaryService;

	@Test
	public void designPageAndEditors() throws Exception {
		MockHttpSession session = login();
		// The design page must render the flow-design view and reference the node editor URL.
		mvc.perform(get("/flow/flowDesign").session(session)).andExpect(view().name("flow/design/flow-design"))
				.andExpect(content().string(containsString("/flow/editFlowNode")));
		mvc.perform(post("/flow/editFlow").session(session).param("id", "f1")).andExpect(content().string(containsString("flowForm")));
		for (String type : new String[] {"start", "task", "jointly", "route", "sub", "end"}) {
			// Each type picks the view edit-node-<type>, and the name n<1> must come back
			// HTML-escaped in the value attribute.
			mvc.perform(post("/flow/editFlowNode").session(session).param("dataJson", "{\"type\":\"" + type + "\",\"name\":\"n<1>\"}"))
					.andExpect(view().name("flow/design/edit-node-" + type)).andExpect(model().attributeExists("node"))
					.andExpect(content().string(containsString("value=\"n&lt;1&gt;\"")));
		}
		// confirm is expected both in the model and inside the page's fn('...') call.
		mvc.perform(post("/flow/flowProcessObjectForm").session(session).param("confirm", "FD.ok"))
				.andExpect(model().attribute("confirm", "FD.ok")).andExpect(content().string(containsString("fn('FD.ok')")));
		// An empty JSON object must give exactly {"success":true}.
		mvc.perform(post("/flow/updateFlow").session(session).param("dataJson", "{}")).andExpect(content().string("{\"success\":true}"));
	}

	@Test
	public void nodeTypeWithPathIsRefused() throws Exception {
		MockHttpSession session = login();
		for (String type : new String[] {"../x", "a/b", ".."}) {
			try {
				// MockMvc rethrows an exception the handler lets escape wrapped in a servlet
				// exception, so its cause is what gets checked.
				mvc.perform(post("/flow/editFlowNode").session(session).param("dataJson", "{\"type\":\"" + type + "\"}"));
				// AssertionError is an Error, not an Exception, so the catch below does not
				// swallow it and the test fails when a type is accepted.
				throw new AssertionError("accepted " + type);
			} catch (Exception e) {
				assertTrue(e.getCause() instanceof IllegalArgumentException);
			}
		}
	}

	/** 各树把流程字典条目放在最前，flow-jointly 去掉编码含 curr 的条目 */
	@Test
	public void treesPutDictionaryEntriesFirst() throws Exception {
		MockHttpSession session = login();
		// A random tag keeps this run's codings apart from entries already in the dictionary.
		String tag = UUID.randomUUID().toString();
		// Each pair is the dictionary type and the tree name, e.g. org and organ means GET
		// /flow/organTree read from organList.
		String[][] trees = {{"org", "organ"}, {"position", "position"}, {"employee", "employee"}};
		for (String[] tree : trees) {
			for (String coding : new String[] {"curr-" + tag, "starter-" + tag}) {
				FlowDictionary entry = new FlowDictionary();
				entry.setType(tree[0]);
				entry.setCoding(coding);
				entry.setName(coding);
				flowDictionaryService.saveDictionary(entry);
			}
			FlowDictionary search = new FlowDictionary();
			search.setType(tree[0]);
			// entries counts every dictionary entry of this type, older ones included; the new
			// ones must sit within that many leading ids.
			int entries = flowDictionaryService.findList(search).size();
			// The flow-jointly tree drops codings containing curr, so its dictionary block is this
			// smaller count.
			int jointlyEntries = (int) flowDictionaryService.findList(search).stream().filter(d -> !d.getCoding().contains("curr")).count();

			List<String> ids = treeIds(session, tree[1], "flow-node");
			assertTrue(ids.indexOf("curr-" + tag) >= 0 && ids.indexOf("curr-" + tag) < entries);
			assertTrue(ids.indexOf("starter-" + tag) >= 0 && ids.indexOf("starter-" + tag) < entries);
			// The tree must start with the first entry findList returns, so its order follows the
			// service.
			assertEquals(flowDictionaryService.findList(search).get(0).getCoding(), ids.get(0));
			ids = treeIds(session, tree[1], "flow-jointly");
			assertFalse(ids.contains("curr-" + tag));
			assertTrue(ids.indexOf("starter-" + tag) >= 0 && ids.indexOf("starter-" + tag) < jointlyEntries);
		}
	}

	@SuppressWarnings("unchecked")
	private List<String> treeIds(MockHttpSession session, String tree, String type) throws Exception {
		// The response must report success before its list is read.
		String json = mvc.perform(get("/flow/" + tree + "Tree").session(session).param("type", type))
				.andExpect(content().string(containsString("\"success\":true"))).andReturn().getResponse().getContentAsString();
		Map<String, Object> result = JsonUtils.toJava(json, Map.class);
		// Ids are compared with codings, so dictionary nodes are expected to use their coding as
		// id.
		return ((List<Map<String, Object>>) result.get(tree + "List")).stream().map(m -> (String) m.get("id")).toList();
	}
}
