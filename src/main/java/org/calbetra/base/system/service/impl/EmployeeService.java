/*
 * Maintains employee records and their links to organs and positions through IEmployeeMapper,
 * checking that username, mobile and email are unique before inserts and updates. Passwords are
 * stored as EncryFactory.MD5 output, both on save and on reset. Each write method runs in a
 * REQUIRED transaction, and the method annotation replaces the class-level one. Rollback therefore
 * follows Spring's default of unchecked exceptions, which covers CalbetraException because it is
 * thrown with no throws clause. employeeTree fills a view model with organs from IOrganService and
 * employees from the mapper.
 */
package org.calbetra.base.system.service.impl;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.calbetra.base.system.dao.IEmployeeMapper;
import org.calbetra.base.system.pojo.Employee;
import org.calbetra.base.system.pojo.Organ;
import org.calbetra.base.system.service.IEmployeeService;
import org.calbetra.base.system.service.IOrganService;
import org.calbetra.core.exception.CalbetraException;
import org.calbetra.core.pojo.DeletePojo;
import org.calbetra.core.pojo.OrderNoMovePojo;
import org.calbetra.core.pojo.Page;
import org.calbetra.core.pojo.StatusPojo;
import org.calbetra.core.utils.EncryFactory;
import org.calbetra.core.utils.ObjectUtils;
import org.calbetra.core.utils.StringUtils;

/**
 * 员工
 * 
 */
@Service("userService")
@Transactional(propagation = Propagation.NOT_SUPPORTED, rollbackFor = Exception.class)
public class EmployeeService implements IEmployeeService {

  @Autowired
  private IEmployeeMapper employeeMapper;
  /**
   * Used only by employeeTree.
   */
  @Autowired
  private IOrganService organService;

  @Override
  public Page findPageList(Page page, Employee employee) {
    // The comma-separated organ and position filters are split into arrays and passed to the query
    // together with the employee filter.
    String[] organIdArray = StringUtils.split(employee.getOrganIds());
    String[] organNameArray = StringUtils.split(employee.getOrganNames());
    String[] positionIdArray = StringUtils.split(employee.getPositionIds());
    String[] positionNameArray = StringUtils.split(employee.getPositionNames());
    List<Employee> employeeList = employeeMapper.findPageList(page, employee, organIdArray,
        organNameArray, positionIdArray, positionNameArray);
    page.setData(employeeList);
    return page;
  }

  @Transactional(propagation = Propagation.REQUIRED)
  @Override
  public void saveUser(Employee employee) {
    // Username is checked on every save, but mobile and email only when they are given, so blank
    // values may repeat.
    Employee search = new Employee();
    search.setUsername(employee.getUsername());
    if (employeeMapper.findCount(search) > 0) {
      throw new CalbetraException("工号[" + search.getUsername() + "]已存在");
    }
    if (ObjectUtils.isNotEmpty(employee.getMobile())) {
      search = new Employee();
      search.setMobile(employee.getMobile());
      if (employeeMapper.findCount(search) > 0) {
        throw new CalbetraException("联系电话[" + search.getMobile() + "]已存在");
      }
    }
    if (ObjectUtils.isNotEmpty(employee.getEmail())) {
      search = new Employee();
      search.setEmail(employee.getEmail());
      if (employeeMapper.findCount(search) > 0) {
        throw new CalbetraException("E-mail[" + search.getEmail() + "]已存在");
      }
    }
    // The id, default status 1 and hashed password are set only after all uniqueness checks pass.
    employee.setId(StringUtils.uuid());
    if (ObjectUtils.isEmpty(employee.getStatus())) {
      employee.setStatus(1);
    }
    // The plain password from the caller is replaced by its hash on the same object before the
    // insert.
    employee.setPassword(EncryFactory.MD5(employee.getPassword()));
    // The order number is one above the maximum over all employees (null filter), so new employees
    // go last.
    employee.setOrderNo(employeeMapper.findMax(null) + 1);
    employeeMapper.insert(employee);
    // Link rows need the employee's id, so they are written after the insert, in the same
    // transaction.
    if (ObjectUtils.isNotEmpty(employee.getOrganIds())) {
      employeeMapper.insertOrganEmployee(employee.getId(),
          StringUtils.split(employee.getOrganIds()));
    }
    if (ObjectUtils.isNotEmpty(employee.getPositionIds())) {
      employeeMapper.insertPositionEmployee(employee.getId(),
          StringUtils.split(employee.getPositionIds()));
    }
  }

  @Override
  public Employee findById(String id) {
    return employeeMapper.findById(id);
  }

  @Override
  public Employee findByUsername(String select, String username, String status) {
    return employeeMapper.findByUsername(select, username, status);
  }

