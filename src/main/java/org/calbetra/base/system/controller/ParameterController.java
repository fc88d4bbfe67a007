/*
 * Serves the system-parameter screens under /system, following the same layout as the organization
 * controller but without a tree. GET handlers return views under PATH, and @ResponseBody handlers
 * answer the page's asynchronous requests. The live list and the recycle bin share findPageList,
 * told apart by forcing status 1 or 0 on the bound Parameter. Each write goes to IParameterService
 * and returns a map with success, plus msg when an exception was caught. @Authority entries with
 * blongTo tie the data and batch handlers to the page entries that own them.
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
import org.calbetra.base.system.pojo.Parameter;
import org.calbetra.base.system.service.IParameterService;
import org.calbetra.core.annotations.Authority;
import org.calbetra.core.annotations.JLogger;
import org.calbetra.core.authority.IAuthorityInit;
import org.calbetra.core.pojo.Page;

/**
 * <p>系统参数信息</p>
 * 系统参数信息服务controller层。系统参数仅正常使用及回收两种状态。展示时分别显示，系统参数被删除时，也只是将系统参数信息放入回收站，即系统参数信息的回收机制。
 */
@Controller
@RequestMapping(value = "/system")
@Authority(name = "系统参数管理", index = 99)
public class ParameterController implements IAuthorityInit {

	/**
	 * Injected service that all data and write handlers delegate to. The controller keeps no
	 * per-request state of its own.
	 */
	@Autowired
	private IParameterService parameterService;
	
    /**
     * 页面跳转路径
     */
	private static final String PATH = "system/parameter/";
	
	/**
	 * <p>跳转到系统参数管理界面(系统参数管理入口请求)</p>
	 * 点击左侧菜单时跳转到系统参数列表页面。
	 * @param model
	 * @return
	 */
	@JLogger(value = "跳转到系统参数管理界面(系统参数管理入口请求)")
	@Authority(name = "系统参数管理", parent = "#/system", index=9, depth = 2)
	@RequestMapping(value = "/parameterPageList", method = RequestMethod.GET)
	public String parameterPageList(Model model){
		// Resolves to system/parameter/parameter-list. This entry point's own mapping path is what
		// the PURVIEW entries below name as their parent.
		return PATH + "parameter-list";
	}
	
	/**
	 * <p>根据查询条件查询系统参数列表数据</p>
	 * 异步请求正常状态的系统参数对应的分页列表数据。
	 * @param parameter
	 * @param page
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger(value = "根据查询条件查询系统参数列表数据")
	@Authority(blongTo = "/parameterPageList")
	@RequestMapping(value = "/parameterPageListData", method = RequestMethod.POST)
	public Page parameterPageListData(Parameter parameter, Page page, Model model){
		// Forces the live status after binding, so any status sent by the client is replaced
		// before the query.
		parameter.setStatus(1);
		// Returns the service's Page directly, unlike parameterRecycleData, which returns the
		// instance it passed in.
		return parameterService.findPageList(page, parameter);
	}
	
	/**
	 * <p>跳转到增加系统参数页面</p>
	 * 点击增加系统参数按钮后跳转到系统参数添加页面
	 * @param model
	 * @return
	 */
	@JLogger(value = "跳转到增加系统参数页面")
	@Authority(name = "增加系统参数", parent = "/parameterPageList", type="PURVIEW", index = 1, depth = 3)
	@RequestMapping(value = "/addParameter", method = RequestMethod.GET)
	public String addParameter(Model model){
		// Puts nothing into the model. Unlike addOrgan, no parent id is carried to the form.
		return PATH + "add-parameter";
	}
	
