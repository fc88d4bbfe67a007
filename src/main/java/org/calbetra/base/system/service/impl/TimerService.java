/*
 * Manages timer definitions and their execution records through two mappers, and launches timer
 * jobs on a shared thread pool. Per the class-level setting, reads run without a transaction and
 * the write methods switch to a required transaction. Most writes also clear the "timerList" cache
 * that findAllList fills. A launch looks up the timer, refuses it if it is already executing,
 * resolves its handler bean by the stored name, and records the start time. It then queues a
 * TimerRunnable that is handed the handler bean, this service and the timer.
 */
package org.calbetra.base.system.service.impl;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.calbetra.base.system.dao.ITimerExecuteMapper;
import org.calbetra.base.system.dao.ITimerMapper;
import org.calbetra.base.system.pojo.Timer;
import org.calbetra.base.system.pojo.TimerExecute;
import org.calbetra.base.system.service.ITimerService;
import org.calbetra.core.annotations.Cache;
import org.calbetra.core.annotations.CacheClear;
import org.calbetra.core.exception.CalbetraException;
import org.calbetra.core.pojo.DeletePojo;
import org.calbetra.core.pojo.OrderNoMovePojo;
import org.calbetra.core.pojo.Page;
import org.calbetra.core.pojo.StatusPojo;
import org.calbetra.core.timer.ITimerExecute;
import org.calbetra.core.timer.ITimerHandlerService;
import org.calbetra.core.timer.SysTimerTask;
import org.calbetra.core.timer.TimerRunnable;
import org.calbetra.core.utils.ObjectUtils;
import org.calbetra.core.utils.SpringUtils;
import org.calbetra.core.utils.StringUtils;
import org.calbetra.core.utils.UserSession;

/**
 * 定时器实现
 * 
 * @ClassName: TimerService
 *
 */
@Service("timerService")
@Transactional(propagation = Propagation.NOT_SUPPORTED, rollbackFor = Exception.class)
public class TimerService implements ITimerService {
	@Autowired
	private ITimerMapper timerMapper;
	@Autowired
	private ITimerExecuteMapper timerExecuteMapper;

	@Override
	public Page findPageList(Page page, Timer timer) {
		// The mapper receives the page for its paging criteria, and the rows it returns become the
		// page's data.
		List<Timer> timerList = timerMapper.findPageList(page, timer);
		page.setData(timerList);
		return page;
	}

	/**
	 * Cached under "timerList" and filled again after any method marked with a clear on that name;
	 * the type argument is not read, so every call returns the same list.
	 */
	@Override
	@Cache(value = "timerList")	
	public List<Timer> findAllList(String type) {
		Timer timer = new Timer();
		// Status "2" is the value issueTimer writes when the operator is "issue", so only issued
		// timers are listed.
		timer.setSearchStatus("2");
		return timerMapper.findList(timer);
	}

	@Override
	@CacheClear(value = "timerList")
	@Transactional(propagation = Propagation.REQUIRED)
	public void saveTimer(Timer timer) {
		// A fresh id is assigned before the duplicate check, so any id supplied by the caller is
		// discarded.
		timer.setId(StringUtils.uuid());

		Timer search = new Timer();
		search.setCoding(timer.getCoding());
		// Codings must be unique; a second timer with the same coding aborts the save before
		// anything is inserted.
		if (timerMapper.findCount(search) > 0) {
			throw new CalbetraException("定时器编号[" + search.getCoding() + "]已存在");
		}

		// New timers go to the end of the display order, e.g. a current maximum of 7 gives orderNo
		// 8.
		timer.setOrderNo(timerMapper.findMax(null) + 1);
		// Without a status, the timer starts at 1, the same value issueTimer writes for any
		// operator other than "issue".
		if(ObjectUtils.isEmpty(timer.getStatus())) {
			timer.setStatus(1);
		}
		timerMapper.insert(timer);
	}

	@Override
	public Timer findById(String id) {
		return timerMapper.findById(id);
	}

