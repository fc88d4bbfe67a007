/*
 * Serves the current user's home-page plate management under /workbench. It returns the list view,
 * a JSON list restricted to the session user's active plates, and JSON actions to reorder plates
 * or toggle their visibility. The two actions catch any exception and answer with success false
 * and the message. Each data handler is linked through blongTo to the myPlatePageList permission.
 */
package org.calbetra.base.workbench.controller;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.calbetra.base.system.pojo.SysPlate;
import org.calbetra.base.workbench.service.IMyPlateService;
import org.calbetra.core.annotations.Authority;
import org.calbetra.core.annotations.JLogger;
import org.calbetra.core.authority.IAuthorityInit;
import org.calbetra.core.pojo.Page;
import org.calbetra.core.utils.UserSession;

@Controller
@RequestMapping("/workbench")
@Authority(name = "我的工作台", index = 3)
public class MyPlateController implements IAuthorityInit{
	@Autowired
	private IMyPlateService myPlateService;
	/**
	 * View names are this prefix plus a page name, e.g. "workbench/myPlate/myPlate-list".
	 */
	private static final String PATH = "workbench/myPlate/";

	@JLogger("跳转到我的板块管理界面(我的板块管理入口请求)")
	@Authority(name = "我的主页板块", parent = "#/workbench", index = 1, depth = 2)
	@RequestMapping(value = "/myPlatePageList", method = RequestMethod.GET)
	public String myPlatePageList(Model model) {
		return PATH + "myPlate-list";
	}
	
	@ResponseBody
	@JLogger("根据查询条件查询我的板块列表数据")
	@Authority(blongTo = "/myPlatePageList")
	@RequestMapping(value = "/myPlatePageListData", method = RequestMethod.POST)
	public Page myPlatePageListData(SysPlate sysPlate, Page page, Model model) {
		// The user id and status 1 are forced on the filter, so request values for them are
		// ignored.
		sysPlate.setUserId((String) UserSession.getUser("id"));
		sysPlate.setStatus(1);
		// The result of findPageList is not read, and the page object passed in is what goes back
		// to the client.
		myPlateService.findPageList(page, sysPlate);
		return page;
	}
	
	@ResponseBody
	@JLogger("我的板块显示顺序移动")
	@Authority(blongTo = "/myPlatePageList")
	@RequestMapping(value = "/moveMyPlate", method = RequestMethod.GET)
	public Map<String, Object> moveMyPlate(String id, String operator, Model model) {
		Map<String, Object> result = new HashMap<>();
		try {
			// The id and operator are passed through unchecked; the service decides which
			// directions are valid.
			myPlateService.moveMyPlate(id, operator);
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	@ResponseBody
	@JLogger("显示、隐藏我的板块信息")
	@Authority(blongTo = "/myPlatePageList")
	@RequestMapping(value = "/showMyPlate", method = RequestMethod.GET)
	public Map<String, Object> showMyPlate(String id, Integer showStatus, Model model) {
		Map<String, Object> result = new HashMap<>();
		try {
			// The showStatus value is passed on as given and may be null when the request omits
			// it.
			myPlateService.showMyPlate(id, showStatus);
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	
}
