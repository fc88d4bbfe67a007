/*
 * Declares the MyBatis mapper for timers. It covers paged and filtered queries, lookup, update,
 * delete and status by either id or coding, ordering, batch deletes, recycling and run-state
 * updates.
 */
package org.calbetra.base.system.dao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.calbetra.base.system.pojo.Timer;
import org.calbetra.core.pojo.DeletePojo;
import org.calbetra.core.pojo.OrderNoMovePojo;
import org.calbetra.core.pojo.Page;
import org.calbetra.core.pojo.StatusPojo;

/**
 * 定时任务持久层
 *
 */
public interface ITimerMapper {
    /**
     * 分页查询定时任务列表
     * @param page 包含分页信息以及查询条件的page
     * @return
     */
	List<Timer> findPageList(@Param("page") Page page, @Param("vo")Timer vo);

	void insert(Timer timer);

	Timer findById(@Param("id") String id);

	/**
	 * coding is a second key next to id. The return type is a single Timer, so no match yields
	 * null and more than one match raises a MyBatis error.
	 */
	Timer findByCoding(@Param("coding") String coding);

	void updateById(Timer timer);

	void updateByCoding(Timer timer);

	void deleteById(Timer timer);

	void deleteByCoding(Timer timer);

	List<Timer> findList(@Param("vo")Timer vo);

	Timer findBefore(@Param("orderNo") Integer orderNo);

	Timer findAfter(@Param("orderNo") Integer orderNo);

	int findMax(Timer timer);

	int findCount(@Param("vo") Timer vo);

	void updateOrderNo(OrderNoMovePojo orderNoMovePojo);

	void deleteTimers(DeletePojo deletePojo);

	/**
	 * Takes the same DeletePojo type as deleteTimers; only the mapped statement it binds to
	 * differs.
	 */
	void deleteByCodings(DeletePojo deletePojo);

	void deleteRecycles(@Param("ids") String[] ids);

	void clearRecycle();

	void updateStatus(StatusPojo dto);

	/**
	 * Takes the same StatusPojo type as updateStatus; the two differ only in the mapped statement
	 * they bind to.
	 */
	void updateStatusByCoding(StatusPojo dto);

	/**
	 * 设置执行数量
	 * @param timer
	 */
	void initExeCount(Timer timer);

	/**
	 * 启动定时任务
	 * @param timer
	 */
	void startTimer(Timer timer);

	/**
	 * 结束定时任务
	 * @param timer
	 */
	void finishTimer(Timer timer);
}