	/**
	 * <p>保存系统参数信息</p>
	 * 把添加的系统参数信息保存到数据库
	 * @param parameter
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger(value = "保存系统参数信息")
	@Authority(blongTo = "/addParameter")
	@RequestMapping(value = "/saveParameter", method = RequestMethod.POST)
	public Map<String, Object> saveParameter(Parameter parameter, Model model){
		// Standard outcome map. It holds success true after a normal return, or success false and
		// msg with the exception text, which may be null. The exception is printed and swallowed,
		// so the response status stays successful and the client must read success.
		Map<String, Object> result = new HashMap<>();
		try {
			parameterService.saveParameter(parameter);
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * <p>跳转到编辑系统参数页面</p>
	 * 点击编辑系统参数按钮后跳转到系统参数编辑页面
	 * @param id
	 * @param model
	 * @return
	 */
	@JLogger(value = "跳转到编辑系统参数页面")
	@Authority(name = "编辑系统参数", parent = "/parameterPageList", type = "PURVIEW", index = 2, depth = 3)
	@RequestMapping(value = "/editParameter", method = RequestMethod.GET)
	public String editParameter(String id, Model model){
		// The edit view reads the record under the key parameter, in whatever form findById
		// returns it, including for an unknown id.
		model.addAttribute("parameter", parameterService.findById(id));
		return PATH + "edit-parameter";
	}
	
	/**
	 * <p>更新系统参数信息</p>
	 * 把编辑的系统参数信息更新到数据库中
	 * @param parameter
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger(value = "更新系统参数信息")
	@Authority(blongTo = "/editParameter")
	@RequestMapping(value = "/updateParameter", method = RequestMethod.POST)
	public Map<String, Object> updateParameter(Parameter parameter, Model model){
		Map<String, Object> result = new HashMap<>();
		try {
			parameterService.updateParameter(parameter);
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * <p>删除单个系统参数信息</p>
	 * 将被删除的系统参数信息放入回收站
	 * @param id
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger(value = "删除单个系统参数信息")
	@Authority(name = "删除系统参数", parent = "/parameterPageList", type="PURVIEW", index = 3, depth = 3)
	@RequestMapping(value = "/deleteParameter", method = RequestMethod.GET)
	public Map<String, Object> deleteParameter(String id, Model model){
		Map<String, Object> result = new HashMap<>();
		try {
			// Targets a live record through deleteParameter; purging from the bin uses
			// deleteRecycles instead.
			parameterService.deleteParameter(id);
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * <p>系统参数显示顺序移动</p>
	 * @param id
	 * @param operator
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger(value = "系统参数显示顺序移动")
	@Authority(name = "系统参数顺序移动", parent = "/parameterPageList", type="PURVIEW", index = 4, depth = 3)
	@RequestMapping(value = "/moveParameter", method = RequestMethod.GET)
	public Map<String, Object> moveParameter(String id, String operator, Model model){
		Map<String, Object> result = new HashMap<>();
		try {
			// operator is forwarded unchanged, and its meaning and validation belong to the
			// service.
			parameterService.moveParameter(id, operator);
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * <p>删除多个系统参数信息</p>
	 * 将选中的系统参数信息放入回收站
	 * @param ids
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger(value = "删除多个系统参数信息")
	@Authority(blongTo = "/deleteParameter")
	@RequestMapping(value = "/deleteParameters", method = RequestMethod.GET)
	public Map<String, Object> deleteParameters(String[] ids, Model model){
		// Authorized under the single-delete entry through blongTo, so the batch delete has no
		// permission entry of its own.
		Map<String, Object> result = new HashMap<>();
		try {
			// ids arrives as bound by Spring from repeated or comma-separated values, null when
			// absent, and is forwarded without checks.
			parameterService.deleteParameters(ids);
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * <p>跳转到系统参数回收站界面</p>
	 * 页面跳转到系统参数回收站
	 * @param model
	 * @return
	 */
	@JLogger(value = "跳转到系统参数回收站界面")
	@Authority(name = "系统参数回收站", parent = "/parameterPageList", type = "PURVIEW", index = 5, depth = 3)
	@RequestMapping(value = "/parameterRecycle", method = RequestMethod.GET)
	public String parameterRecycle(Model model){
		return PATH + "parameter-recycle";
	}
	
