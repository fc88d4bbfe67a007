/*
 * Declares the MyBatis mapper for system parameters, with paged and filtered queries, CRUD,
 * ordering by orderNo, deletes, recycling and status updates.
 */
package org.calbetra.base.system.dao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.calbetra.base.system.pojo.Parameter;
import org.calbetra.core.pojo.DeletePojo;
import org.calbetra.core.pojo.OrderNoMovePojo;
import org.calbetra.core.pojo.Page;
import org.calbetra.core.pojo.StatusPojo;

/**
 * 系统参数持久层
 *
 */
public interface IParameterMapper {
    /**
     * 分页查询系统参数列表
     * @param page
     * @return
     */
    List<Parameter> findPageList(@Param("page") Page page, @Param("vo") Parameter vo);

    void insert(Parameter vo);

    Parameter findById(@Param("id") String id);

    void updateById(Parameter vo);

    void deleteById(Parameter vo);

    List<Parameter> findList(Parameter vo);

    /**
     * The neighbour lookup takes only orderNo, with no parent id, unlike the dictionary and organ
     * lookups.
     */
    Parameter findBefore(@Param("orderNo") Integer orderNo);

    Parameter findAfter(@Param("orderNo") Integer orderNo);

    /**
     * findMax and findCount return a primitive int, so a null result from either statement raises
     * a MyBatis binding error instead of yielding zero.
     */
    int findMax(Parameter vo);

    int findCount(@Param("vo") Parameter vo);

    void updateOrderNo(OrderNoMovePojo orderNoMovePojo);

    void deleteParameters(DeletePojo deletePojo);

    void deleteRecycles(@Param("ids") String[] ids);

	void clearRecycle();

    void updateStatus(StatusPojo dto);

}
