/*
 * Declares the MyBatis mapper for organs. It covers paged and filtered queries, CRUD,
 * parent-scoped ordering, deletes, recycling, status, a multi-condition search and lookup of a
 * user's organs.
 */
package org.calbetra.base.system.dao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.calbetra.base.system.pojo.Organ;
import org.calbetra.core.pojo.DeletePojo;
import org.calbetra.core.pojo.OrderNoMovePojo;
import org.calbetra.core.pojo.Page;
import org.calbetra.core.pojo.StatusPojo;

/**
 * 机构持久层
 *
 */
public interface IOrganMapper {
	/**
	 * 分页查询机构列表
	 * @param page
	 * @return
	 */
	List<Organ> findPageList(@Param("page") Page page, @Param("vo") Organ vo);

	void insert(Organ organ);

	Organ findById(@Param("id") String id);


	void updateById(Organ organ);

	void deleteById(Organ organ);

	List<Organ> findList(Organ vo);

	Organ findBefore(@Param("parentId") String parentId, @Param("orderNo") Integer orderNo);

	Organ findAfter(@Param("parentId") String parentId, @Param("orderNo") Integer orderNo);

	int findMax(Organ organ);

	int findCount(@Param("vo") Organ vo);

	void updateOrderNo(OrderNoMovePojo orderNoMovePojo);

	void deleteOrgans(DeletePojo deletePojo);

    void deleteRecycles(@Param("ids") String[] ids);

	void clearRecycle();

	void updateStatus(StatusPojo dto);

    /**
     * The conditions arrive as one Object array bound under the name conds. A call with no
     * arguments passes an empty array, not null.
     */
    List<Organ> findListByMultiCond(@Param("conds") Object... conds);

	/**
	 * 通过用户id查询用户的所有机构
	 * @param userId
	 * @return
	 */
	List<Organ> findListByUserId(@Param("userId") String userId);
}
