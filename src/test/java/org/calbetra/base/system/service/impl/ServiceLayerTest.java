/*
 * Calls system services and the flow dictionary service directly, with JDBC used to seed and
 * inspect tables. It checks employee uniqueness, password storage and replacement of position
 * links; log backup by age; granting a position every live purview; and flow dictionary field
 * saving, moving and cache updates. Each test builds its own rows from random ids, so the tests do
 * not share data.
 */
package org.calbetra.base.system.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.calbetra.base.WebTestBase;
import org.calbetra.base.flow.pojo.FlowDictionary;
import org.calbetra.base.flow.service.IFlowDictionaryService;
import org.calbetra.base.system.pojo.Employee;
import org.calbetra.base.system.pojo.Purview;
import org.calbetra.base.system.service.IEmployeeService;
import org.calbetra.base.system.service.ILoggerService;
import org.calbetra.base.system.service.IPositionService;
import org.calbetra.base.system.service.IPurviewService;
import org.calbetra.core.exception.CalbetraException;
import org.calbetra.core.utils.EncryFactory;
import org.calbetra.core.utils.UserSession;

public class ServiceLayerTest extends WebTestBase {

	@Autowired
	private IEmployeeService employeeService;
	@Autowired
	private ILoggerService loggerService;
	@Autowired
	private IPositionService positionService;
	@Autowired
	private IPurviewService purviewService;
	@Autowired
	private IFlowDictionaryService flowDictionaryService;
	@Autowired
	private DataSource dataSource;

	/**
	 * Returns 12 hex characters from a random UUID with its dashes removed.
	 */
	private static String uid() {
		return UUID.randomUUID().toString().replace("-", "").substring(0, 12);
	}

	/**
	 * Username, mobile, email and password all come from code, so two codes give employees that
	 * clash on nothing.
	 */
	private Employee employee(String code) {
		Employee employee = new Employee();
		employee.setUsername("u" + code);
		employee.setName("测试");
		employee.setMobile("m" + code);
		employee.setEmail(code + "@t.cn");
		employee.setPassword("pw" + code);
		employee.setPositionIds("1");
		return employee;
	}

	/**
	 * Passes only on CalbetraException; fail throws AssertionError, which is not caught, and other
	 * exceptions propagate.
	 */
	private void assertRefused(Runnable call) {
		try {
			call.run();
			fail("重复的值未被拒绝");
		} catch (CalbetraException expected) {
		}
	}

	/** 工号、联系电话、E-mail 唯一；密码以MD5保存并可登录；修改后岗位关联被替换 */
	@Test
	public void employeeUniqueAndSignsIn() throws Exception {
		String a = uid(), b = uid();
		Employee first = employee(a);
		employeeService.saveUser(first);
		employeeService.saveUser(employee(b));
		// Each attempt makes clash match the first employee in one field while the others stay
		// unique: username, then mobile, then email.
		Employee clash = employee(uid());
		clash.setUsername("u" + a);
		assertRefused(() -> employeeService.saveUser(clash));
		clash.setUsername("u" + uid());
		clash.setMobile("m" + a);
		assertRefused(() -> employeeService.saveUser(clash));
		// Clearing the mobile leaves the email as the only clashing field.
		clash.setMobile(null);
		clash.setEmail(a + "@t.cn");
		assertRefused(() -> employeeService.saveUser(clash));
		// Carries b's values under a's id, so the update clashes with the second employee.
		Employee edit = employee(b);
		edit.setId(first.getId());
		assertRefused(() -> employeeService.updateEmployee(edit));

		Employee saved = employeeService.findById(first.getId());
		// The password is stored as the MD5 of the plain text, and login takes the plain text.
		assertEquals(EncryFactory.MD5("pw" + a), saved.getPassword());
		assertEquals("1", saved.getPositionIds());
		assertNotNull(login("u" + a, "pw" + a).getAttribute(UserSession.USER_KEY));

		// Updating with a's own values clashes with nothing, and a null positionIds removes the
		// stored position link.
		Employee keep = employee(a);
		keep.setId(first.getId());
		keep.setPositionIds(null);
		employeeService.updateEmployee(keep);
		assertNull(employeeService.findById(first.getId()).getPositionIds());
	}

	/** backupLogger 只把早于备份周期的日志移入备份表 */
	@Test
	public void backupLoggerMovesOnlyOldRows() {
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		String old = uid(), fresh = uid();
		// The two rows sit at 31 and 29 days old, either side of the backup period, so only the
		// older one moves.
		jdbc.update("INSERT INTO sys_logger (id, url, create_time) VALUES (?, '/t', NOW() - INTERVAL 31 DAY)", old);
		jdbc.update("INSERT INTO sys_logger (id, url, create_time) VALUES (?, '/t', NOW() - INTERVAL 29 DAY)", fresh);
		loggerService.backupLogger();
		// Filled with each table name in turn to count one id.
		String count = "SELECT COUNT(*) FROM %s WHERE id = ?";
		assertEquals(0, (int) jdbc.queryForObject(String.format(count, "sys_logger"), Integer.class, old));
		assertEquals(1, (int) jdbc.queryForObject(String.format(count, "sys_logger_backup"), Integer.class, old));
		assertEquals(1, (int) jdbc.queryForObject(String.format(count, "sys_logger"), Integer.class, fresh));
		assertEquals(0, (int) jdbc.queryForObject(String.format(count, "sys_logger_backup"), Integer.class, fresh));
	}

