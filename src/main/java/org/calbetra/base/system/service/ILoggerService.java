/*
 * Declares the log contract: a paged query by a Logger filter, saving one Logger, and a
 * no-argument backup operation.
 */
package org.calbetra.base.system.service;

import org.springframework.stereotype.Service;
import org.calbetra.core.pojo.Logger;
import org.calbetra.core.pojo.Page;

/**
 * 日志service
 */
@Service
public interface ILoggerService {
	
	public Page findPageList(Page page, Logger logger);

	public void saveLogger(Logger logger);
	
	public void backupLogger();

}
