/*
 * Declares the MyBatis mapper for system plates and for each user's own plate settings. At plate
 * level it covers paging, CRUD, ordering, deletes, recycling and status; the per-user methods
 * cover listing, initialisation, show status and ordering.
 */
package org.calbetra.base.system.dao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.calbetra.base.system.pojo.SysPlate;
import org.calbetra.core.pojo.DeletePojo;
import org.calbetra.core.pojo.OrderNoMovePojo;
import org.calbetra.core.pojo.Page;
import org.calbetra.core.pojo.StatusPojo;

/**
 * 系统板块持久层
 *
 */
public interface ISysPlateMapper {
    /**
     * 分页查询系统板块列表
     * @param page 包含分页信息以及查询条件的page
     * @return
     */
    List<SysPlate> findPageList(@Param("page")Page page, @Param("vo")SysPlate vo);

	void insert(SysPlate sysPlate);

	SysPlate findById(@Param("id") String id);

	void updateById(SysPlate sysPlate);

	void deleteById(SysPlate sysPlate);

	List<SysPlate> findList(SysPlate sysPlate);

	SysPlate findBefore(@Param("orderNo") Integer orderNo);

	SysPlate findAfter(@Param("orderNo") Integer orderNo);

	int findMax(SysPlate sysPlate);

	int findCount(@Param("vo") SysPlate vo);

	void updateOrderNo(OrderNoMovePojo orderNoMovePojo);

	void deleteSysPlates(DeletePojo deletePojo);

    void deleteRecycles(@Param("ids") String[] ids);

	void clearRecycle();

    void updateStatus(StatusPojo dto);

    /**
     * The My group keeps its own id lookup, ordering and neighbour queries. Its neighbour lookups
     * take userId along with orderNo, unlike the plate-level ones.
     */
    List<SysPlate> findMyList(@Param("vo")SysPlate vo);

	void initMyPlate(SysPlate sysPlate);

	void updateMyPlateShowStatus(SysPlate sysPlate);

	/**
	 * Takes the same OrderNoMovePojo type as updateOrderNo, so one move object shape serves both
	 * orderings.
	 */
	void updateMyPlateOrderNo(OrderNoMovePojo orderNoMovePojo);

	SysPlate findMyPlateById(@Param("id") String id);

	SysPlate findMyPlateBefore(@Param("orderNo") Integer orderNo, @Param("userId") String userId);

	SysPlate findMyPlateAfter(@Param("orderNo") Integer orderNo, @Param("userId") String userId);
}
