/*
 * Logs in as admin and posts to the two tree picker endpoints, checking that the returned HTML
 * carries the requested width and height as a pixel style, e.g. 1200 and 400 give
 * width:1200px;height:400px.
 */
package org.calbetra.base.controller;

import static org.hamcrest.CoreMatchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.calbetra.base.WebTestBase;

public class AssemblyControllerTest extends WebTestBase {

	@Test
	public void treePickersAreSizedFragments() throws Exception {
		MockHttpSession session = login();
		// With prefix organ the tree element id is expected to be organTree.
		mvc.perform(post("/assembly/treeMultiStruct").session(session).param("width", "1200").param("height", "400").param("prefix", "organ"))
				.andExpect(status().isOk())
				.andExpect(content().string(containsString("width:1200px;height:400px")))
				.andExpect(content().string(containsString("id=\"organTree\"")));
		// No prefix here, so only the size is checked.
		mvc.perform(post("/assembly/treeStruct").session(session).param("width", "300").param("height", "500"))
				.andExpect(status().isOk())
				.andExpect(content().string(containsString("width:300px;height:500px")));
	}
}
