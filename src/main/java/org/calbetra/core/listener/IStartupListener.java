/*
 * StartupListener calls process on each bean of this type once, when the web context starts.
 */
package org.calbetra.core.listener;

import javax.servlet.ServletContextEvent;

/**
 * 系统启动时执行
 */
public interface IStartupListener {
	void process(ServletContextEvent event);
}
