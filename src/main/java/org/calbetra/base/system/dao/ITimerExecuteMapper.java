/*
 * Declares the MyBatis mapper for timer executors, with paged and filtered queries, CRUD,
 * ordering, deletes, recycling, status and progress updates.
 */
package org.calbetra.base.system.dao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.calbetra.base.system.pojo.TimerExecute;
import org.calbetra.core.pojo.DeletePojo;
import org.calbetra.core.pojo.OrderNoMovePojo;
import org.calbetra.core.pojo.Page;
import org.calbetra.core.pojo.StatusPojo;

/**
 * 定时任务执行器持久层
 *
 */
public interface ITimerExecuteMapper {
    /**
     * 分页查询定时任务执行器列表
     * @param page 包含分页信息以及查询条件的page
     * @return
     */
	List<TimerExecute> findPageList(@Param("page") Page page, @Param("vo")TimerExecute vo);

	void insert(TimerExecute timerExecute);

	TimerExecute findById(@Param("id") String id);

	void updateById(TimerExecute timerExecute);

	void deleteById(TimerExecute timerExecute);

	List<TimerExecute> findList(TimerExecute timerExecute);

	TimerExecute findBefore(@Param("orderNo") Integer orderNo);

	TimerExecute findAfter(@Param("orderNo") Integer orderNo);

	/**
	 * Returns a primitive int, so a null result from the statement raises a MyBatis binding error
	 * rather than returning zero.
	 */
	int findMax(TimerExecute timerExecute);

	void updateOrderNo(OrderNoMovePojo orderNoMovePojo);

	void deleteTimerExecutes(DeletePojo deletePojo);

	void deleteRecycles(@Param("ids") String[] ids);

	void clearRecycle();

	void updateStatus(StatusPojo dto);

	void updateExeProcess(TimerExecute timerExecute);

}
