/*
 * Declares the employee contract: paged listing, create, lookup by id or by username, update,
 * single and batch delete, moving, recycle clearing and recovery, and per-employee settings for
 * password, style, menu layout and an Integer status.
 */
package org.calbetra.base.system.service;

import java.util.Map;

import org.springframework.stereotype.Service;
import org.calbetra.base.system.pojo.Employee;
import org.calbetra.core.pojo.Page;

/**
 * 用户service
 */
@Service
public interface IEmployeeService {
	
	public Page findPageList(Page page, Employee employee);
	
	public void saveUser(Employee employee);
	
	public Employee findById(String id);
	
	public Employee findByUsername(String select, String username, String status);
	
	public void updateEmployee(Employee employee);
		
	public void deleteEmployee(String id);
	
	public void moveEmployee(String id,String operator);
	
	public void resetPassword(String id, String password);
	
	public void setUserStyle(String id, String style);

	public void setUserMenuLayout(String id, String layout);

	public void startStopEmployee(String id, Integer status);
	
	public void deleteEmployees(String[] ids);
	
	public void deleteRecycles(String[] ids);
	
	public void clearRecycle();
	
	public void recoveryRecycles(String[] ids);
	
	/**
	 * Links one employee id to an array of position ids.
	 */
	public void updatePositionEmployee(String employeeId,String[] positionIds);
	
	/**
	 * Returns nothing, so its results go into the caller's model map.
	 */
	public void employeeTree(Map<String, Object> model);

	
}
