/*
 * Serves permission administration under /system in the same shape as the position screens: GET
 * handlers return views under PATH, and @ResponseBody handlers pass a bound Purview, ids or a Page
 * to IPurviewService. The manager page draws its tree from purviewTree; selecting a node posts to
 * purviewListPage, which hands pageType and parentId to the list view, whose rows then come from
 * purviewList. Write, move and recycle-bin handlers each catch any exception and answer a map with
 * a boolean "success" and, on failure, "msg". Recycle listing differs from the other queries only
 * by forcing status 0 on the bound Purview before calling the service.
 */
package org.calbetra.base.system.controller;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.calbetra.base.system.pojo.Purview;
import org.calbetra.base.system.service.IPurviewService;
import org.calbetra.core.annotations.Authority;
import org.calbetra.core.annotations.JLogger;
import org.calbetra.core.authority.IAuthorityInit;
import org.calbetra.core.pojo.Page;

@Controller
@RequestMapping("/system")
@Authority(name = "系统管理", index = 99)
public class PurviewController implements IAuthorityInit {

	/**
	 * The only collaborator; persistence, ordering and recycle handling all sit behind this
	 * interface, and the controller keeps no per-request state.
	 */
	@Autowired private IPurviewService purviewService;
	
	/**
	 * View-name prefix; for example PATH + "purview-list" gives "system/purview/purview-list".
	 */
	private static final String PATH = "system/purview/";
	
	/**
	 * 跳转到权限管理界面(权限管理入口请求)
	 * @param model
	 * @return
	 */
	@JLogger("跳转到权限管理界面(权限管理入口请求)")
	@Authority(name = "权限管理", parent = "#/system", index = 7, depth = 2)
	@RequestMapping(value = "/purviewManager", method = RequestMethod.GET)
	public String purviewManager(Model model) {
		// Returns only the shell view; the tree data are loaded separately through purviewTree.
		return PATH + "purview-manager";
	}
	
	/**
	 * 读取所有权限列表数据（权限树展示）
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger("读取所有权限列表数据（权限树展示）")
	@Authority(blongTo = "/purviewManager")
	@RequestMapping(value = "/purviewTree", method = RequestMethod.GET)
	public List<Purview> purviewTree(Model model) {
		// Returns the service's full list unchanged, with no paging or filtering applied here.
		return purviewService.findAllPurviewList();
	}
	
	/**
	 * 跳转到权限列表界面（点击树节点后的列表页）
	 * @param pageType
	 * @param purview
	 * @param model
	 * @return
	 */
	@JLogger("跳转到权限列表界面（点击树节点后的列表页）")
	@Authority(blongTo = "/purviewManager")
	@RequestMapping(value = "/purviewListPage", method = RequestMethod.POST)
	public String purviewListPage(String pageType, Purview purview, Model model) {
		// Copies pageType and the bound Purview's parentId into the model for the list template; a
		// request without parentId leaves that attribute null.
		model.addAttribute("pageType", pageType);
		model.addAttribute("parentId", purview.getParentId());
		return PATH + "purview-list";
	}
	
	/**
	 * 根据查询条件查询权限列表数据（点击树节点后的列表页数据）
	 * @param purview
	 * @param page
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger("根据查询条件查询权限列表数据（点击树节点后的列表页数据）")
	@Authority(blongTo = "/purviewManager")
	@RequestMapping(value = "/purviewList", method = RequestMethod.POST)
	public Page purviewList(Purview purview, Page page, Model model) {
		// Only the data field is set: the rows come from findPurviewList, so paging fields on page
		// stay as the request bound them and the rows are not trimmed to a page size here.
		page.setData(purviewService.findPurviewList(purview));
		return page;
	}
	
	/**
	 * 跳转到增加权限页面
	 * @param parentId
	 * @param model
	 * @return
	 */
	@JLogger("跳转到增加权限页面")
	@Authority(name = "增加权限", parent = "/purviewManager", type = "PURVIEW", index = 1, depth = 3)
	@RequestMapping(value = "/addPurview", method = RequestMethod.GET)
	public String addPurview(String parentId, Model model) {
		// parentId is passed unchanged to the add form, so the form knows which node it was opened
		// from.
		model.addAttribute("parentId", parentId);
		return PATH + "add-purview";
	}
	
