/*
 * Renders the tree selection component pages, handing the caller's width and height to the view
 * unchanged. The multi-select tree also receives a prefix.
 */
package org.calbetra.base.controller;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.calbetra.core.annotations.Authority;
import org.calbetra.core.annotations.JLogger;
import org.calbetra.core.authority.IAuthorityInit;

/**
 * 组件页面控制器
 */
@Controller()
@Authority(yes = false)
@RequestMapping("/assembly")
public class AssemblyController implements IAuthorityInit {
	
	@JLogger("加载多选树结构页面")
	@Authority(blongTo = "#/index")
	@RequestMapping(value = "/treeMultiStruct", method = RequestMethod.POST)
    public String treeMultiStruct(Integer width, Integer height, String prefix, Model model) {
		// Integer parameters left out of the request reach the model as null; no default size is
		// applied here.
		model.addAttribute("width", width);
		model.addAttribute("height", height);
		model.addAttribute("prefix", prefix);
        // The returned string is a view name for the Spring view resolver; it carries no redirect
        // prefix.
        return "assembly/tree-multi-struct";
    }
	
	@JLogger("加载单选树结构页面")
	@Authority(blongTo = "#/index")
	@RequestMapping(value = "/treeStruct", method = RequestMethod.POST)
    public String treeStruct(Integer width, Integer height, Model model) {
		model.addAttribute("width", width);
		model.addAttribute("height", height);
        return "assembly/tree-struct";
    }
}
