/*
 * On the startup event, loads the employee found by username "admin" with the arguments "ID" and
 * "2". It then initialises that employee's plates from its id, with null as the second argument.
 * The lookup must return a record.
 */
package org.calbetra.base.system.service.impl;

import javax.servlet.ServletContextEvent;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.calbetra.base.system.pojo.Employee;
import org.calbetra.base.system.service.IEmployeeService;
import org.calbetra.base.workbench.service.IMyPlateService;
import org.calbetra.core.listener.IStartupListener;

@Service("plateStartupListener")
public class PlateStartupListener implements IStartupListener {
	
	@Autowired
	private IMyPlateService myPlateService;
	@Autowired
	private IEmployeeService employeeService;
	

	public void process(ServletContextEvent event) {
		//读取平台管理员，初始化其桌面板块
		Employee employee=employeeService.findByUsername("ID", "admin", "2");
		myPlateService.initMyPlate(employee.getId(),null);
	}

}
