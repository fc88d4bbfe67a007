/*
 * Spring MVC interceptor that runs before each handler. It fills the request attributes the views
 * use and records a log entry for handler methods marked with JLogger. It then decides whether the
 * request may go on, using a pass-URL list, the logged-in user held in session and the configured
 * purview URLs. preHandle opens a cache session for the whole call and closes it in finally, after
 * exceptionReturn has used it. Any exception thrown inside the check, including the
 * AuthorityException it raises itself, is turned by exceptionReturn into a JSON body, a 401, a
 * login redirect or a forward to the error page, and the request is stopped.
 */
package org.calbetra.base.interceptor;

import java.io.Writer;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;
import org.calbetra.base.system.pojo.Purview;
import org.calbetra.base.system.pojo.User;
import org.calbetra.base.system.service.IPurviewService;
import org.calbetra.core.annotations.JLogger;
import org.calbetra.core.authority.AuthorityHandler;
import org.calbetra.core.cache.CacheFactory;
import org.calbetra.core.cache.CacheSession;
import org.calbetra.core.constant.CoreConstant;
import org.calbetra.core.exception.AuthorityException;
import org.calbetra.core.logger.LoggerHandler;
import org.calbetra.core.utils.JsonUtils;
import org.calbetra.core.utils.ObjectUtils;
import org.calbetra.core.utils.RequestUtils;
import org.calbetra.core.utils.SpringUtils;
import org.calbetra.core.utils.StringUtils;
import org.calbetra.core.utils.SystemUtils;
import org.calbetra.core.utils.UrlUtils;

public class MvcInterceptor extends HandlerInterceptorAdapter implements CoreConstant {

