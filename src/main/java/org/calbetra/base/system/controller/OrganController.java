/*
 * Serves the organization-unit management screens under /system. GET handlers return view names
 * built from PATH, and @ResponseBody handlers return data for the page's asynchronous calls. Both
 * listings call the same findPageList but pin status first: 1 for the normal list and 0 for the
 * recycle bin. Each write (save, update, move, delete to bin, purge, clear, restore) delegates to
 * IOrganService and reports its outcome in a map with a success flag. Every handler carries
 * @Authority metadata, and blongTo attaches data and batch endpoints to the entry of the page that
 * owns them.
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
import org.calbetra.base.system.pojo.Organ;
import org.calbetra.base.system.service.IOrganService;
import org.calbetra.core.annotations.Authority;
import org.calbetra.core.annotations.JLogger;
import org.calbetra.core.authority.IAuthorityInit;
import org.calbetra.core.pojo.Page;

/**
 * <p>组织机构信息</p>
 * 组织机构信息服务controller层。组织机构仅正常使用及回收两种状态。展示时分别显示，组织机构被删除时，也只是将组织机构信息放入回收站，即组织机构信息的回收机制。
 */
@Controller
@RequestMapping(value = "/system")
@Authority(name = "系统管理", index = 99)
public class OrganController implements IAuthorityInit{

	/**
	 * Injected by Spring and the only state the controller holds. Every handler that does more
	 * than return a view name goes through it, so requests share nothing else in this class.
	 */
	@Autowired
	private IOrganService organService;
	
    /**
     * 页面跳转路径
     */
	private static final String PATH = "system/organ/";
	
	/**
	 * <p>跳转到组织机构管理页面</p>
	 * 点击左侧菜单时页面跳转（展示组织机构树及组织机构列表）。
	 * @param model
	 * @return
	 */
	@JLogger(value = "跳转到组织机构管理界面(组织机构管理入口请求)")
	@Authority(name = "组织机构管理", parent = "#/system", index = 4, depth = 2)
	@RequestMapping(value = "/organManager", method = RequestMethod.GET)
	public String organManager(Model model){
		// View names are PATH plus a suffix; here that is system/organ/organ-manager. Changing
		// PATH moves every view of this controller at once.
		return PATH + "organ-manager";
	}
	
	/**
	 * <p>读取所有组织机构列表数据（组织机构树展示）</p>
	 * 页面初始加载时展示组织机构树，读取所有组织机构信息展示到页面左侧子菜单中。
	 * @param type
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger(value = "读取所有组织机构列表数据（组织机构树展示）")
	@Authority(blongTo = "/organManager")
	@RequestMapping(value = "/organTree", method = RequestMethod.GET)
	public List<Organ> organTree(String type, Model model){
		// Passes null as the criteria argument, so the tree holds whatever the service returns
		// when no filter is given. The type request value is not forwarded.
		return organService.findList(null);
	}
	
	/**
	 * <p>跳转到组织机构列表界面（点击树节点后的列表页）</p>
	 * 点击左侧树节点后右侧异步加载所点击树节点下组织机构列表数据。
	 * @param pageType
	 * @param parentId
	 * @param model
	 * @return
	 */
	@JLogger(value = "跳转到组织机构列表界面（点击树节点后的列表页）")
	@Authority(blongTo = "/organManager")
	@RequestMapping(value = "/organPageList", method = RequestMethod.POST)
	public String organPageList(String pageType, String parentId, Model model){
		// Both request values reach the organ-list view unchanged; a missing parameter is stored
		// as null.
		model.addAttribute("pageType", pageType);
		model.addAttribute("parentId", parentId);
		return PATH + "organ-list";
	}
	
