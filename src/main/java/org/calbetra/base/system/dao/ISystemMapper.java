package org.calbetra.base.system.dao;

/**
 * 系统持久层
 *
 */
public interface ISystemMapper {
    /**
     * 设置默认组连接数
     */
    public void setGroupConcatMaxLen();
}
