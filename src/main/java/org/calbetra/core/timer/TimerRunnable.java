/*
 * Runs one timer firing: it first stores an execution record for the timer, hands that record to
 * the handler, then writes the outcome back onto the same record and saves it. finishTimer sits in
 * finally, so the timer is ended even when saving the record or the later update throws.
 */
package org.calbetra.core.timer;

import java.util.Date;

import org.calbetra.base.system.pojo.Timer;
import org.calbetra.base.system.pojo.TimerExecute;
import org.calbetra.base.system.service.ITimerService;

/**
 * 执行一次定时器：记录执行、运行业务、保存结果并结束定时器
 */
public class TimerRunnable implements Runnable {

	private final ITimerHandlerService<ITimerExecute> handler;
	private final ITimerService timerService;
	private final Timer timer;

	public TimerRunnable(ITimerHandlerService<ITimerExecute> handler, ITimerService timerService, Timer timer) {
		this.handler = handler;
		this.timerService = timerService;
		this.timer = timer;
	}

	@Override
	public void run() {
		TimerExecute execute = null;
		try {
			execute = timerService.saveTimerExecute(timer.getId());
			try {
				handler.execute(execute);
				execute.setExeResult(1);
				execute.setExeMsg("执行成功");
			} catch (Exception e) {
				e.printStackTrace();
				execute.setExeResult(0);
				execute.setExeMsg(e.getMessage());
			}
			execute.setExeStatus(2);
			execute.setExeProgress(null);// 进度由业务经updateExeProgress写入，此处不覆盖
			execute.setExeEndTime(new Date());
			timerService.updateTimerExecute(execute);
		} finally {
			timerService.finishTimer(timer.getId());
		}
	}
}