	/**
	 * <p>根据查询条件查询组织机构列表数据（点击树节点后的列表页数据）</p>
	 * 点击左侧树节点后异步请求正常状态的组织机构对应的分页列表数据。
	 * @param organ
	 * @param page
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger(value = "根据查询条件查询组织机构列表数据（点击树节点后的列表页数据）")
	@Authority(blongTo = "/organManager")
	@RequestMapping(value = "/organPageListData", method = RequestMethod.POST)
	public Page organPageListData(Organ organ, Page page, Model model){
		// Overwrites any status bound from the request after binding. A client therefore cannot
		// switch this list to recycled records through a status parameter.
		organ.setStatus(1);
		// The service's returned Page is the response body here, whereas organRecycleData returns
		// the Page it passed in.
		return organService.findPageList(page, organ);
	}
	
	/**
	 * <p>跳转到增加组织机构页面</p>
	 * 点击增加组织机构按钮后跳转到组织机构添加页面
	 * @param parentId
	 * @param model
	 * @return
	 */
	@JLogger(value = "跳转到增加组织机构页面")
	@Authority(name = "增加组织机构", parent = "/organManager", type="PURVIEW", index = 1, depth = 3)
	@RequestMapping(value = "/addOrgan", method = RequestMethod.GET)
	public String addOrgan(String parentId, Model model){
		// Carries the selected node id to the add form so the new record can be created under it;
		// a null value simply reaches the view as null.
		model.addAttribute("parentId", parentId);
		return PATH + "add-organ";
	}
	
	/**
	 * <p>保存组织机构信息</p>
	 * 把添加的组织机构信息保存到数据库
	 * @param organ
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger(value = "保存组织机构信息")

	@Authority(blongTo = "/addOrgan")
	@RequestMapping(value = "/saveOrgan", method = RequestMethod.POST)
	public Map<String, Object> saveOrgan(Organ organ, Model model){
		// Result contract shared by every write handler in this class. On a normal return, success
		// is true. On any Exception, success is false and msg holds the exception message, which
		// may be null. The exception is printed to standard error and not rethrown, so the HTTP
		// response still succeeds and callers must check success.
		Map<String, Object> result = new HashMap<>();
		try {
			organService.saveOrgan(organ);
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * <p>跳转到编辑组织机构页面</p>
	 * 点击编辑组织机构按钮后跳转到组织机构编辑页面
	 * @param id
	 * @param model
	 * @return
	 */
	@JLogger(value = "跳转到编辑组织机构页面")
	@Authority(name = "编辑组织机构", parent = "/organManager", type = "PURVIEW", index = 2, depth = 3)
	@RequestMapping(value = "/editOrgan", method = RequestMethod.GET)
	public String editOrgan(String id, Model model){
		// The record is exposed to edit-organ under the key organ, exactly as findById returns it,
		// including its result for an unknown id.
		model.addAttribute("organ", organService.findById(id));
		return PATH + "edit-organ";
	}
	
	/**
	 * <p>更新组织机构信息</p>
	 * 把编辑的组织机构信息更新到数据库中
	 * @param organ
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger(value = "更新组织机构信息")
	@Authority(blongTo = "/editOrgan")
	@RequestMapping(value = "/updateOrgan", method = RequestMethod.POST)
	public Map<String, Object> updateOrgan(Organ organ, Model model){
		Map<String, Object> result = new HashMap<>();
		try {
			organService.updateOrgan(organ);
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * <p>删除单个组织机构信息</p>
	 * 将被删除的组织机构信息放入回收站
	 * @param id
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger(value = "删除单个组织机构信息")
	@Authority(name = "删除组织机构", parent = "/organManager", type="PURVIEW", index = 3, depth = 3)
	@RequestMapping(value = "/deleteOrgan", method = RequestMethod.GET)
	public Map<String, Object> deleteOrgan(String id, Model model){
		Map<String, Object> result = new HashMap<>();
		try {
			// Calls deleteOrgan on a live record, which is a separate service path from
			// deleteRecycles used by the recycle-bin purge endpoints.
			organService.deleteOrgan(id);
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * <p>组织机构显示顺序移动</p>
	 * @param id
	 * @param operator
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger(value = "组织机构显示顺序移动")
	@Authority(name = "组织机构顺序移动", parent = "/organManager", type="PURVIEW", index = 4, depth = 3)
	@RequestMapping(value = "/moveOrgan", method = RequestMethod.GET)
	public Map<String, Object> moveOrgan(String id, String operator, Model model){
		Map<String, Object> result = new HashMap<>();
		try {
			// operator goes to the service untouched, and the service decides the direction. A
			// value it rejects by throwing comes back as success false with its message.
			organService.moveOrgan(id, operator);
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * <p>删除多个组织机构信息</p>
	 * 将选中的组织机构信息放入回收站
	 * @param ids
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger(value = "删除多个组织机构信息")
	@Authority(blongTo = "/deleteOrgan")
	@RequestMapping(value = "/deleteOrgans", method = RequestMethod.GET)
	public Map<String, Object> deleteOrgans(String[] ids, Model model){
		// Spring binds ids from repeated or comma-separated parameters, so ids=a,b becomes a
		// two-element array. With no ids parameter the array is null, and it is passed on as is.
		Map<String, Object> result = new HashMap<>();
		try {
			organService.deleteOrgans(ids);
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * <p>跳转到组织机构回收站界面</p>
	 * 页面跳转到组织机构回收站
	 * @param model
	 * @return
	 */
	@JLogger(value = "跳转到组织机构回收站界面")
	@Authority(name = "组织机构回收站", parent = "/organManager", type="PURVIEW", index = 5, depth = 3)
	@RequestMapping(value = "/organRecycle", method = RequestMethod.GET)
	public String organRecycle(Model model){
		return PATH + "organ-recycle";
	}
	
