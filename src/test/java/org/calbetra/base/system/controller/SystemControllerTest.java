/*
 * Covers the system operation page and its two actions, clearing caches and reloading mapper SQL,
 * as the administrator. The first test changes a parameter behind the service's back to show that
 * reads come from a cache until it is cleared, and that clearing also resets the session user's
 * menu and favorites. The second test edits the mapper XML on the classpath, reloads it and checks
 * that a query returns the new result, restoring the file and reloading again in finally.
 */
package org.calbetra.base.system.controller;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.UUID;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.calbetra.base.WebTestBase;
import org.calbetra.base.system.pojo.User;
import org.calbetra.base.system.service.IParameterService;
import org.calbetra.core.utils.SystemUtils;

/**
 * 系统操作(J16)：页面、清除缓存、重新加载已部署映射文件中的sql
 */
public class SystemControllerTest extends WebTestBase {

	/**
	 * Reads parameter values through the service, so results may come from its cache.
	 */
	@Autowired
	private IParameterService parameterService;
	@Autowired
	private DataSource dataSource;

	@Test
	public void cleanupCacheShowsChangesMadeBesideTheProgram() throws Exception {
		MockHttpSession session = login();
		// The page must link to both actions it offers.
		mvc.perform(get("/system/systemOperator").session(session))
				.andExpect(content().string(containsString("/system/refreshMybatis")))
				.andExpect(content().string(containsString("/system/cleanupCache")));
		// A random coding keeps runs from clashing with each other.
		String coding = "cache-" + UUID.randomUUID().toString().substring(0, 8);
		mvc.perform(post("/system/saveParameter").session(session).param("coding", coding).param("name", "参数").param("value", "旧值"));
		// This first read through the service fills its cache with the old value.
		assertEquals("旧值", parameterService.findParameterValue(coding));
		// The update goes straight to the table, so the cached old value is still returned next.
		new JdbcTemplate(dataSource).update("UPDATE sys_parameter SET value = '新值' WHERE coding = ?", coding);
		assertEquals("旧值", parameterService.findParameterValue(coding));
		// Gives the session user empty lists so the test can see cache clearing set them to null.
		User user = (User) session.getAttribute("login-user");
		user.setMenuList(new ArrayList<>());
		user.setFavoriteList(new ArrayList<>());
		// The reply must be exactly the success object.
		mvc.perform(get("/system/cleanupCache").session(session)).andExpect(content().string("{\"success\":true}"));
		assertEquals("新值", parameterService.findParameterValue(coding));
		assertNull(user.getMenuList());
		assertNull(user.getFavoriteList());
		// 项目名称和在线人数不随缓存清理
		mvc.perform(get("/login")).andExpect(content().string(containsString("<h2>" + SystemUtils.system("project-cn-name") + "</h2>")));
		mvc.perform(get("/plate").session(session)).andExpect(content().string(not(containsString("后台在线人数：0"))));
	}

	@Test
	public void refreshMybatisSwapsAnEditedStatement() throws Exception {
		MockHttpSession session = login();
		// The mapper file is read from the test classpath, the copy the running program loads.
		File file = new File(getClass().getResource("/mapper/system/ParameterMapper.xml").toURI());
		String original = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		// If the exact statement text is not found, edited equals original and the check after
		// reloading fails.
		String edited = original.replace("SELECT * FROM sys_parameter WHERE id = #{id}", "SELECT id, 'refreshed' AS name FROM sys_parameter WHERE id = #{id}");
		try {
			Files.write(file.toPath(), edited.getBytes("UTF-8"));
			// The file has changed, but the old statement stays in use until a reload.
			assertEquals("站点描述", parameterService.findById("1").getName());
			mvc.perform(get("/system/refreshMybatis").session(session)).andExpect(content().string("{\"success\":true}"));
			assertEquals("refreshed", parameterService.findById("1").getName());
		} finally {
			Files.write(file.toPath(), original.getBytes("UTF-8"));
			mvc.perform(get("/system/refreshMybatis").session(session));
		}
		assertEquals("站点描述", parameterService.findById("1").getName());
	}
}
