/*
 * Builds one operation log row for a request to a method marked with JLogger and saves it through
 * the loggerService bean.
 */
package org.calbetra.core.logger;

import java.lang.reflect.Method;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.calbetra.base.system.service.ILoggerService;
import org.calbetra.core.annotations.JLogger;
import org.calbetra.core.pojo.Logger;
import org.calbetra.core.utils.SpringUtils;
import org.calbetra.core.utils.StringUtils;
import org.calbetra.core.utils.UserSession;

/**
 * 记录带JLogger的请求
 */
public class LoggerHandler {

	public static void parseLogger(HttpServletRequest request, Method method, JLogger jlogger) {
		Logger logger = new Logger();
		logger.setId(StringUtils.uuid());
		// getServletPath leaves out the context path, so the same action logs the same url under
		// any deployment name.
		logger.setUrl(request.getServletPath());
		logger.setDescription(jlogger.value());
		logger.setUserId((String) UserSession.getUser("id"));
		logger.setUsername((String) UserSession.getUser("username"));
		// The creator is the acting user, so it follows whatever UserSession returns for the id.
		logger.setCreatePerson(logger.getUserId());
		logger.setIp(request.getRemoteAddr());
		logger.setCreateTime(new Date());
		logger.setStatus(1);
		ILoggerService loggerService = (ILoggerService) SpringUtils.getBean("loggerService");
		loggerService.saveLogger(logger);
	}
}
