/*
 * Exercises the workbench favorites as the administrator: reading the menu and saved favorite ids,
 * saving a new set, the favorites block on the home page, and moving and deleting entries. A
 * helper cuts the favorites block out of the home page HTML, and another lists purview and
 * favorite ids in list order. Rows seeded for a second user check that moves and deletes reach
 * only the signed-in user's favorites.
 */
package org.calbetra.base.workbench.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.RequestBuilder;
import org.calbetra.base.WebTestBase;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

public class FavoriteControllerTest extends WebTestBase {

	private JsonNode call(RequestBuilder request) throws Exception {
		// Decodes the reply as UTF-8 so the Chinese text compares correctly.
		return new ObjectMapper().readTree(mvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8));
	}

	private String homeFavorites(MockHttpSession session) throws Exception {
		String html = mvc.perform(get("/index").session(session)).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
		// Takes the HTML from the favorites element to its closing list tag; if the element is
		// missing, indexOf gives -1 and substring throws.
		return html.substring(html.indexOf("id=\"favorites\""), html.indexOf("</ul>", html.indexOf("id=\"favorites\"")));
	}

	/** 收藏列表中的权限ID与收藏ID，按顺序 */
	private List<String[]> favorites(MockHttpSession session) throws Exception {
		List<String[]> list = new ArrayList<>();
		for (JsonNode row : call(post("/workbench/favoritePageListData").session(session)).get("data")) {
			// Each entry holds the purview id first and the favorite id second.
			list.add(new String[] { row.get("purviewId").asText(), row.get("id").asText() });
		}
		return list;
	}

	/**
	 * Adds a comma after every id, so P4 and P5 give P4,P5, and an empty list gives an empty
	 * string.
	 */
	private String purviewIds(List<String[]> list) {
		StringBuilder ids = new StringBuilder();
		for (String[] row : list) {
			ids.append(row[0]).append(',');
		}
		return ids.toString();
	}

	@Test
	public void savingFavoritesReplacesTheSetShownOnTheHomePage() throws Exception {
		MockHttpSession session = login();
		JsonNode read = call(get("/workbench/readMyFavorite").session(session));
		assertTrue(read.get("menuList").size() > 5);
		// The saved ids come back in the order given.
		assertTrue(call(post("/workbench/saveMyFavorite").session(session).param("ids", "P4,P7")).get("success").asBoolean());
		assertEquals("P4,P7", call(get("/workbench/readMyFavorite").session(session)).get("favoriteIds").asText());
		String home = homeFavorites(session);
		assertTrue(home.contains("我的收藏列表") && home.contains("流程设计"));

		// Saving P5 replaces the earlier set rather than adding to it, so the earlier entries
		// leave the home page.
		call(post("/workbench/saveMyFavorite").session(session).param("ids", "P5"));
		home = homeFavorites(session);
		assertTrue(home, home.contains("我的主页板块") && !home.contains("我的收藏列表") && !home.contains("流程设计"));
		assertEquals("P5,", purviewIds(favorites(session)));
	}

	/** 另一用户的收藏(序号1至4)不随本用户的移动、删除而改变 */
	@Test
	public void favoritesMoveAndDelete() throws Exception {
		JdbcTemplate jdbc = new JdbcTemplate(context.getBean(DataSource.class));
		String other = UUID.randomUUID().toString().substring(0, 8);
		// Seeds four favorites for another user with order numbers 1 to 4 and status 1.
		for (int i = 1; i <= 4; i++) {
			jdbc.update("INSERT INTO wb_favorite (id, employee_id, purview_id, order_no, status) VALUES (?, ?, 'P4', ?, 1)", other + i, other, i);
		}
		MockHttpSession session = login();
		call(post("/workbench/saveMyFavorite").session(session).param("ids", "P4,P5,P7"));
		List<String[]> list = favorites(session);
		assertEquals("P4,P5,P7,", purviewIds(list));
		// Index 2 is P7; moving it up gives P4, P7, P5.
		call(get("/workbench/moveFavorite").session(session).param("id", list.get(2)[1]).param("operator", "up"));
		assertEquals("P4,P7,P5,", purviewIds(favorites(session)));
		// Index 0 is P4; moving it down gives P7, P4, P5.
		call(get("/workbench/moveFavorite").session(session).param("id", list.get(0)[1]).param("operator", "down"));
		assertEquals("P7,P4,P5,", purviewIds(favorites(session)));
		// Index 1 is P5, which is last, so this move is not checked.
		call(get("/workbench/moveFavorite").session(session).param("id", list.get(1)[1]).param("operator", "down"));
		// Deleting the other user's ids from this session must change nothing: each row still
		// reads order then status as 11, 21, 31 and 41.
		call(get("/workbench/deleteFavorite").session(session).param("id", other + 1));
		call(get("/workbench/deleteFavorites").session(session).param("ids", other + 2, other + 3));
		assertEquals(List.of("11", "21", "31", "41"), jdbc.queryForList("SELECT CONCAT(order_no, status) FROM wb_favorite WHERE employee_id = ? ORDER BY id", String.class, other));

		// Deleting P4 leaves P7 then P5, and the home page list follows.
		call(get("/workbench/deleteFavorite").session(session).param("id", list.get(0)[1]));
		assertEquals("P7,P5,", purviewIds(favorites(session)));
		assertTrue(homeFavorites(session).contains("流程设计") && !homeFavorites(session).contains("我的收藏列表"));
		// Deleting the last two by ids leaves no favorites.
		call(get("/workbench/deleteFavorites").session(session).param("ids", list.get(1)[1], list.get(2)[1]));
		assertEquals("", purviewIds(favorites(session)));
	}
}
