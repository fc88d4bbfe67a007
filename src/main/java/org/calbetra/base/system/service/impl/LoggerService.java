/*
 * Pages and inserts system log records through ILoggerMapper and starts a log backup using the
 * period read from the system setting "logger-backup-period". No transaction annotation is
 * declared here.
 */
package org.calbetra.base.system.service.impl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.calbetra.base.system.dao.ILoggerMapper;
import org.calbetra.base.system.service.ILoggerService;
import org.calbetra.core.pojo.Logger;
import org.calbetra.core.pojo.Page;
import org.calbetra.core.utils.NumberUtils;
import org.calbetra.core.utils.SystemUtils;

/**
 * 系统日志
 * 
 */
@Service("loggerService")
public class LoggerService implements ILoggerService {

  @Autowired
  private ILoggerMapper loggerMapper;

  @Override
  public Page findPageList(Page page, Logger logger) {
    List<Logger> loggerList = loggerMapper.findPageList(page, logger);
    page.setData(loggerList);
    return page;
  }

  @Override
  public void saveLogger(Logger logger) {
    loggerMapper.insert(logger);
  }

  @Override
  public void backupLogger() {
    // NumberUtils.calc turns the setting into a number, and longValue gives the whole number that
    // the mapper receives.
    long backupPeriod = NumberUtils.calc(SystemUtils.system("logger-backup-period")).longValue();
    loggerMapper.backupLogger(backupPeriod);
  }
}