	@Override
	@CacheClear(value = "timerList")
	@Transactional(propagation = Propagation.REQUIRED)
	public void updateTimer(Timer timer) {
		timerMapper.updateById(timer);
	}
	
	@Override
	@CacheClear(value = "timerList")
	@Transactional(propagation = Propagation.REQUIRED)
	public void updateTimerByCoding(Timer timer) {
		timerMapper.updateByCoding(timer);
	}

	@Override
	@CacheClear(value = "timerList")
	@Transactional(propagation = Propagation.REQUIRED)
	public void deleteTimer(String id) {
		timerMapper.deleteById(new Timer(id));
	}

	@Override
	@CacheClear(value = "timerList")
	@Transactional(propagation = Propagation.REQUIRED)
	public void deleteByCoding(String coding) {
		timerMapper.deleteByCoding(new Timer(coding));
	}

	@Override
	@CacheClear(value = "timerList")
	@Transactional(propagation = Propagation.REQUIRED)
	public void moveTimer(String id, String operator) {
		// The id must exist, because the order number is read from the loaded row.
		Timer timer = timerMapper.findById(id);
		int orderNo = timer.getOrderNo();
		// Only "down" moves the timer later; any other operator moves it earlier.
		if (operator.equals("down")) {
			Timer after = timerMapper.findAfter(orderNo);
			if (after != null) {
				// Swaps positions with the next timer, e.g. a timer at 3 and its successor at 5
				// end up at 5 and 3; nothing changes when there is no successor.
				timerMapper.updateOrderNo(
						new OrderNoMovePojo(timer.getId(), after.getOrderNo(), after.getId(), orderNo));
			}
		} else {
			Timer before = timerMapper.findBefore(orderNo);
			if (before != null) {
				timerMapper.updateOrderNo(
						new OrderNoMovePojo(timer.getId(), before.getOrderNo(), before.getId(), orderNo));
			}
		}
	}

	@Override
	@CacheClear(value = "timerList")
	@Transactional(propagation = Propagation.REQUIRED)
	public void deleteTimers(String[] ids) {
		timerMapper.deleteTimers(new DeletePojo(ids));
	}
	
