package org.calbetra.core.timer;

/**
 * 定时器执行记录
 */
public interface ITimerExecute {
}