	/**
	 * <p>读取系统参数回收站列表数据</p>
	 * 异步读取回收状态的系统参数分页列表数据。
	 * @param parameter
	 * @param page
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger(value = "读取系统参数回收站列表数据")
	@Authority(blongTo = "/parameterRecycle")
	@RequestMapping(value = "/parameterRecycleData", method = RequestMethod.POST)
	public Page parameterRecycleData(Parameter parameter, Page page, Model model){
		// Status 0 marks recycled parameters, the opposite of the 1 used for the live list.
		parameter.setStatus(0);
		parameterService.findPageList(page, parameter);
		// The bound page is returned rather than the service result, so its contents depend on
		// what findPageList wrote into this object.
		return page;
	}
	
	/**
	 * <p>删除系统参数回收站中的单个系统参数信息</p>
	 * @param id
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger(value = "删除系统参数回收站中的单个系统参数信息")
	@Authority(blongTo = "/parameterRecycle")
	@RequestMapping(value = "/deleteParameterRecycle", method = RequestMethod.GET)
	public Map<String, Object> deleteParameterRecycle(String id, Model model){
		Map<String, Object> result = new HashMap<>();
		try {
			// The single id becomes a one-element array so single and batch purges share
			// deleteRecycles.
			parameterService.deleteRecycles(new String[] {id});
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * <p>删除系统参数回收站中的被选择的系统参数信息(多个)</p>
	 * @param ids
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger(value = "删除系统参数回收站中的被选择的系统参数信息(多个)")
	@Authority(blongTo = "/parameterRecycle")
	@RequestMapping(value = "/deleteParameterRecycles", method = RequestMethod.GET)
	public Map<String, Object> deleteParameterRecycles(String[] ids, Model model){
		Map<String, Object> result = new HashMap<>();
		try {
			// No empty-array or null check happens here; the service's reaction to either decides
			// the outcome reported through success.
			parameterService.deleteRecycles(ids);
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * <p>清理系统参数回收中的所有数据</p>
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger(value = "清理系统参数回收中的所有数据")
	@Authority(blongTo = "/parameterRecycle")
	@RequestMapping(value = "/clearParameterRecycle", method = RequestMethod.GET)
	public Map<String, Object> clearParameterRecycle(Model model){
		Map<String, Object> result = new HashMap<>();
		try {
			// Sends no ids, so the service alone determines what clearing the recycle bin removes.
			parameterService.clearRecycle();
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * <p>恢复系统参数回收站中单个系统参数数据</p>
	 * 把系统参数信息从回收站中移出，更新系统参数状态为正常状态。
	 * @param id
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger(value = "恢复系统参数回收站中单个员工数据")
	@Authority(blongTo = "/parameterRecycle")
	@RequestMapping(value = "/recoveryParameterRecycle", method = RequestMethod.GET)
	public Map<String, Object> recoveryParameterRecycle(String id, Model model){
		Map<String, Object> result = new HashMap<>();
		try {
			// Reuses the batch recoveryRecycles with a one-element array, as the purge handlers
			// do.
			parameterService.recoveryRecycles(new String[] {id});
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	/**
	 * <p>恢复系统参数回收站中被选择的系统参数数据(多个)</p>
	 * 把选中的系统参数信息从回收站中移出，更新系统参数状态为正常状态。
	 * @param ids
	 * @param model
	 * @return
	 */
	@ResponseBody
	@JLogger(value = "恢复系统参数回收站中被选择的系统参数数据(多个)")
	@Authority(blongTo = "/parameterRecycle")
	@RequestMapping(value = "/recoveryParameterRecycles", method = RequestMethod.GET)
	public Map<String, Object> recoveryParameterRecycles(String[] ids, Model model){
		Map<String, Object> result = new HashMap<>();
		try {
			// Restores every id in the array in a single service call. If it throws, the message
			// goes back in msg with success false.
			parameterService.recoveryRecycles(ids);
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
}