	@Override
	@CacheClear(value = "timerList")
	@Transactional(propagation = Propagation.REQUIRED)
	public void deleteByCodings(String[] codings) {
		timerMapper.deleteByCodings(new DeletePojo(codings));
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void deleteRecycles(String[] ids) {
		timerMapper.deleteRecycles(ids);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void clearRecycle() {
		timerMapper.clearRecycle();
	}

	@Override
	@CacheClear(value = "timerList")
	@Transactional(propagation = Propagation.REQUIRED)
	public void recoveryRecycles(String[] ids) {
		// Restoring from the recycle bin writes status 1, which matches the default for new and
		// unissued timers.
		timerMapper.updateStatus(new StatusPojo(ids, 1));
	}
	
	@Override
	@CacheClear(value = "timerList")
	@Transactional(propagation = Propagation.REQUIRED)
	public void recoveryRecyclesByCoding(String[] codings) {
		timerMapper.updateStatusByCoding(new StatusPojo(codings, 1));
	}

	@Override
	@CacheClear(value = "timerList")
	@Transactional(propagation = Propagation.REQUIRED)
	public void initExeCount() {
		timerMapper.initExeCount(new Timer());
	}

	@Override
	@CacheClear(value = "timerList")
	@Transactional(propagation = Propagation.REQUIRED)
	public void startTimer(String id, long time) {
		Timer timer = new Timer();
		timer.setId(id);
		// The start time is the millisecond value taken by startTimerTask, so the stored time
		// matches the moment of launch.
		timer.setExeLastTime(new Date(time));
		timerMapper.startTimer(timer);
	}
	
	@Override
	@CacheClear(value = "timerList")
	@Transactional(propagation = Propagation.REQUIRED)
	public void finishTimer(String id) {
		Timer timer = new Timer();
		timer.setId(id);
		timerMapper.finishTimer(timer);
	}

	@Override
	public void startTimerTask(String id, String type) {
		Timer timer;
		// With type "coding" the argument is treated as a coding; any other type treats it as an
		// id.
		if("coding".equals(type)) {
			timer = timerMapper.findByCoding(id);
		}else {
			timer = timerMapper.findById(id);
		}
		// An exeStatus of 1 marks a run in progress, so a second launch of the same timer is
		// rejected.
		if(timer.getExeStatus() == 1) {
			throw new CalbetraException("当前定时器正在执行，请稍后重试");
		}
		
		// The timer row stores the Spring bean name of its handler, which is resolved here before
		// any state is written.
		ITimerHandlerService<ITimerExecute> bean = (ITimerHandlerService<ITimerExecute>)SpringUtils.getBean(timer.getBean());
		long time =  System.currentTimeMillis();
		
		/********其中包含开启事物*********/
		ITimerService timerService = (ITimerService) SpringUtils.getBean("timerService");
		// Going through the container bean, not this, lets the REQUIRED transaction and cache
		// clearing on startTimer take effect, because Spring proxies do not intercept self-calls.
		timerService.startTimer(timer.getId(), time);
		/********其中包含开启事物*********/
		
		SysTimerTask.timerThreadPool.execute(new TimerRunnable(bean, this, timer));
	}

	@Override
	@CacheClear(value = "timerList")
	@Transactional(propagation = Propagation.REQUIRED)
	public TimerExecute saveTimerExecute(String timerId) {
		// Each run gets its own record, starting with status 1, exeStatus 1 and progress 0,
		// stamped with the current session user's id and the current time.
		TimerExecute timerExecute = new TimerExecute();
		timerExecute.setId(StringUtils.uuid());
		timerExecute.setTimerId(timerId);
		timerExecute.setStatus(1);
		timerExecute.setExeStatus(1);
		timerExecute.setExeProgress(0d);
		timerExecute.setExePerson((String)UserSession.getUser("id"));
		timerExecute.setExeStartTime(new Date());
		timerExecuteMapper.insert(timerExecute);
		return timerExecute;
	}

	@Override
	@CacheClear(value = "timerList")
	@Transactional(propagation = Propagation.REQUIRED)
	public void updateTimerExecute(TimerExecute timerExecute) {
		timerExecuteMapper.updateById(timerExecute);
	}

	@Override
	@CacheClear(value = "timerList")
	@Transactional(propagation = Propagation.REQUIRED)
	public void updateExeProgress(String id, double progress) {
		TimerExecute timerExecute = new TimerExecute();
		timerExecute.setId(id);
		timerExecute.setExeProgress(progress);
		// Only the id and the progress are set, so the mapper's progress update has nothing else
		// to write.
		timerExecuteMapper.updateExeProcess(timerExecute);
	}

	@Override
	public Integer parseExeTime(String exeTime, String type) {
		if(ObjectUtils.isEmpty(exeTime)) {
			return null;
		}
		// With no space, indexOf gives -1, so the whole string is kept.
		exeTime = exeTime.substring(exeTime.indexOf(" ") + 1);
		String[] timeArray = exeTime.split("\\:");
		for (String time : timeArray) {
			if(time.endsWith(type)) {
				return Integer.parseInt(time.replace(type, ""));
			}
		}
		return null;
	}

	
	@Override
	@CacheClear(value = "timerList")
	@Transactional(propagation = Propagation.REQUIRED)
	public void issueTimer(String id, String operator) {
		// The operator "issue" sets status 2; anything else sets it back to 1.
		timerMapper.updateStatus(new StatusPojo(new String[] { id }, operator.equals("issue") ? 2 : 1));
	}
	@Override
	@CacheClear(value = "timerList")
	@Transactional(propagation = Propagation.REQUIRED)
	public void issueTimerByCoding(String coding, String operator) {
		timerMapper.updateStatusByCoding(new StatusPojo(new String[] { coding }, operator.equals("issue") ? 2 : 1));

	}
}
