/*
 * Serves the position management screens under /system. GET handlers return view names built from
 * PATH, while @ResponseBody handlers bind request parameters into a Position, a Page or id values
 * and pass them to IPositionService. Every write handler wraps its service call in the same
 * try/catch and answers a map holding a boolean "success" and, on failure, "msg", so the client
 * must read that flag rather than the HTTP status. The main list and the recycle list share one
 * service query and differ only in the status string set on the Position before the call. The
 * @Authority attributes give each entry a name, parent path, index and depth, and blongTo ties a
 * data endpoint to the page path it serves.
 */
package org.calbetra.base.system.controller;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.calbetra.base.system.pojo.Position;
import org.calbetra.base.system.service.IPositionService;
import org.calbetra.core.annotations.Authority;
import org.calbetra.core.annotations.JLogger;
import org.calbetra.core.authority.IAuthorityInit;
import org.calbetra.core.pojo.Page;

@Controller
@RequestMapping("/system")
@Authority(name = "系统管理", index = 99)
public class PositionController implements IAuthorityInit {

	/**
	 * The only collaborator and the only instance field besides the constant, so all reads,
	 * writes, ordering and recycle handling happen behind this interface.
	 */
	@Autowired private IPositionService positionService;
	
	/**
	 * View-name prefix; for example PATH + "position-list" gives "system/position/position-list",
	 * which the view resolver maps to a template.
	 */
	private static final String PATH = "system/position/";
	
	/**
	 * 跳转到岗位管理界面(岗位管理入口请求)
	 * @param model
	 * @return
	 */
	@JLogger("跳转到岗位管理界面(岗位管理入口请求)")
	@Authority(name = "岗位管理", parent = "#/system", index = 5, depth = 2)
	@RequestMapping(value = "/positionPageList", method = RequestMethod.GET)
	public String positionPageList(Model model) {
		// Returns just the page view; its table rows are fetched afterwards through
		// positionPageListData.
		return PATH + "position-list";
	}
	
	/**
	 * 根据查询条件查询岗位列表数据
	 * @param position
	 * @param page
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger("根据查询条件查询岗位列表数据")
	@Authority(blongTo = "/positionPageList")
	@RequestMapping(value = "/positionPageListData", method = RequestMethod.POST)
	public Page positionPageListData(Position position, Page page, Model model) {
		// Overwrites any searchStatus the client sent, so the main list always queries "1,2" while
		// the recycle list queries "0".
		position.setSearchStatus("1,2");
		// Returns whatever Page the service hands back, unlike positionRecycleData, which returns
		// the page object it passed in.
		return positionService.findPageList(page, position);
	}
	
	/**
	 * 跳转到增加岗位页面
	 * @param model
	 * @return
	 */
	@JLogger("跳转到增加岗位页面")
	@Authority(name = "增加岗位", parent = "/positionPageList", type = "PURVIEW", index = 1, depth = 3)
	@RequestMapping(value = "/addPosition", method = RequestMethod.GET)
	public String addPosition(Model model) {
		return PATH + "add-position";
	}
	
	/**
	 * 保存岗位信息
	 * @param position
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger("保存岗位信息")
	@Authority(blongTo = "/addPosition")
	@RequestMapping(value = "/savePosition", method = RequestMethod.POST)
	public Map<String, Object> savePosition(Position position, Model model) {
		// "success" is put only after the service call returns, so an exception skips that line
		// and the catch block alone decides the answer.
		Map<String, Object> result = new HashMap<>();
		try {
			positionService.saveRole(position);
			result.put("success", true);
		} catch(Exception e) {
			e.printStackTrace();
			result.put("success", false);
			// getMessage() is null for an exception built without a message, so the client can
			// receive success false with a null msg.
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * 跳转到编辑岗位页面
	 * @param id
	 * @param model
	 * @return
	 */
	@JLogger("跳转到编辑岗位页面")
	@Authority(name = "编辑岗位", parent = "/positionPageList", type = "PURVIEW", index = 2, depth = 3)
	@RequestMapping(value = "/editPosition", method = RequestMethod.GET)
	public String editPosition(String id, Model model) {
		// The record found for the id is exposed to the edit template under the key "position".
		model.addAttribute("position", positionService.findById(id));
		return PATH + "edit-position";
	}
	
