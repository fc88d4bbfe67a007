/*
 * Declares the MyBatis mapper for purview records. It covers lookups by type, user, favourite user
 * and platform, search and paged lists, lookup by id or url, CRUD including bulk insert,
 * parent-scoped ordering, deletes, recycling and status.
 */
package org.calbetra.base.system.dao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.calbetra.base.system.pojo.Purview;
import org.calbetra.core.pojo.DeletePojo;
import org.calbetra.core.pojo.OrderNoMovePojo;
import org.calbetra.core.pojo.Page;
import org.calbetra.core.pojo.StatusPojo;

/**
 * 菜单持久层
 *
 */
public interface IPurviewMapper {

    /**
     * types is an array, while userId, favoriteUserId and platform are bound under separate names
     * so the statement can refer to each on its own.
     */
    List<Purview> findList(@Param("types")String[] types, @Param("userId")String userId, @Param("favoriteUserId")String favoriteUserId, @Param("platform")String platform);

    List<Purview> findSearchList(Purview purview);

    List<Purview> findPageList(@Param("page")Page page, @Param("vo")Purview vo);

    Purview findById(@Param("id")String id);

    Purview findByUrl(@Param("url")String url);

    int findMax(Purview purview);

    int findCount(@Param("vo")Purview vo);

    void insertPurview(Purview purview);

    /**
     * The list is typed List<Object>, so the compiler checks nothing about its elements. Each
     * element must carry the properties the mapped statement reads.
     */
    void insertPurviews(@Param("purviewList") List<Object> purviewList);

    void updatePurview(Purview purview);

	void deletePurview(Purview purview);

    void deletePurviews(DeletePojo deletePojo);

    /**
     * As in the organ mapper, these take parentId before orderNo, the reverse of the dictionary
     * mapper's argument order.
     */
    Purview findBefore(@Param("parentId") String parentId, @Param("orderNo") Integer orderNo);

    Purview findAfter(@Param("parentId") String parentId, @Param("orderNo") Integer orderNo);

    void updateOrderNo(OrderNoMovePojo orderNoMovePojo);

    void deleteRecycles(@Param("ids") String[] ids);

    void clearRecycle();

    void updateStatus(StatusPojo dto);

}
