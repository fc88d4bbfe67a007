/*
 * Manages a user's workbench favorites through IFavoriteMapper. Paged and plain reads pass
 * straight through to the mapper. Each write sets, deletes or reorders rows and then resets the
 * favorite list held on the current session User. The class default runs methods outside a
 * transaction, and every writing method overrides this with REQUIRED, so its mapper calls run in
 * one transaction that rolls back on any Exception.
 */
package org.calbetra.base.workbench.service.impl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.calbetra.base.system.pojo.User;
import org.calbetra.base.workbench.dao.IFavoriteMapper;
import org.calbetra.base.workbench.pojo.Favorite;
import org.calbetra.base.workbench.service.IFavoriteService;
import org.calbetra.core.pojo.DeletePojo;
import org.calbetra.core.pojo.OrderNoMovePojo;
import org.calbetra.core.pojo.Page;
import org.calbetra.core.utils.StringUtils;
import org.calbetra.core.utils.UserSession;

@Service("favoriteService")
@Transactional(propagation=Propagation.NOT_SUPPORTED,rollbackFor=Exception.class)
public class FavoriteService implements IFavoriteService{

	@Autowired
	private IFavoriteMapper favoriteMapper;

	/**
	 * 信息查询(分页)
	 * @param page,vo
	 * @return	Page -> data:List<Favorite>
	 */
	@Override
	public Page findPageList(Page page,Favorite favorite) {
		// The Page object itself goes to the mapper, so paging parameters reach the query; the
		// result list is then stored back on that same Page, which is returned.
		List<Favorite> favoriteList = favoriteMapper.findPageList(page,favorite);
		page.setData(favoriteList);
		return page;
	}

	/**
	 * 查询收藏信息
	 * @param favorite
	 * @return	List<Favorite>
	 */
	@Override
	public List<Favorite> findFavoriteList(Favorite favorite) {
		return favoriteMapper.findList(favorite);
	}

	/**
	 * 设置收藏信息
	 * @param purviewIds
	 * @param userId
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	@Override
	public void setFavorites(String purviewIds, String userId) {
		Favorite favorite = new Favorite();
		favorite.setEmployeeId(userId);
		// The raw id string becomes the list the mapper inserts from, and every favorite set here
		// gets status 1.
		favorite.setPurviewIds(StringUtils.split(purviewIds));
		favorite.setStatus(1);
		favoriteMapper.setFavorites(favorite);
		User user = (User)UserSession.getUser();
		user.setFavoriteList(null);
	}

	/**
	 * 单个删除
	 * @param id
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	@Override
	public void deleteFavorite(String id) {
		Favorite favorite = new Favorite(id);
		// The delete carries the session user's id as well as the favorite id.
		favorite.setEmployeeId((String)UserSession.getUser("id"));
		favoriteMapper.deleteById(favorite);
		User user = (User)UserSession.getUser();
		user.setFavoriteList(null);
	}

	/**
	 * 移动
	 * @param id
	 * @param operator
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	@Override
	public void moveFavorite(String id, String operator) {
		// 查询收藏
		Favorite favorite = favoriteMapper.findById(id);
		// Moves swap order numbers with the neighbour found for the favorite's own employeeId. For
		// example, moving down from 3 when the next row has 5 gives this favorite 5 and that row
		// 3. Any operator other than "down" moves up, and with no neighbour nothing is updated,
		// though the list is still reset.
		int orderNo = favorite.getOrderNo();//自身的移动值
		if(operator.equals("down")) {
			Favorite after = favoriteMapper.findAfter(orderNo,favorite.getEmployeeId());//获取后一个收藏信息
			if(after!=null) {
				favoriteMapper.updateOrderNo(new OrderNoMovePojo(favorite.getId(),after.getOrderNo(),
						after.getId(),orderNo));
			}
		}else {
			Favorite before = favoriteMapper.findBefore(orderNo,favorite.getEmployeeId());//获取前一个收藏信息
			if(before!=null) {
				favoriteMapper.updateOrderNo(new OrderNoMovePojo(favorite.getId(),before.getOrderNo(),
						before.getId(),orderNo));
			}
		}
		//重置收藏列表
		User user = (User)UserSession.getUser();
		user.setFavoriteList(null);
	}

	/**
	 * 批量删除
	 * @param ids
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	@Override
	public void deleteFavorites(String[] ids) {
		// The ids are wrapped in a DeletePojo and sent with the session user's id in a single
		// mapper call.
		favoriteMapper.deleteFavorites(new DeletePojo(ids),(String)UserSession.getUser("id"));
		User user = (User)UserSession.getUser();
		user.setFavoriteList(null);
	}

}