	/**
	 * 更新岗位信息
	 * @param position
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger("更新岗位信息")
	@Authority(blongTo = "/editPosition")
	@RequestMapping(value = "/updatePosition", method = RequestMethod.POST)
	public Map<String, Object> updatePosition(Position position, Model model) {
		Map<String, Object> result = new HashMap<>();
		try {
			// Same contract as savePosition: any exception thrown by the service becomes success
			// false instead of an error response.
			positionService.updatePosition(position);
			result.put("success", true);
		} catch(Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * 删除岗位信息
	 * @param id
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger("删除单个岗位信息")
	@Authority(name = "删除岗位", parent = "/positionPageList", type = "PURVIEW", index = 3, depth = 3)
	@RequestMapping(value = "/deletePosition", method = RequestMethod.GET)
	public Map<String, Object> deletePosition(String id, Model model) {
		Map<String, Object> result = new HashMap<>();
		try {
			positionService.deletePosition(id);
			result.put("success", true);
		} catch(Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * 岗位显示顺序移动
	 * @param id
	 * @param operator
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger("岗位显示顺序移动")
	@Authority(name = "岗位顺序移动", parent = "/positionPageList", type = "PURVIEW", index = 4, depth = 3)
	@RequestMapping(value = "/movePosition", method = RequestMethod.GET)
	public Map<String, Object> movePosition(String id, String operator, Model model) {
		Map<String, Object> result = new HashMap<>();
		try {
			// operator is passed through unchecked; which values it accepts is decided entirely by
			// the service.
			positionService.movePosition(id, operator);
			result.put("success", true);
		} catch(Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * 删除多个岗位信息
	 * @param ids
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger("删除多个岗位信息")
	@Authority(blongTo = "/deletePosition")
	@RequestMapping(value = "/deletePositions", method = RequestMethod.GET)
	public Map<String, Object> deletePositions(String[] ids, Model model) {
		Map<String, Object> result = new HashMap<>();
		try {
			// ids is bound from repeated request parameters; if none are sent Spring binds null,
			// and that null reaches the service unchanged.
			positionService.deletePositions(ids);
			result.put("success", true);
		} catch(Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * 跳转到岗位回收站界面
	 * @param model
	 * @return
	 */
	@JLogger("跳转到岗位回收站界面")
	@Authority(name = "岗位回收站", parent = "/positionPageList", type = "PURVIEW", index = 5, depth = 3)
	@RequestMapping(value = "/positionRecycle", method = RequestMethod.GET)
	public String positionRecycle(Model model) {
		return PATH + "position-recycle";
	}
	
	/**
	 * 读取岗位回收站列表数据
	 * @param position
	 * @param page
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger("读取岗位回收站列表数据")
	@Authority(blongTo = "/positionRecycle")
	@RequestMapping(value = "/positionRecycleData", method = RequestMethod.POST)
	public Page positionRecycleData(Position position, Page page, Model model) {
		// Forces status "0" whatever the client sent, so this view lists only records with that
		// status.
		position.setSearchStatus("0");
		// The return value is ignored and the bound page is returned, so this depends on
		// findPageList filling that Page object in place.
		positionService.findPageList(page, position);
		return page;
	}
	
	/**
	 * 删除岗位回收站中的单个岗位信息
	 * @param id
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger("删除岗位回收站中的单个岗位信息")
	@Authority(blongTo = "/positionRecycle")
	@RequestMapping(value = "/deletePositionRecycle", method = RequestMethod.GET)
	public Map<String, Object> deletePositionRecycle(String id, Model model) {
		Map<String, Object> result = new HashMap<>();
		try {
			// Wraps the single id in a one-element array so single and batch recycle deletion
			// share deleteRecycles; id "7" becomes {"7"}.
			positionService.deleteRecycles(new String[] { id });
			result.put("success", true);
		} catch(Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * 删除岗位回收站中的被选择的岗位信息(多个)
	 * @param ids
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger("删除岗位回收站中的被选择的岗位信息(多个)")
	@Authority(blongTo = "/positionRecycle")
	@RequestMapping(value = "/deletePositionRecycles", method = RequestMethod.GET)
	public Map<String, Object> deletePositionRecycles(String[] ids, Model model) {
		Map<String, Object> result = new HashMap<>();
		try {
			positionService.deleteRecycles(ids);
			result.put("success", true);
		} catch(Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * 清理岗位回收中的所有数据
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger("清理岗位回收中的所有数据")
	@Authority(blongTo = "/positionRecycle")
	@RequestMapping(value = "/clearPositionRecycle", method = RequestMethod.GET)
	public Map<String, Object> clearPositionRecycle(Model model) {
		Map<String, Object> result = new HashMap<>();
		try {
			// Takes no ids; which records are cleared is decided entirely by the service.
			positionService.clearRecycle();
			result.put("success", true);
		} catch(Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * 恢复岗位回收站中单个岗位数据
	 * @param id
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger("恢复岗位回收站中单个岗位数据")
	@Authority(blongTo = "/positionRecycle")
	@RequestMapping(value = "/recoveryPositionRecycle", method = RequestMethod.GET)
	public Map<String, Object> recoveryPositionRecycle(String id, Model model) {
		Map<String, Object> result = new HashMap<>();
		try {
			// Same one-element wrapping as deletePositionRecycle, so single and batch recovery
			// share recoveryRecycles.
			positionService.recoveryRecycles(new String[] { id });
			result.put("success", true);
		} catch(Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * 恢复岗位回收站中被选择的岗位数据(多个)
	 * @param ids
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger("恢复岗位回收站中被选择的岗位数据(多个)")
	@Authority(blongTo = "/positionRecycle")
	@RequestMapping(value = "/recoveryPositionRecycles", method = RequestMethod.GET)
	public Map<String, Object> recoveryPositionRecycles(String[] ids, Model model) {
		Map<String, Object> result = new HashMap<>();
		try {
			positionService.recoveryRecycles(ids);
			result.put("success", true);
		} catch(Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * 根据查询条件查询组织机构-岗位树
	 * @param position
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger("根据查询条件查询组织机构-岗位树")
	@Authority(blongTo = "/employeePageList,/addEmployee,/editEmployee,/employeeRecycle")
	@RequestMapping(value = "/positionTree", method = RequestMethod.GET)
	public Map<String, Object> positionTree(Position position, Model model) {
		Map<String, Object> result = new HashMap<>();
		try {
			// The service writes the tree directly into result and "success" is put afterwards, so
			// a "success" key set by the service would be overwritten; on failure, entries the
			// service already added stay in the map next to success false.
			positionService.positionTree(result, position.getOrganIds(), position.getOrganNames());
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
}
