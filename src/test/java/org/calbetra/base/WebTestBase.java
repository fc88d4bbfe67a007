/*
 * Base for controller tests: each test gets a MockMvc over the real web application context, the
 * startup listener runs once per JVM, and login posts credentials to /logon and returns the
 * session used for that request.
 */
package org.calbetra.base;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.calbetra.core.listener.StartupListener;

/**
 * 测试基类：真实的Spring配置(测试库见pom的test.db)，MockMvc，管理员登录
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:spring/applicationContext.xml")
public abstract class WebTestBase {

	/**
	 * Static so the flag outlives the per-test instances JUnit creates; an instance field would
	 * rerun the listener before every test.
	 */
	private static boolean started;

	@Autowired
	protected WebApplicationContext context;
	@Autowired
	protected ServletContext servletContext;

	protected MockMvc mvc;

	@Before
	public void setUpMvc() {
		// DispatcherServlet 映射在 "/"：servletPath 为整个路径，与容器中一致
		mvc = MockMvcBuilders.webAppContextSetup(context).defaultRequest(get("/").with(request -> {
			request.setServletPath(request.getRequestURI());
			return request;
		})).build();
		if (!started) {
			// Called by hand because MockMvc starts no servlet container, so no context listener
			// would fire otherwise.
			new StartupListener().contextInitialized(new ServletContextEvent(servletContext));
			started = true;
		}
	}

	/** 以管理员登录，返回其会话 */
	protected MockHttpSession login() throws Exception {
		return login("admin", "admin123");
	}

	protected MockHttpSession login(String username, String password) throws Exception {
		MockHttpSession session = new MockHttpSession();
		// The response is not checked, so callers get the session whether or not the login
		// succeeded.
		mvc.perform(post("/logon").session(session).param("username", username).param("password", password));
		return session;
	}
}