	/**
	 * <p>读取组织机构回收站列表数据</p>
	 * 异步读取回收状态的组织机构分页列表数据。
	 * @param organ
	 * @param page
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger(value = "读取组织机构回收站列表数据")
	@Authority(blongTo = "/organRecycle")
	@RequestMapping(value = "/organRecycleData", method = RequestMethod.POST)
	public Page organRecycleData(Organ organ, Page page, Model model){
		// Status 0 selects recycled records, the counterpart of the 1 forced in organPageListData.
		organ.setStatus(0);
		organService.findPageList(page, organ);
		// Returns the same Page object handed to findPageList and ignores that call's return
		// value. The response therefore reflects only what the service wrote into this object.
		return page;
	}
	
	/**
	 * <p>删除组织机构回收站中的单个组织机构信息</p>
	 * @param id
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger(value = "删除组织机构回收站中的单个组织机构信息")
	@Authority(blongTo = "/organRecycle")
	@RequestMapping(value = "/deleteOrganRecycle", method = RequestMethod.GET)
	public Map<String, Object> deleteOrganRecycle(String id, Model model){
		Map<String, Object> result = new HashMap<>();
		try {
			// Wrapping the single id in a one-element array lets one service method,
			// deleteRecycles, handle both single and multiple purges.
			organService.deleteRecycles(new String[] {id});
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * <p>删除组织机构回收站中的被选择的组织机构信息(多个)</p>
	 * @param ids
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger(value = "删除组织机构回收站中的被选择的组织机构信息(多个)")
	@Authority(blongTo = "/organRecycle")
	@RequestMapping(value = "/deleteOrganRecycles", method = RequestMethod.GET)
	public Map<String, Object> deleteOrganRecycles(String[] ids, Model model){
		Map<String, Object> result = new HashMap<>();
		try {
			organService.deleteRecycles(ids);
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * <p>清理组织机构回收中的所有数据</p>
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger(value = "清理组织机构回收中的所有数据")
	@Authority(blongTo = "/organRecycle")
	@RequestMapping(value = "/clearOrganRecycle", method = RequestMethod.GET)
	public Map<String, Object> clearOrganRecycle(Model model){
		Map<String, Object> result = new HashMap<>();
		try {
			// Takes no ids; the service alone decides which records the purge covers.
			organService.clearRecycle();
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * <p>恢复组织机构回收站中单个组织机构数据</p>
	 * 把组织机构信息从回收站中移出，更新组织机构状态为正常状态。
	 * @param id
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger(value = "恢复组织机构回收站中单个组织机构数据")
	@Authority(blongTo = "/organRecycle")
	@RequestMapping(value = "/recoveryOrganRecycle", method = RequestMethod.GET)
	public Map<String, Object> recoveryOrganRecycle(String id, Model model){
		Map<String, Object> result = new HashMap<>();
		try {
			// Same one-element-array reuse as deleteOrganRecycle, so single and batch restore
			// share recoveryRecycles.
			organService.recoveryRecycles(new String[] {id});
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * <p>恢复组织机构回收站中被选择的组织机构数据(多个)</p>
	 * 把选中的组织机构信息从回收站中移出，更新组织机构状态为正常状态。
	 * @param ids
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger(value = "恢复组织机构回收站中被选择的组织机构数据(多个)")
	@Authority(blongTo = "/organRecycle")
	@RequestMapping(value = "/recoveryOrganRecycles", method = RequestMethod.GET)
	public Map<String, Object> recoveryOrganRecycles(String[] ids, Model model){
		Map<String, Object> result = new HashMap<>();
		try {
			// A null or empty ids array is forwarded without a check, and any resulting exception
			// is reported through success false.
			organService.recoveryRecycles(ids);
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
}
