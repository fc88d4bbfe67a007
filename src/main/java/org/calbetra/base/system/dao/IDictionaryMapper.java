/*
 * Declares the MyBatis mapper for dictionary entries: paged and filtered queries, single-row CRUD,
 * neighbour lookups and order updates, batch deletes, recycle operations and status changes. Each
 * method binds by name to a mapped statement, which reads arguments through the @Param names.
 */
package org.calbetra.base.system.dao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.calbetra.base.system.pojo.Dictionary;
import org.calbetra.core.pojo.DeletePojo;
import org.calbetra.core.pojo.OrderNoMovePojo;
import org.calbetra.core.pojo.Page;
import org.calbetra.core.pojo.StatusPojo;

/**
 * 数据字典持久层
 *
 */
public interface IDictionaryMapper {
    /**
     * 分页查询数据字典列表
     * @param page 包含分页信息以及查询条件的page
     * @return
     */
    List<Dictionary> findPageList(@Param("page") Page page, @Param("vo") Dictionary vo);

	void insert(Dictionary dictionary);

	Dictionary findById(@Param("id") String id);

	void updateById(Dictionary dictionary);

	void deleteById(Dictionary dictionary);

	List<Dictionary> findList(@Param("vo") Dictionary vo);

	/**
	 * The neighbour lookups are scoped by parentId as well as orderNo. The return type is a single
	 * object, so no match yields null and more than one row raises a MyBatis error.
	 */
	Dictionary findBefore(@Param("orderNo") Integer orderNo, @Param("parentId") String parentId);

	Dictionary findAfter(@Param("orderNo") Integer orderNo, @Param("parentId") String parentId);

	/**
	 * The return type is a primitive int, so a null result from the statement raises a MyBatis
	 * binding error rather than returning zero.
	 */
	int findMax(@Param("vo") Dictionary vo);

	int findCount(@Param("vo") Dictionary vo);

	void updateOrderNo(OrderNoMovePojo orderNoMovePojo);

	void deleteDictionarys(DeletePojo deletePojo);

    void deleteRecycles(@Param("ids") String[] ids);

	void clearRecycle();

	void updateStatus(StatusPojo dto);

}
