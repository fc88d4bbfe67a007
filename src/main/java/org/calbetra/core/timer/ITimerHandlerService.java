/*
 * Business logic a timer runs, handed the execution record typed T.
 */
package org.calbetra.core.timer;

/**
 * 定时器业务实现
 */
public interface ITimerHandlerService<T extends ITimerExecute> {
	void execute(T execute);
}
