/*
 * Declares the MyBatis mapper for employees. It covers paged and filtered queries, lookup by id or
 * username, CRUD, ordering, links to organs and positions, password and per-user display settings,
 * deletes, recycling and status. Statements reach arguments through their @Param names, or
 * directly as properties where a single object is passed without one.
 */
package org.calbetra.base.system.dao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.calbetra.base.system.pojo.Employee;
import org.calbetra.core.pojo.DeletePojo;
import org.calbetra.core.pojo.OrderNoMovePojo;
import org.calbetra.core.pojo.Page;
import org.calbetra.core.pojo.StatusPojo;

/**
 * 人员持久层
 *
 */
public interface IEmployeeMapper {
    /**
     * 分页查询人员列表
     * @param page 包含分页信息以及查询条件的page
     * @return
     */
    List<Employee> findPageList(@Param("page") Page page, @Param("vo") Employee vo, @Param("extend") Object... extend);

	void insert(Employee employee);

	Employee findById(@Param("id") String id);

    /**
     * selectColumns is a separate argument, so the caller chooses the column list read for the
     * user; status is bound next to username in the same statement.
     */
    Employee findByUsername(@Param("selectColumns") String selectColumns, @Param("username") String username, @Param("status") String status);

	void updateById(Employee employee);

	void deleteById(Employee employee);

	List<Employee> findList(@Param("vo") Employee vo);

	int findCount(@Param("vo") Employee vo);

	Employee findBefore(@Param("orderNo") Integer orderNo);

	Employee findAfter(@Param("orderNo") Integer orderNo);

	int findMax(Employee employee);

	void updateOrderNo(OrderNoMovePojo orderNoMovePojo);

	/**
	 * employeeId is one value and organIds is an array, so one call links several organs to one
	 * employee. The position variant below has the same shape.
	 */
	void insertOrganEmployee(@Param("employeeId") String employeeId, @Param("organIds") String[] organIds);

    void insertPositionEmployee(@Param("employeeId") String employeeId, @Param("positionIds") String[] positionIds);

    void updateOrganEmployee(@Param("employeeId") String employeeId, @Param("organIds") String[] organIds);

    void updatePositionEmployee(@Param("employeeId") String employeeId, @Param("positionIds") String[] positionIds);

	void changePassword(Employee employee);

	void setUserStyle(Employee employee);

	void setUserMenuLayout(Employee employee);

	void deleteEmployees(DeletePojo deletePojo);

    void deleteRecycles(@Param("ids") String[] ids);

	void clearRecycle();

	void updateStatus(StatusPojo dto);

}
