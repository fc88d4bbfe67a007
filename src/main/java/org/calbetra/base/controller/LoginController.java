/*
 * Handles the login page, form login and ajax login, delegating credential checks to
 * ILoginService. The form logon returns whatever view name the service chooses, while logonMin
 * turns the service's message into a JSON success flag. Optional query messages are re-encoded
 * before display, and the site description parameter is shown when present.
 */
package org.calbetra.base.controller;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.calbetra.base.system.pojo.Parameter;
import org.calbetra.base.system.service.ILoginService;
import org.calbetra.base.system.service.IParameterService;
import org.calbetra.core.annotations.JLogger;
import org.calbetra.core.utils.ObjectUtils;
import org.calbetra.core.utils.StringUtils;

/**
 * 登录控制器
 */
@Controller()
@RequestMapping
public class LoginController {
	/**
	 * 注入登录服务
	 */
	@Autowired
	private ILoginService loginService;
	/**
	 * 注入参数服务
	 */
	@Autowired
	private IParameterService parameterService;

	/**
	 * 登录页
	 * @param msg
	 * @param model
	 * @return
	 */
	@JLogger("跳转到登录页")
	@RequestMapping(value = "/login", method = RequestMethod.GET)
    public String login(String msg, Model model) {
		if(ObjectUtils.isNotEmpty(msg)) {
			// Only a non-empty msg is passed through StringUtils.encoding, with ISO8859-1 and
			// UTF-8 as the two charset names. Otherwise the model gets no msg attribute.
			msg = StringUtils.encoding(msg, "ISO8859-1", "UTF-8");
			model.addAttribute("msg", msg);
		}
		// 加载站点描述参数
		Parameter p = parameterService.findParameter("site-description");
		// A missing site-description parameter just leaves siteDescription unset in the view.
		if(ObjectUtils.isNotNull(p)) {
			model.addAttribute("siteDescription", p.getDescription());
		}
        return "login";
    }
	
	@JLogger("用户登录")
	@RequestMapping(value = "/logon", method = RequestMethod.POST)
    public String logon(String username, String password, Model model) {
		// The service's return value is used directly as the view name, so the next page is chosen
		// entirely by the service.
		return loginService.logon(username, password);
    }
	
	@RequestMapping(value = "/authError", method = RequestMethod.GET)
    public String authError(String msg, Model model) {
		if(ObjectUtils.isNotEmpty(msg)) {
			// Same optional re-encoding as the login page, applied before showing the error view.
			msg = StringUtils.encoding(msg, "ISO8859-1", "UTF-8");
			model.addAttribute("msg", msg);
		}
		return "error/authError";
    }
	
	
	/**
	 * ajax登录页
	 * @param model
	 * @return
	 */
	@JLogger("跳转到ajax登录页")
	@RequestMapping(value = "/loginMin", method = RequestMethod.GET)
    public String loginMin(Model model) {
        return "login/login-min";
    }
	
	/**
	 * 用户ajax登录
	 * @param username
	 * @param password
	 * @param model
	 * @return
	 */
	@ResponseBody()
	@JLogger("用户ajax登录")
	@RequestMapping(value = "/logonMin", method = RequestMethod.POST)
	public Map<String, Object> logonMin(String username, String password, Model model) {
		Map<String, Object> result = new HashMap<String, Object>();
		// ajax登录
		try {
			String msg = loginService.logonExe(username, password);
			// An empty message from logonExe means success. Any text yields success false with
			// that text as msg. An exception gives the same shape, carrying its own message.
			if(ObjectUtils.isEmpty(msg)) {
				result.put("success", true);
			} else {
				result.put("success", false);
				result.put("msg", msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		
		return result;
	}
}
