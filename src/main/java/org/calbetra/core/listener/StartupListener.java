/*
 * A servlet listener that stores the project's Chinese name in the shared cache when the web
 * context starts, then calls process on every IStartupListener bean. When an HTTP session ends, it
 * passes that session to UserSession.removeUser.
 */
package org.calbetra.core.listener;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;
import org.calbetra.core.cache.CacheFactory;
import org.calbetra.core.cache.CacheSession;
import org.calbetra.core.utils.SystemUtils;
import org.calbetra.core.utils.UserSession;

/**
 * Spring上下文启动后缓存项目中文名并执行所有IStartupListener；会话结束时减少在线人数
 */
public class StartupListener implements ServletContextListener, HttpSessionListener {

	@Override
	public void contextInitialized(ServletContextEvent event) {
		CacheSession session = CacheFactory.createCache();
		try {
			// If the configured name is null, push removes the key instead of storing it. This key
			// is one of the two that clean() keeps.
			session.push(SystemUtils.getKey("projectCnName"), SystemUtils.system("project-cn-name"));
		} finally {
			session.close();
		}
		// This call throws IllegalStateException if no root Spring context exists, so this
		// listener must run after Spring's context loader.
		WebApplicationContext context = WebApplicationContextUtils.getRequiredWebApplicationContext(event.getServletContext());
		for (IStartupListener listener : context.getBeansOfType(IStartupListener.class).values()) {
			listener.process(event);
		}
	}

	@Override
	public void contextDestroyed(ServletContextEvent event) {
	}

	@Override
	public void sessionCreated(HttpSessionEvent event) {
	}

	@Override
	public void sessionDestroyed(HttpSessionEvent event) {
		UserSession.removeUser(event.getSession());
	}
}
