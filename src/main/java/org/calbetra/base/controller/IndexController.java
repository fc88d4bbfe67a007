/*
 * Serves the logged-in user's home page. The menu and favorites come from the purview service, and
 * the home page plates are filled by per-plate service beans. Logout clears the session user.
 * Every user lookup goes through UserSession rather than a request parameter.
 */
package org.calbetra.base.controller;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.calbetra.base.system.pojo.SysPlate;
import org.calbetra.base.system.pojo.User;
import org.calbetra.base.system.service.IPlateService;
import org.calbetra.base.system.service.IPurviewService;
import org.calbetra.base.workbench.service.IMyPlateService;
import org.calbetra.core.annotations.Authority;
import org.calbetra.core.annotations.JLogger;
import org.calbetra.core.authority.IAuthorityInit;
import org.calbetra.core.utils.ObjectUtils;
import org.calbetra.core.utils.SpringUtils;
import org.calbetra.core.utils.UserSession;

/**
 * 用户主页控制器
 */
@Authority
@Controller
@RequestMapping
public class IndexController implements IAuthorityInit {
	/**
	 * 注入权限服务
	 */
	@Autowired
	private IPurviewService purviewService;
	/**
	 * 注入我的板块服务
	 */
	@Autowired
	private IMyPlateService myPlateService;
	
	
	/**
	 * 首页
	 * @param model
	 * @return
	 */
	@JLogger("跳转到首页，欢迎使用宇燕cms后台管理系统")
	@Authority(name = "主页", type = "home", index = 1, depth = 1)
	@RequestMapping(value = "/index", method = RequestMethod.GET)
    public String index(Model model) {
		// 查询权限菜单
		model.addAttribute("menuList", purviewService.findUserMenuList((User)UserSession.getUser()));
		// 查询收藏夹
		model.addAttribute("favoriteList", purviewService.findUserFavoriteList((User)UserSession.getUser()));
        return "index";
    }
	
	/**
	 * 退出系统
	 * @param model
	 * @return
	 */
	@ResponseBody()
	@JLogger("退出系统")
	@Authority(blongTo = "/index")
	@RequestMapping(value = "/logout", method = RequestMethod.GET)
    public Map<String, Object> logout(Model model) {
		// Failures are reported in the JSON map as success false plus the exception message
		// instead of propagating, so the client receives a body either way.
		Map<String, Object> result = new HashMap<String, Object>();
		// 退出系统
		try {
			UserSession.removeUser();
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
        return result;
    }
	
	/**
	 * 主页面板加载
	 * @param model
	 * @return
	 */
	@JLogger("主页板块加载")
	@Authority(blongTo = "/index")
	@RequestMapping(value = "/plate", method = RequestMethod.GET)
    public String plate(Model model) {
		// The same session user drives both the plate query and the plateList attribute below.
		User user = (User)UserSession.getUser();
		// 查询用户的板块列表
		List<SysPlate> plateList = myPlateService.findMyPlateList(user);
		if(ObjectUtils.isNotEmpty(plateList)) {
			for (SysPlate sysPlate : plateList) {
				// Each plate names a Spring bean through getBean, and that bean must implement
				// IPlateService. loadPlate lets each bean add its own attributes to the shared
				// model, so plates using the same attribute name overwrite each other in list
				// order.
				IPlateService plateService = (IPlateService)SpringUtils.getBean(sysPlate.getBean());
				plateService.loadPlate(model);
			}
		}
		// The view's plateList comes from the User object, not from the list queried above.
		model.addAttribute("plateList", user.getPlateList());
        return "index/plate";
    }
	
}
