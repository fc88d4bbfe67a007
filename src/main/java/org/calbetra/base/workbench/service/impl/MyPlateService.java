/*
 * Serves the plates a user has installed through ISysPlateMapper and caches the visible plate list
 * on the User object. findMyPlateList fills that cache when it is empty, and exists reads through
 * it. showMyPlate and moveMyPlate clear the list on the session user after changing rows, so a
 * later findMyPlateList on that user queries again. Only initMyPlate overrides the class default
 * to run in a transaction.
 */
package org.calbetra.base.workbench.service.impl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.calbetra.base.system.dao.ISysPlateMapper;
import org.calbetra.base.system.pojo.SysPlate;
import org.calbetra.base.system.pojo.User;
import org.calbetra.base.workbench.service.IMyPlateService;
import org.calbetra.core.pojo.OrderNoMovePojo;
import org.calbetra.core.pojo.Page;
import org.calbetra.core.utils.ObjectUtils;
import org.calbetra.core.utils.UserSession;

@Service("myPlateService")
@Transactional(propagation=Propagation.NOT_SUPPORTED,rollbackFor=Exception.class)
public class MyPlateService implements IMyPlateService{

	@Autowired
	private ISysPlateMapper sysPlateMapper;

	/**
	 * 查询用户已经安装的平台(分页)
	 * @param page
	 * @param sysPlate
	 * @return	Page -> data:List<SysPlate>
	 */
	@Override
	public Page findPageList(Page page,SysPlate sysPlate) {
		// Only the filter reaches the query, so no paging is applied; the page object just carries
		// the whole result list back.
		List<SysPlate> plateList = sysPlateMapper.findMyList(sysPlate);
		page.setData(plateList);
		return page;
	}

	/**
	 * 平台安装
	 * @param userId
	 * @param type
	 */
	@Transactional(propagation = Propagation.REQUIRED)
	@Override
	public void initMyPlate(String userId, String type) {
		SysPlate sysPlate = new SysPlate();
		sysPlate.setUserId(userId);
		sysPlate.setType(type);
		sysPlateMapper.initMyPlate(sysPlate);
	}

	/**
	 * 根据用户ID查询我安装的平台信息
	 * @param user
	 * @return	List<SysPlate>
	 */
	@Override
	public List<SysPlate> findMyPlateList(User user) {
		//查询我安装的平台
		SysPlate plate = new SysPlate();
		plate.setUserId(user.getId());
		plate.setStatus(1);
		plate.setShowStatus(1);
		// A non-empty cached list is returned as is, so the status 1 and show status 1 filters
		// built above only apply on a reload. An empty query result is stored but is not treated
		// as cached, so the next call queries again.
		if(ObjectUtils.isNotEmpty(user.getPlateList())) {
			return user.getPlateList();
		}else {
			List<SysPlate> plateList = sysPlateMapper.findMyList(plate);
			user.setPlateList(plateList);
			return plateList;
		}
	}

	/**
	 * 判断平台是否存在
	 * @param user
	 * @param plateCoding
	 * @return	boolean
	 */
	@Override
	public boolean exists(User user, String plateCoding) {
		// It goes through findMyPlateList, so it reuses the cached list or fills it. The match is
		// an exact coding comparison, and an empty list gives false.
		List<SysPlate> plateList = findMyPlateList(user);
		if(ObjectUtils.isNotEmpty(plateList)) {
			for (SysPlate plate : plateList) {
				if(plate.getCoding().equals(plateCoding)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 切换平台显示状态
	 * @param id
	 * @param showStatus
	 */
	@Override
	public void showMyPlate(String id, Integer showStatus) {
		SysPlate plate = new SysPlate();
		plate.setId(id);
		plate.setShowStatus(showStatus);
		sysPlateMapper.updateMyPlateShowStatus(plate);
		//重置安装平台列表
		User user = (User)UserSession.getUser();
		user.setPlateList(null);
	}

	/**
	 * 移动顺序
	 * @param id
	 * @param operator
	 */
	@Override
	public void moveMyPlate(String id, String operator) {
		// 查询平台
		SysPlate sysPlate = sysPlateMapper.findMyPlateById(id);
		// Neighbours are looked up by the session user's id, not by a field of the found plate.
		// For example, moving up from 4 when the previous plate has 2 gives this plate 2 and that
		// plate 4. With no neighbour nothing is written, and the method runs under the class
		// default without a transaction.
		int orderNo = sysPlate.getOrderNo();//自身的移动值
		if(operator.equals("down")) {
			SysPlate after = sysPlateMapper.findMyPlateAfter(orderNo,(String)UserSession.getUser("id"));//获取后一个平台信息
			if(after!=null) {
				sysPlateMapper.updateMyPlateOrderNo(new OrderNoMovePojo(sysPlate.getId(),after.getOrderNo(),
						after.getId(),orderNo));
			}
		}else {
			SysPlate before = sysPlateMapper.findMyPlateBefore(orderNo,(String)UserSession.getUser("id"));//获取前一个平台信息
			if(before!=null) {
				sysPlateMapper.updateMyPlateOrderNo(new OrderNoMovePojo(sysPlate.getId(),before.getOrderNo(),
						before.getId(),orderNo));
			}
		}
		//重置安装平台列表
		User user = (User)UserSession.getUser();
		user.setPlateList(null);
	}

}