	@SuppressWarnings("unchecked")
	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
		// Set just before each AuthorityException is thrown; it stays null when some other
		// exception reaches the catch, which sends non-JSON requests to the error-page forward in
		// exceptionReturn.
		String errorType = null;
		CacheSession session = null;
		try {
			response.setCharacterEncoding("UTF-8");
			session = CacheFactory.createCache();
			// The context path is stored under the projectName key only when the key is absent, so
			// later requests read the value already cached.
			if (!session.exists(SystemUtils.getKey("projectName"))){
				session.push(SystemUtils.getKey("projectName"),request.getContextPath());
			}
			request.setAttribute("path", session.get(SystemUtils.getKey("projectName")));
			request.setAttribute("projectCnName", session.get(SystemUtils.getKey("projectCnName")));
			// Page-rendering attributes are added only for requests that do not expect a JSON
			// response.
			if(!UrlUtils.isBackJson(request)){
				request.setAttribute("$",SpringUtils.getBean("pageBean"));
				request.setAttribute("min", SystemUtils.min());
				request.setAttribute("baseMin", SystemUtils.baseMin());
			}
			this.setCurrMenu(request);
			String url = request.getServletPath();
			// Logging needs both the record-logger system setting to parse as true and a
			// controller-method handler; other handler types are skipped.
			if(Boolean.parseBoolean(SystemUtils.system("record-logger")) && handler instanceof HandlerMethod){
				HandlerMethod handlerMethod = (HandlerMethod)handler;
				Method method = handlerMethod.getMethod();
				JLogger logger = method.getAnnotation(JLogger.class);
				if(ObjectUtils.isNotEmpty(logger)){
					LoggerHandler.parseLogger(request, method, logger);
				}
			}
			// The checks below run in order and the first that matches decides: empty path, pass
			// list, missing login, level pass, no purviews configured, level have-pass, then the
			// per-URL check.
			if (ObjectUtils.isEmpty(url)) {
				return true;
			}
			if(StringUtils.contain(AuthorityHandler.getPassUrl(),url)){
				return true;
			}
			User user = (User) RequestUtils.getSession("login-user");
			if (ObjectUtils.isNull(user)) {
				errorType = "noLogin";
				throw new AuthorityException("");
			}
			// Level pass lets any logged-in user through before the purview service is consulted.
			if(AuthorityHandler.getLevel().equals("pass")){ return true; }
			IPurviewService purviewService = (IPurviewService) SpringUtils.getBean("purviewService");
			String allPurview = purviewService.findAllPurviews();
			if (ObjectUtils.isEmpty(allPurview)) {
				return true;
			}
			if (AuthorityHandler.getLevel().equals("have-pass")) {
				// 该模式下已登录用户即可访问，不再校验具体权限
				return true;
			}else{
		    	// A URL found in allPurview must also be in the user's purviews; a URL not found
		    	// in allPurview is refused outright, so in this mode a URL has to be registered to
		    	// be reachable at all.
		    	if(StringUtils.contain(allPurview, url)){
		    		if(!StringUtils.contain(user.getPurviews(),url)){
		    			errorType = "noAuthority";
		    			throw new AuthorityException("权限不足");
		    		}
		    		return true;
		    	}
		    	errorType = "noAuthority";
				throw new AuthorityException("权限不足");
			}
		} catch (Exception e) {
			// Runs before finally, so the session is still open when the noLogin redirect reads
			// projectName from it.
			this.exceptionReturn(errorType, e, request, response, session);
			return false;
		}finally{
			if(session!=null) session.close();
		}
	}

	/**
	 * Writes the failure in a form that fits the request: JSON requests get success false with
	 * type and msg. Otherwise noLogin sends a 401 to Ajax calls or redirects others to the login
	 * URL, and every other case, a null errorType included, forwards to /authError with the
	 * encoded message. Failures while writing are only printed.
	 */
	private void exceptionReturn(String errorType, Exception e, HttpServletRequest request, HttpServletResponse response,CacheSession session){
		if(UrlUtils.isBackJson(request)){
			try{
				Map<String, Object> result = new HashMap<String, Object>();
				result.put("success", false);
				result.put("type", errorType);
				result.put("msg", e.getMessage());
				Writer writer = response.getWriter();
				writer.write(JsonUtils.toJson(result));
				writer.flush();
				writer.close();
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}else{
			if ("noLogin".equals(errorType)) {
				String msg = e.getMessage();
				// msg=... is appended to the login URL only when the message is not empty, and it
				// is encoded first.
				if (ObjectUtils.isNotEmpty(msg)) {
					msg = UrlUtils.encode(msg);
				}
				try{
					if (UrlUtils.isAjaxRequest(request)) {
						response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
					} else {
						UrlUtils.sendIn(response,(String) session.get(SystemUtils.getKey("projectName")), AuthorityHandler.getLoginUrl() + (ObjectUtils.isNotEmpty(msg) ? "msg=" + msg : ""));
					}
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}else{
				try{
					UrlUtils.forward(request, response, "/authError?msg="+UrlUtils.encode(e.getMessage()));
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * 设置当前路径所指向的菜单
	 * 
	 * @param request
	 */
	@SuppressWarnings("unchecked")
	private void setCurrMenu(HttpServletRequest request) {
		String path = request.getServletPath();
		// Paths without any slash leave the menu attributes unset.
		if(path.indexOf("/") == -1){
			return ;
		}
		IPurviewService purviewService = (IPurviewService) SpringUtils.getBean("purviewService");
		List<Purview> purviewList = purviewService.findMenuList("LEFT");
		if (ObjectUtils.isNotEmpty(purviewList)) {
			Purview currPurview = null, parentPurview = null;
			// There is no break: if several LEFT menu entries share this URL, the last one in the
			// list wins, and the same holds for the parent search below.
			for (Purview purview : purviewList) {
				if (path.equals(purview.getUrl())) {
					currPurview = purview;
				}
			}
			if (ObjectUtils.isNotNull(currPurview)) {
				for (Purview purview : purviewList) {
					if (purview.getId().equals(currPurview.getParentId())) {
						parentPurview = purview;
					}
				}
			}
			// Both attributes are set, possibly to null, whenever the menu list is not empty; with
			// an empty list neither is set.
			request.setAttribute("purview", currPurview);
			request.setAttribute("parentPurview", parentPurview);
		}
	}

}