	/** savePurviews 保存权限；genericsPositionPurview 把岗位缺少的有效权限都关联上；findByName 按名称找岗位 */
	@Test
	public void positionGetsEveryPurview() {
		JdbcTemplate jdbc = new JdbcTemplate(dataSource);
		String code = uid();
		Purview purview = new Purview();
		// Using code as the purview id lets the final check find its link by that value.
		purview.setId(code);
		purview.setName("测试权限");
		purview.setUrl("/t/" + code);
		purviewService.savePurviews(Collections.singletonList(purview));
		// The position starts with a single purview link, so granting must add the rest without
		// repeating it.
		jdbc.update("INSERT INTO sys_position (id, name, status) VALUES (?, ?, 1)", code, "岗位" + code);
		jdbc.update("INSERT INTO sys_position_purview (position_id, purview_id) VALUES (?, 'P1')", code);
		assertEquals(code, positionService.findByName("岗位" + code).getId());
		positionService.genericsPositionPurview(code);
		// Counts live purviews the position still lacks; 0 means every one is linked.
		String missing = "SELECT COUNT(*) FROM sys_purview WHERE status = 1 AND id NOT IN "
				+ "(SELECT purview_id FROM sys_position_purview WHERE position_id = ?)";
		assertEquals(0, (int) jdbc.queryForObject(missing, Integer.class, code));
		assertEquals(1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM sys_position_purview WHERE position_id = ? AND purview_id = ?",
				Integer.class, code, code));
	}

	/** 流程字典随条目保存的扩展字段(fieldJson)为正常状态，可读到；修改时整体替换 */
	@Test
	public void flowDictionaryFieldsAreLive() {
		FlowDictionary entry = new FlowDictionary();
		entry.setType("t" + uid());
		entry.setCoding("entry");
		entry.setName("条目");
		// Each object in the JSON array becomes a child entry under the saved entry.
		flowDictionaryService.saveDictionary(entry, "[{\"coding\":\"f1\",\"name\":\"字段1\"}]");
		assertEquals(List.of("f1"), flowDictionaryService.findChildList(entry.getId()).stream().map(FlowDictionary::getCoding).toList());
		// Updating replaces the child f1 with f2 rather than adding to it.
		flowDictionaryService.updateDictionary(entry, "[{\"coding\":\"f2\",\"name\":\"字段2\"}]");
		assertEquals(List.of("f2"), flowDictionaryService.findChildList(entry.getId()).stream().map(FlowDictionary::getCoding).toList());
	}

	private FlowDictionary flowEntry(String type, String coding) {
		FlowDictionary entry = new FlowDictionary();
		entry.setType(type);
		entry.setCoding(coding);
		flowDictionaryService.saveDictionary(entry);
		return entry;
	}

	/** 流程字典移动只在同一上级、同一类型内换位；删除后缓存的列表随之更新 */
	@Test
	public void flowDictionaryMoveStaysInGroupAndDeleteClearsCache() {
		String type = "t" + uid(), other = "t" + uid();
		// only is alone in its type, while the other type holds a and then b.
		FlowDictionary only = flowEntry(type, "a");
		flowEntry(other, "a");
		FlowDictionary next = flowEntry(other, "b");
		// With nothing else in its group, moving only down leaves it at order 1.
		flowDictionaryService.moveDictionary(only.getId(), "down");
		assertEquals(1, (int) flowDictionaryService.findById(only.getId(), null).getOrderNo());
		// Moving b up swaps it with a in its own type only, giving it order 1.
		flowDictionaryService.moveDictionary(next.getId(), "up");
		assertEquals(1, (int) flowDictionaryService.findById(next.getId(), null).getOrderNo());

		// findAllList can be cached; each delete must drop the entry from the next read.
		assertEquals(1, flowDictionaryService.findAllList().stream().filter(d -> d.getId().equals(only.getId())).count());
		flowDictionaryService.deleteDictionary(only.getId());
		assertEquals(0, flowDictionaryService.findAllList().stream().filter(d -> d.getId().equals(only.getId())).count());
		flowDictionaryService.deleteDictionarys(new String[] { next.getId() });
		assertEquals(0, flowDictionaryService.findAllList().stream().filter(d -> d.getId().equals(next.getId())).count());
	}
}
