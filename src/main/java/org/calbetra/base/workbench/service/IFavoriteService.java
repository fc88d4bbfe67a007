package org.calbetra.base.workbench.service;

import java.util.List;

import org.springframework.stereotype.Service;
import org.calbetra.base.workbench.pojo.Favorite;
import org.calbetra.core.pojo.Page;

@Service
public interface IFavoriteService {

	/**
	 * 信息查询(分页)
	 * @param page,vo
	 * @return	Page -> data:List<Favorite>
	 */
	Page findPageList(Page page, Favorite vo);


	/**
	 * 查询收藏信息
	 * @param favorite
	 * @return	List<Favorite>
	 */
	List<Favorite> findFavoriteList(Favorite favorite);

	/**
	 * 设置收藏信息
	 * @param purviewIds
	 * @param userId
	 */
	void setFavorites(String purviewIds, String userId);

	/**
	 * 单个删除
	 * @param id
	 */
	void deleteFavorite(String id);

	/**
	 * 移动
	 * @param id
	 * @param operator
	 */
	void moveFavorite(String id, String operator);

	/**
	 * 批量删除
	 * @param ids
	 */
	void deleteFavorites(String ids[]);
}