	/**
	 * 保存权限信息
	 * @param purview
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger("保存权限信息")
	@Authority(blongTo = "/addPurview")
	@RequestMapping(value = "/savePurview", method = RequestMethod.POST)
	public Map<String, Object> savePurview(Purview purview, Model model) {
		// "success" is put only after savePurview returns; any exception skips it and the catch
		// block builds the answer instead.
		Map<String, Object> result = new HashMap<>();
		try {
			purviewService.savePurview(purview);
			result.put("success", true);
		} catch(Exception e) {
			e.printStackTrace();
			result.put("success", false);
			// getMessage() may be null for an exception created without a message, so msg can be
			// null alongside success false.
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * 跳转到编辑权限页面
	 * @param id
	 * @param model
	 * @return
	 */
	@JLogger("跳转到编辑权限页面")
	@Authority(name = "编辑权限", parent = "/purviewManager", type = "PURVIEW", index = 2, depth = 3)
	@RequestMapping(value = "/editPurview", method = RequestMethod.GET)
	public String editPurview(String id, Model model) {
		// The record found for the id is exposed to the edit template under the key "purview".
		model.addAttribute("purview", purviewService.findById(id));
		return PATH + "edit-purview";
	}
	
	/**
	 * 更新权限信息
	 * @param purview
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger("更新权限信息")
	@Authority(blongTo = "/editPurview")
	@RequestMapping(value = "/updatePurview", method = RequestMethod.POST)
	public Map<String, Object> updatePurview(Purview purview, Model model) {
		Map<String, Object> result = new HashMap<>();
		try {
			purviewService.updatePurview(purview);
			result.put("success", true);
		} catch(Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * 删除权限信息
	 * @param id
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger("删除单个权限信息")
	@Authority(name = "删除权限", parent = "/purviewManager", type = "PURVIEW", index = 3, depth = 3)
	@RequestMapping(value = "/deletePurview", method = RequestMethod.GET)
	public Map<String, Object> deletePurview(String id, Model model) {
		Map<String, Object> result = new HashMap<>();
		try {
			// Single delete calls deletePurview directly, whereas the batch handler below calls
			// deletePurviews with the whole array.
			purviewService.deletePurview(id);
			result.put("success", true);
		} catch(Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * 权限显示顺序移动
	 * @param id
	 * @param operator
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger("权限显示顺序移动")
	@Authority(name = "权限顺序移动", parent = "/purviewManager", type = "PURVIEW", index = 4, depth = 3)
	@RequestMapping(value = "/movePurview", method = RequestMethod.GET)
	public Map<String, Object> movePurview(String id, String operator, Model model) {
		Map<String, Object> result = new HashMap<>();
		try {
			// operator is forwarded unchecked; the service alone decides which values are valid
			// and what happens otherwise.
			purviewService.movePurview(id, operator);
			result.put("success", true);
		} catch(Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * 删除多个权限信息
	 * @param ids
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger("删除多个权限信息")
	@Authority(blongTo = "/deletePurview")
	@RequestMapping(value = "/deletePurviews", method = RequestMethod.GET)
	public Map<String, Object> deletePurviews(String[] ids, Model model) {
		Map<String, Object> result = new HashMap<>();
		try {
			// ids is bound from repeated request parameters; with none sent Spring binds null and
			// passes it on to the service unchanged.
			purviewService.deletePurviews(ids);
			result.put("success", true);
		} catch(Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * 跳转到权限回收站界面
	 * @param model
	 * @return
	 */
	@JLogger("跳转到权限回收站界面")
	@Authority(name = "权限回收站", parent = "/purviewManager", type = "PURVIEW", index = 5, depth = 3)
	@RequestMapping(value = "/purviewRecycle", method = RequestMethod.GET)
	public String purviewRecycle(Model model) {
		return PATH + "purview-recycle";
	}
	
