/*
 * Declares the MyBatis mapper for positions. It covers paged and filtered queries that accept
 * extra arguments, lookup by id or name, CRUD, ordering, links to organs and purviews, deletes,
 * recycling, status and a user's positions.
 */
package org.calbetra.base.system.dao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.calbetra.base.system.pojo.Position;
import org.calbetra.core.pojo.DeletePojo;
import org.calbetra.core.pojo.OrderNoMovePojo;
import org.calbetra.core.pojo.Page;
import org.calbetra.core.pojo.StatusPojo;

/**
 * 岗位持久层
 *
 */
public interface IPositionMapper {
    /**
     * 分页查询岗位列表
     * @param page 包含分页信息以及查询条件的page
     * @param vo
     * @param extend
     * @return
     */
    List<Position> findPageList(@Param("page") Page page, @Param("vo")Position vo, @Param("extend") Object... extend);

	void insert(Position position);

	Position findById(@Param("id") String id);

    Position findByName(@Param("name") String name);

	void updateById(Position position);

	void deleteById(Position position);

	/**
	 * extend is varargs and is bound as one array, so callers may add any number of extra values;
	 * passing none gives an empty array.
	 */
	List<Position> findList(@Param("vo") Position vo, @Param("extend") Object... extend);

	Position findBefore(@Param("orderNo") Integer orderNo);

	Position findAfter(@Param("orderNo") Integer orderNo);

	int findMax(Position position);

	int findCount(@Param("vo") Position vo);

	void updateOrderNo(OrderNoMovePojo orderNoMovePojo);

    void insertOrganPosition(@Param("positionId") String positionId, @Param("organIds") String[] organIds);

    /**
     * The arguments come in the order purviewIds then positionId, the reverse of
     * updatePositionPurview. MyBatis binds them by name, so only Java callers must mind this
     * order.
     */
    void insertPositionPurview(@Param("purviewIds") String[] purviewIds, @Param("positionId") String positionId);

	void updateOrganPosition(@Param("positionId") String positionId, @Param("organIds") String[] organIds);

	void updatePositionPurview(@Param("positionId") String positionId, @Param("purviewIds") String[] purviewIds);

	/**
	 * Takes only positionId, with no purview list, unlike the insert and update variants above.
	 */
	void genericsPositionPurview(@Param("positionId") String positionId);

	void deletePositions(DeletePojo deletePojo);

    void deleteRecycles(@Param("ids") String[] ids);

	void clearRecycle();

	void updateStatus(StatusPojo dto);

    /**
     * 查询用户岗位
     * @param userId
     * @return
     */
    List<Position> findListByUserId(@Param("userId") String userId);
}
