/*
 * MyBatis mapper for FlowDictionary rows: paged and filtered lists, single-row insert, read,
 * update and delete, lookups of the neighbouring row by orderNo for reordering, and bulk delete,
 * recycle-bin and status updates. Each @Param name is the key a mapped statement uses to reach
 * that argument.
 */
package org.calbetra.base.flow.dao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.calbetra.base.flow.pojo.FlowDictionary;
import org.calbetra.core.pojo.DeletePojo;
import org.calbetra.core.pojo.OrderNoMovePojo;
import org.calbetra.core.pojo.Page;
import org.calbetra.core.pojo.StatusPojo;

public interface IFlowDictionaryMapper {
	
	/**
	 * The paging object is bound as page and the filter object as vo, so statements must refer to
	 * both by those names.
	 */
	List<FlowDictionary> findPageList(@Param(value="page")Page page, @Param(value="vo")FlowDictionary flowDictionary);
	
	void insert(FlowDictionary flowDictionary);
	
	FlowDictionary findById(@Param(value="id")String id, @Param(value="type")String type);
	
	void updateById(FlowDictionary flowDictionary);
	
	void deleteById(FlowDictionary flowDictionary);
	
	void deleteByParentId(@Param(value="parentId")String parentId);
	
	List<FlowDictionary> findList(@Param(value="vo")FlowDictionary flowDictionary);
	
	/**
	 * findBefore and findAfter look among the rows of the same parentId and type.
	 */
	FlowDictionary findBefore(@Param(value="orderNo")Integer orderNo,@Param(value="parentId")String parentId,@Param(value="type")String type);
	
	FlowDictionary findAfter(@Param(value="orderNo")Integer orderNo,@Param(value="parentId")String parentId,@Param(value="type")String type);
	
	int findMax(FlowDictionary flowDictionary);
	
	int findCount(@Param(value="vo")FlowDictionary flowDictionary);
	
	void updateOrderNo(OrderNoMovePojo orderNoMovePojo);

	void deleteFlowDictionarys(DeletePojo deletePojo);

	// 彻底删除
	void deleteRecycles(@Param(value="ids")String[] ids);
	
	// 清空回收站
	void clearRecycle();
	
	// 启用、禁用
	void updateStatus(StatusPojo statusPojo);
	
}