	/**
	 * 读取权限回收站列表数据
	 * @param purview
	 * @param page
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger("读取权限回收站列表数据")
	@Authority(blongTo = "/purviewRecycle")
	@RequestMapping(value = "/purviewRecycleData", method = RequestMethod.POST)
	public Page purviewRecycleData(Purview purview, Page page, Model model) {
		// Forces status 0 whatever the client sent; unlike the position recycle view, this sets an
		// int status field rather than a search string.
		purview.setStatus(0);
		// The return value is ignored and the bound page is returned, so this depends on
		// findPageList filling that Page object in place.
		purviewService.findPageList(page, purview);
		return page;
	}
	
	/**
	 * 删除权限回收站中的单个权限信息
	 * @param id
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger("删除权限回收站中的单个权限信息")
	@Authority(blongTo = "/purviewRecycle")
	@RequestMapping(value = "/deletePurviewRecycle", method = RequestMethod.GET)
	public Map<String, Object> deletePurviewRecycle(String id, Model model) {
		Map<String, Object> result = new HashMap<>();
		try {
			// Wraps the id in a one-element array so single and batch recycle deletion share
			// deleteRecycles; id "12" becomes {"12"}.
			purviewService.deleteRecycles(new String[] { id });
			result.put("success", true);
		} catch(Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * 删除权限回收站中的被选择的权限信息(多个)
	 * @param ids
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger("删除权限回收站中的被选择的权限信息(多个)")
	@Authority(blongTo = "/purviewRecycle")
	@RequestMapping(value = "/deletePurviewRecycles", method = RequestMethod.GET)
	public Map<String, Object> deletePurviewRecycles(String[] ids, Model model) {
		Map<String, Object> result = new HashMap<>();
		try {
			purviewService.deleteRecycles(ids);
			result.put("success", true);
		} catch(Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * 清理权限回收中的所有数据
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger("清理权限回收中的所有数据")
	@Authority(blongTo = "/purviewRecycle")
	@RequestMapping(value = "/clearPurviewRecycle", method = RequestMethod.GET)
	public Map<String, Object> clearPurviewRecycle(Model model) {
		Map<String, Object> result = new HashMap<>();
		try {
			// Takes no ids; which records count as the whole recycle bin is decided entirely by
			// the service.
			purviewService.clearRecycle();
			result.put("success", true);
		} catch(Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * 恢复权限回收站中单个权限数据
	 * @param id
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger("恢复权限回收站中单个权限数据")
	@Authority(blongTo = "/purviewRecycle")
	@RequestMapping(value = "/recoveryPurviewRecycle", method = RequestMethod.GET)
	public Map<String, Object> recoveryPurviewRecycle(String id, Model model) {
		Map<String, Object> result = new HashMap<>();
		try {
			// Same one-element wrapping as deletePurviewRecycle, so single and batch recovery go
			// through recoveryRecycles.
			purviewService.recoveryRecycles(new String[] { id });
			result.put("success", true);
		} catch(Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * 恢复权限回收站中被选择的权限数据(多个)
	 * @param ids
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger("恢复权限回收站中被选择的权限数据(多个)")
	@Authority(blongTo = "/purviewRecycle")
	@RequestMapping(value = "/recoveryPurviewRecycles", method = RequestMethod.GET)
	public Map<String, Object> recoveryPurviewRecycles(String[] ids, Model model) {
		Map<String, Object> result = new HashMap<>();
		try {
			// An empty or missing ids selection is passed straight to the service; this handler
			// adds no check of its own.
			purviewService.recoveryRecycles(ids);
			result.put("success", true);
		} catch(Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
}
