/*
 * Declares the timed-task contract. Timers are handled by id and also by coding, and update,
 * delete, batch delete and recycle recovery are offered in both forms. Each run is a TimerExecute:
 * saveTimerExecute creates one for a timer id, and updateTimerExecute and updateExeProgress later
 * record it and a double progress. issueTimer and issueTimerByCoding send a task to the middle
 * platform, either pushing it or starting it there.
 */
package org.calbetra.base.system.service;

import java.util.List;

import org.springframework.stereotype.Service;
import org.calbetra.base.system.pojo.Timer;
import org.calbetra.base.system.pojo.TimerExecute;
import org.calbetra.core.pojo.Page;

/**
 * 定时任务service
 */
@Service
public interface ITimerService {
	
	public Page findPageList(Page page, Timer timer);
	
	/**
	 * Takes a user id, unlike the other list queries.
	 */
	public List<Timer> findAllList(String userId);

	public void saveTimer(Timer timer);

	public Timer findById(String id);

	public void updateTimer(Timer timer);

	/**
	 * 根据编码更新数据表中的定时任务信息
	 */
	public void updateTimerByCoding(Timer timer);
	
	public void deleteTimer(String id);

	/**
	 * 根据流程编码删除定时任务信息
	 */
	public void deleteByCoding(String coding);
	
	public void moveTimer(String id,String operator);

	public void deleteTimers(String[] ids);

	/**
	 * 删除多个编码的定时器
	 */
	public void deleteByCodings(String[] codings);
	
	public void deleteRecycles(String[] ids);
	
	public void clearRecycle();
	
	public void recoveryRecycles(String[] ids);

	/**
	 * 根据编码批量恢复定时器
	 */
	public void recoveryRecyclesByCoding(String[] codings);

	public void initExeCount();
	
	public void startTimer(String timerId, long time);

	public void finishTimer(String timerId);

	/**
	 * 立即跑定时任务(批量)
	 */
	public void startTimerTask(String id, String type);
	
	public TimerExecute saveTimerExecute(String timerId);

	public void updateTimerExecute(TimerExecute execute);
		
	public void updateExeProgress(String exeId, double progress);
	
	/**
	 * Converts an execution-time string, read according to its type, into an Integer.
	 */
	public Integer parseExeTime(String exeTime, String type);
	
	/**
	 * 下发定时任务到中台执行
	 * @param timerId id
	 * @param target push-推送中台 start-中台启动
	 */
	public void issueTimer(String timerId, String target);
	
	/**
	 * 下发定时任务到中台执行(编码)
	 * @param coding 编码
	 * @param type push-推送中台 start-中台启动
	 */
	public void issueTimerByCoding(String coding, String type);

}
