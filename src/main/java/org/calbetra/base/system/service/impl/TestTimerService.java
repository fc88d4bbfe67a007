/*
 * Timer task handler that simulates a long job. It reports progress through ITimerService in ten
 * steps of 10, with a one-minute pause before each step, so a full run takes about ten minutes.
 * Any exception, including an interrupted sleep, ends the run and is rethrown as a
 * CalbetraException carrying only the original message.
 */
package org.calbetra.base.system.service.impl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.calbetra.base.system.pojo.TimerExecute;
import org.calbetra.base.system.service.ITimerService;
import org.calbetra.core.exception.CalbetraException;
import org.calbetra.core.timer.ITimerHandlerService;

/**
 * <b>Description:</b><br>
 * 测试定时任务处理Service
 */
@Service("testTimerService")
public class TestTimerService implements ITimerHandlerService<TimerExecute> {

    /**
     * 定时任务Service接口
     */
    @Autowired
    private ITimerService timerService;

    /**
     * 执行
     *
     * @param timerExecute 定时任务
     */
    @Override
    public void execute(TimerExecute timerExecute) {
        try {
            System.out.println("执行测试开始");
            // Each pause is 1000 * 60 milliseconds, which is 60 seconds.
            Thread.sleep(1000 * 60);
            System.out.println("执行测试进度10");
            // Progress is stored against the execution's id as a percentage, so the last value
            // written shows how far a stopped run got.
            timerService.updateExeProgress(timerExecute.getId(), 10.0);
            Thread.sleep(1000 * 60);
            System.out.println("执行测试进度20");
            timerService.updateExeProgress(timerExecute.getId(), 20.0);
            Thread.sleep(1000 * 60);
            System.out.println("执行测试进度30");
            timerService.updateExeProgress(timerExecute.getId(), 30.0);
            Thread.sleep(1000 * 60);
            System.out.println("执行测试进度40");
            timerService.updateExeProgress(timerExecute.getId(), 40.0);
            Thread.sleep(1000 * 60);
            System.out.println("执行测试进度50");
            timerService.updateExeProgress(timerExecute.getId(), 50.0);
            Thread.sleep(1000 * 60);
            System.out.println("执行测试进度60");
            timerService.updateExeProgress(timerExecute.getId(), 60.0);
            Thread.sleep(1000 * 60);
            System.out.println("执行测试进度70");
            timerService.updateExeProgress(timerExecute.getId(), 70.0);
            Thread.sleep(1000 * 60);
            System.out.println("执行测试进度80");
            timerService.updateExeProgress(timerExecute.getId(), 80.0);
            Thread.sleep(1000 * 60);
            System.out.println("执行测试进度90");
            timerService.updateExeProgress(timerExecute.getId(), 90.0);
            Thread.sleep(1000 * 60);
            System.out.println("执行测试进度100");
            timerService.updateExeProgress(timerExecute.getId(), 100.0);
        } catch (Exception e) {
            // The stack trace goes to standard error, because the CalbetraException thrown next
            // keeps only the message and not the cause.
            e.printStackTrace();
            throw new CalbetraException(e.getMessage());
        }
    }
}
