/*
 * Keeps the Spring context in a static field once Spring calls setApplicationContext, so code
 * outside beans can fetch beans by name; getBean before that point throws NullPointerException.
 */
package org.calbetra.core.utils;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Spring上下文持有者
 */
public class SpringUtils implements ApplicationContextAware {

	private static ApplicationContext context;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}

	public static Object getBean(String name) {
		return context.getBean(name);
	}
}
