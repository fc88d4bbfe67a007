package org.calbetra.base.workbench.service;

import java.util.List;

import org.springframework.stereotype.Service;
import org.calbetra.base.system.pojo.SysPlate;
import org.calbetra.base.system.pojo.User;
import org.calbetra.core.pojo.Page;

@Service
public interface IMyPlateService {

	/**
	 * 查询用户已经安装的平台(分页)
	 * @param page
	 * @param sysPlate
	 * @return	Page -> data:List<SysPlate>
	 */
	Page findPageList(Page page, SysPlate sysPlate);

	/**
	 * 平台安装
	 * @param userId
	 * @param type
	 */
	void initMyPlate(String userId, String type);

	/**
	 * 根据用户ID查询我安装的平台信息
	 * @param user
	 * @return	List<SysPlate>
	 */
	List<SysPlate> findMyPlateList(User user);

	/**
	 * 判断平台是否存在
	 * @param user
	 * @param plateCoding
	 * @return	boolean
	 */
	boolean exists(User user, String plateCoding);

	/**
	 * 切换平台显示状态
	 * @param id
	 * @param showStatus
	 */
	void showMyPlate(String id, Integer showStatus);

	/**
	 * 移动顺序
	 * @param id
	 * @param operator
	 */
	void moveMyPlate(String id, String operator);
}