  @Transactional(propagation = Propagation.REQUIRED)
  @Override
  public void updateEmployee(Employee employee) {
    Employee search = new Employee();
    // setNoId keeps the employee's own row from counting as a duplicate.
    search.setNoId(employee.getId());
    search.setUsername(employee.getUsername());
    if (employeeMapper.findCount(search) > 0) {
      throw new CalbetraException("工号[" + search.getUsername() + "]已存在");
    }
    if (ObjectUtils.isNotEmpty(employee.getMobile())) {
      search = new Employee();
      search.setNoId(employee.getId());
      search.setMobile(employee.getMobile());
      if (employeeMapper.findCount(search) > 0) {
        throw new CalbetraException("联系电话[" + search.getMobile() + "]已存在");
      }
    }
    if (ObjectUtils.isNotEmpty(employee.getEmail())) {
      search = new Employee();
      search.setNoId(employee.getId());
      search.setEmail(employee.getEmail());
      if (employeeMapper.findCount(search) > 0) {
        throw new CalbetraException("E-mail[" + search.getEmail() + "]已存在");
      }
    }
    employeeMapper.updateById(employee);
    // Both link tables are updated on every edit, even when the id lists are empty.
    String[] organIdArray = StringUtils.split(employee.getOrganIds());
    employeeMapper.updateOrganEmployee(employee.getId(), organIdArray);
    String[] positionIdArray = StringUtils.split(employee.getPositionIds());
    employeeMapper.updatePositionEmployee(employee.getId(), positionIdArray);
  }

  @Transactional(propagation = Propagation.REQUIRED)
  @Override
  public void updatePositionEmployee(String employeeId, String[] positionIds) {
    employeeMapper.updatePositionEmployee(employeeId, positionIds);
  }

  @Transactional(propagation = Propagation.REQUIRED)
  @Override
  public void deleteEmployee(String id) {
    employeeMapper.deleteById(new Employee(id));
  }

  @Transactional(propagation = Propagation.REQUIRED)
  @Override
  public void moveEmployee(String id, String operator) {
    Employee employee = employeeMapper.findById(id);
    int orderNo = employee.getOrderNo();
    // Works like the dictionary move but over the whole table, since neighbours are found by order
    // number alone. Any operator other than "down" moves the employee up, and a missing neighbour
    // means no change.
    if (operator.equals("down")) {
      Employee after = employeeMapper.findAfter(orderNo);
      if (after != null) {
        employeeMapper.updateOrderNo(new OrderNoMovePojo(employee.getId(), after.getOrderNo(),
            after.getId(), orderNo));
      }
    } else {
      Employee before = employeeMapper.findBefore(orderNo);
      if (before != null) {
        employeeMapper.updateOrderNo(new OrderNoMovePojo(employee.getId(), before.getOrderNo(),
            before.getId(), orderNo));
      }
    }
  }

  @Transactional(propagation = Propagation.REQUIRED)
  @Override
  public void resetPassword(String id, String password) {
    // Stores the hash of the new password; the old password is not checked.
    employeeMapper.changePassword(new Employee(id, EncryFactory.MD5(password)));
  }

  @Transactional(propagation = Propagation.REQUIRED)
  @Override
  public void setUserStyle(String id, String style) {
    Employee employee = new Employee(id);
    employee.setStyle(style);
    employeeMapper.setUserStyle(employee);
  }

  @Transactional(propagation = Propagation.REQUIRED)
  @Override
  public void setUserMenuLayout(String id, String layout) {
    Employee employee = new Employee(id);
    employee.setMenuLayout(layout);
    employeeMapper.setUserMenuLayout(employee);
  }

  @Transactional(propagation = Propagation.REQUIRED)
  @Override
  public void startStopEmployee(String id, Integer status) {
    // Wraps the single id in an array so the bulk status update can be reused.
    employeeMapper.updateStatus(new StatusPojo(new String[] {id}, status));
  }

  @Transactional(propagation = Propagation.REQUIRED)
  @Override
  public void deleteEmployees(String[] ids) {
    employeeMapper.deleteEmployees(new DeletePojo(ids));
  }

  @Transactional(propagation = Propagation.REQUIRED)
  @Override
  public void deleteRecycles(String[] ids) {
    employeeMapper.deleteRecycles(ids);
  }

  @Transactional(propagation = Propagation.REQUIRED)
  @Override
  public void clearRecycle() {
    employeeMapper.clearRecycle();
  }

  @Transactional(propagation = Propagation.REQUIRED)
  @Override
  public void recoveryRecycles(String[] ids) {
    // Restoring sets status 1 on each id.
    employeeMapper.updateStatus(new StatusPojo(ids, 1));
  }

  @Override
  public void employeeTree(Map<String, Object> model) {
    List<Organ> organList = organService.findListByMultiCond(1, null, null);
    model.put("organList", organList);
    Employee employee = new Employee();
    // The status filter "2,1" is passed as searchStatus for the employee list shown beside the
    // organ tree.
    employee.setSearchStatus("2,1");
    model.put("employeeList", employeeMapper.findList(employee));
  }
}
