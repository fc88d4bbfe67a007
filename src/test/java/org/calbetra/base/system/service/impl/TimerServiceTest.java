/*
 * Runs a timer end to end: a handler bean is registered under a random name, a timer pointing at
 * it is saved and started by coding, and the test polls until the timer reports status 2. It then
 * reads the single execution row and checks the result, progress and message for a handler that
 * reports progress and for one that throws.
 */
package org.calbetra.base.system.service.impl;

import static org.junit.Assert.assertEquals;

import java.util.Map;
import java.util.UUID;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.calbetra.base.WebTestBase;
import org.calbetra.base.system.pojo.Timer;
import org.calbetra.base.system.pojo.TimerExecute;
import org.calbetra.base.system.service.ITimerService;
import org.calbetra.core.timer.ITimerExecute;
import org.calbetra.core.timer.ITimerHandlerService;

public class TimerServiceTest extends WebTestBase {

	@Autowired
	private ITimerService timerService;
	@Autowired
	private DataSource dataSource;

	/** 在定时器线程池上运行处理bean，留下执行记录(含处理报告的进度)及结果并结束定时器；抛出异常的记为失败 */
	@Test
	public void startTimerTaskRecordsRunAndFinishes() throws Exception {
		// The handler casts the execute argument to TimerExecute and reports 50 percent progress
		// against its id.
		Map<String, Object> ok = run(execute -> timerService.updateExeProgress(((TimerExecute) execute).getId(), 50.0));
		assertEquals(1, ok.get("exe_result"));
		assertEquals(50.0, ok.get("exe_progress"));
		assertEquals("执行成功", ok.get("exe_msg"));
		// A thrown exception gives result 0 and keeps the exception text as the message.
		Map<String, Object> failed = run(execute -> { throw new IllegalStateException("处理失败"); });
		assertEquals(0, failed.get("exe_result"));
		assertEquals("处理失败", failed.get("exe_msg"));
	}

	private Map<String, Object> run(ITimerHandlerService<ITimerExecute> handler) throws Exception {
		// A dashless random UUID makes the coding and bean name unique across runs.
		String code = UUID.randomUUID().toString().replace("-", "");
		((ConfigurableApplicationContext) context).getBeanFactory().registerSingleton("h" + code, handler);
		Timer timer = new Timer();
		timer.setCoding(code);
		timer.setName("测试定时器");
		timer.setBean("h" + code);
		timer.setExeNumber(-1);
		timer.setExeTime("each 1HH");
		timerService.saveTimer(timer);
		// Starting by coding runs the handler on another thread, hence the polling below.
		timerService.startTimerTask(code, "coding");
		// Waits at most 100 polls of 100 ms, about ten seconds, for status 2.
		for (int i = 0; i < 100 && timerService.findById(timer.getId()).getExeStatus() != 2; i++) {
			Thread.sleep(100);
		}
		Timer finished = timerService.findById(timer.getId());
		assertEquals(Integer.valueOf(2), finished.getExeStatus());
		// A finished run counts exactly one execution.
		assertEquals(Integer.valueOf(1), finished.getExeNumberd());
		// queryForMap throws unless the timer has exactly one execution row.
		Map<String, Object> row = new JdbcTemplate(dataSource)
				.queryForMap("SELECT * FROM sys_timer_execute WHERE timer_id = ?", timer.getId());
		assertEquals(2, row.get("exe_status"));
		return row;
	}
}
