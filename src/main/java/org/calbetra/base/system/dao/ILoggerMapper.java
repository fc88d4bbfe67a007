/*
 * Declares the MyBatis mapper that pages, inserts and backs up system log records of the core
 * Logger type.
 */
package org.calbetra.base.system.dao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.calbetra.core.pojo.Logger;
import org.calbetra.core.pojo.Page;

/**
 * 系统日志持久层
 *
 */
public interface ILoggerMapper {

	List<Logger> findPageList(@Param("page") Page page, @Param("vo") Logger vo);

	void insert(Logger logger);

    /**
     * backupPeriod is a primitive long, so it can never be passed as null.
     */
    void backupLogger(@Param("backupPeriod")long backupPeriod);

}
