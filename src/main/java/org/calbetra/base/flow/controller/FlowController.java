/*
 * Serves the flow designer under /flow. Page handlers return views under the PATH prefix, and JSON
 * handlers return a map with a success flag and, on error, msg. The organ, position and employee
 * tree handlers pass their result map to IFlowDesignService, which fills in the tree data before
 * success is added. Node editing parses the posted JSON into a FlowNode and picks the edit view
 * from the node's type.
 */
package org.calbetra.base.flow.controller;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.calbetra.base.flow.pojo.FlowNode;
import org.calbetra.base.flow.service.IFlowDesignService;
import org.calbetra.core.annotations.Authority;
import org.calbetra.core.annotations.JLogger;
import org.calbetra.core.authority.IAuthorityInit;
import org.calbetra.core.pojo.Page;
import org.calbetra.core.utils.JsonUtils;

/**
 * 流程管理控制器
 */
@Controller()
@RequestMapping("/flow")
@Authority(name = "流程管理", index = 98)
public class FlowController implements IAuthorityInit {
	/**
	 * 默认路径
	 */
	private static final String PATH = "flow/design/";
	/**
	 * 注入流程设计服务
	 */
	@Autowired
	private IFlowDesignService flowDesignService;
	
	/**
	 * 流程设计界面
	 * @param model
	 * @return
	 */
	@JLogger("跳转到流程设计界面")
	@Authority(name = "流程设计", parent = "#/flow", index = 1, depth = 2)
	@RequestMapping(value = "/flowDesign", method = RequestMethod.GET)
    public String flowDesign(Model model) {
		return PATH + "flow-design";
    }
	
	/**
	 * 流程分页列表
	 * @param page
	 * @param model
	 * @return
	 */
	@ResponseBody()
	@JLogger("更新流程")
	@Authority(blongTo = "/flowDesign")
	@RequestMapping(value = "/flowPageList", method = RequestMethod.POST)
    public Page flowPageList(Page page, Model model) {
        return null;
    }
	
	/**
	 * 编辑流程
	 * @param model
	 * @return
	 */
	@JLogger("编辑流程")
	@Authority(blongTo = "/flowDesign")
	@RequestMapping(value = "/editFlow", method = RequestMethod.POST)
    public String editFlow(String id, Model model) {
		return PATH + "edit-flow";
    }
	
	/**
	 * 编辑流程节点
	 * @param model
	 * @return
	 */
	@JLogger("编辑流程节点")
	@Authority(blongTo = "/flowDesign")
	@RequestMapping(value = "/editFlowNode", method = RequestMethod.POST)
    public String editFlowNode(String dataJson, Model model) {
		// JsonUtils turns dataJson into a FlowNode, and the whole node goes to the view, so the
		// edit page reads its fields from the node attribute.
		FlowNode node = JsonUtils.toJava(dataJson, FlowNode.class);
		model.addAttribute("node", node);
		return nodeViewName(node.getType());
    }
	
	/**
	 * 根据节点类型生成节点编辑视图名，视图必须位于默认路径下
	 * @param type
	 * @return
	 */
	private static String nodeViewName(Object type) {
		// Type "start" gives flow/design/edit-node-start, while a null type becomes edit-node-null
		// through string concatenation.
		String name = "edit-node-" + type;
		// Rejecting slashes, backslashes and ".." keeps the view name inside PATH. A type such as
		// "../x" ends the request with IllegalArgumentException instead of resolving a view
		// elsewhere.
		if (name.indexOf('/') != -1 || name.indexOf('\\') != -1 || name.contains("..")) {
			throw new IllegalArgumentException("无效的节点类型");
		}
		return PATH + name;
	}
	
	/**
	 * 更新流程
	 * @param dataJson
	 * @param model
	 * @return
	 */
	@ResponseBody()
	@JLogger("更新流程")
	@Authority(blongTo = "/flowDesign")
	@RequestMapping(value = "/updateFlow", method = RequestMethod.POST)
    public Map<String, Object> updateFlow(String dataJson, Model model) {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
        return result;
    }
	
	/**
	 * 读取从表单获取值模板
	 * @param model
	 */
	@JLogger("读取从表单获取值模板")
	@Authority(blongTo = "/flowDesign")
	@RequestMapping(value = "/flowProcessObjectForm", method = RequestMethod.POST)
    public String flowProcessObjectForm(String confirm, String clear, Model model) {
		// confirm and clear are handed to the template as they arrive, and are null when absent.
		model.addAttribute("confirm", confirm);
		model.addAttribute("clear", clear);
		return PATH + "process-object-form";
    }
	
	/**
	 * 查询流程机构树
	 * @param model
	 */
	@ResponseBody()
	@JLogger("查询流程机构树")
	@Authority(blongTo = "/flowDesign")
	@RequestMapping(value = "/organTree", method = RequestMethod.GET)
    public Map<String, Object> organTree(String type, Model model) {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			// The service writes the tree into result itself, and success is added only after it
			// returns. If it throws, whatever it already put stays in the map beside success false
			// and msg.
			flowDesignService.readOrganTree(result, type);
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
    }
	
	/**
	 * 查询流程岗位树
	 * @param model
	 */
	@ResponseBody()
	@JLogger("查询流程岗位树")
	@Authority(blongTo = "/flowDesign")
	@RequestMapping(value = "/positionTree", method = RequestMethod.GET)
    public Map<String, Object> positionTree(String type, Model model) {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			// Same contract as organTree, delegating to readPositionTree with the requested type.
			flowDesignService.readPositionTree(result, type);
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
    }
	
	/**
	 * 查询流程员工树
	 * @param model
	 */
	@ResponseBody()
	@JLogger("查询流程员工树")
	@Authority(blongTo = "/flowDesign")
	@RequestMapping(value = "/employeeTree", method = RequestMethod.GET)
    public Map<String, Object> employeeTree(String type, Model model) {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			// The employee tree comes from readUserTree, with the type parameter forwarded
			// unchanged.
			flowDesignService.readUserTree(result, type);
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
    }
}
