package org.calbetra.base.workbench.dao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.calbetra.base.workbench.pojo.Favorite;
import org.calbetra.core.pojo.DeletePojo;
import org.calbetra.core.pojo.OrderNoMovePojo;
import org.calbetra.core.pojo.Page;

/**
 * 工作台-快捷设置
 * */
public interface IFavoriteMapper {

	/**
	 * 信息查询(分页)
	 * @param page,vo
	 * @return	List<Favorite>
	 */
	List<Favorite> findPageList(@Param("page") Page page,@Param("vo") Favorite favorite);

	/**
	 * 设置收藏信息
	 * @param favorite
	 */
	void setFavorites(Favorite favorite);

	/**
	 * 根据ID查询信息
	 * @param id
	 * @return	Favorite
	 */
	Favorite findById(@Param("id") String id);

	/**
	 * 删除
	 * @param favorite
	 */
	void deleteById(Favorite favorite);

	/**
	 * 查询收藏信息
	 * @param vo
	 * @return	List<Favorite>
	 */
	List<Favorite> findList(@Param("vo")Favorite vo);

	/**
	 * 查找上一个序号点
	 * @param orderNo
	 * @return Favorite
	 */
	Favorite findBefore(@Param("orderNo") Integer orderNo, @Param("employeeId") String employeeId);

	/**
	 * 查找下一个序号点
	 * @param orderNo
	 * @return Favorite
	 */
	Favorite findAfter(@Param("orderNo") Integer orderNo, @Param("employeeId") String employeeId);

	/**
	 * 更新排序号
	 * @param pojo
	 */
	void updateOrderNo(OrderNoMovePojo pojo);

	/**
	 * 批量删除
	 * @param deletePojo
	 */
	void deleteFavorites(@Param("dto") DeletePojo deletePojo, @Param("employeeId") String employeeId);

}
