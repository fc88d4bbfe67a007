/*
 * Serves the current user's favorites pages under /workbench. It returns two view names, and JSON
 * handlers load the user's menu and favorite ids, save the chosen favorites, list them, delete
 * them and reorder them. Every JSON action except the list catches any exception and reports it as
 * success false with the message, so callers check the success flag rather than the HTTP status.
 * Each data handler is tied through blongTo to the permission of the page that uses it.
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
import org.calbetra.base.system.pojo.User;
import org.calbetra.base.system.service.IPurviewService;
import org.calbetra.base.workbench.pojo.Favorite;
import org.calbetra.base.workbench.service.IFavoriteService;
import org.calbetra.core.annotations.Authority;
import org.calbetra.core.annotations.JLogger;
import org.calbetra.core.authority.IAuthorityInit;
import org.calbetra.core.pojo.Page;
import org.calbetra.core.utils.ObjectUtils;
import org.calbetra.core.utils.UserSession;

@Controller
@RequestMapping("/workbench")
@Authority(name = "我的工作台", index = 3)
public class FavoriteController implements IAuthorityInit{
	@Autowired
	private IFavoriteService favoriteService;
	@Autowired
	private IPurviewService purviewService;
	/**
	 * View names are this prefix plus a page name, e.g. "workbench/favorite/my-favorite".
	 */
	private static final String PATH = "workbench/favorite/";
	

	/**
	 * Declares the "my favorites" permission entry at depth 1 and returns its view; the model is
	 * not used.
	 */
	@Authority(name = "我的收藏夹", index = 2, depth = 1)
	@RequestMapping(value = "/myFavorite", method = RequestMethod.GET)
	public String myFavorite(Model model) {
		return PATH + "my-favorite";
	}
	
	@ResponseBody
	@JLogger("加载我的收藏及左菜单")
	@Authority(blongTo ="/myFavorite")
	@RequestMapping(value = "/readMyFavorite", method = RequestMethod.GET)
	public Map<String, Object> readMyFavorite(Model model) {
		// The JSON carries menuList, favoriteIds and success on success, or success and msg on
		// failure.
		Map<String, Object> result = new HashMap<>();
		try {
			// Both lists are loaded for the user held in the session, so a request without a
			// logged-in session user is not covered by any check here.
			result.put("menuList", purviewService.findUserMenuList((User)UserSession.getUser()));
			// Only the id field of each favorite is joined into one string, which the page can
			// match against the menu entries.
			result.put("favoriteIds", ObjectUtils.listToString(purviewService.findUserFavoriteList((User)UserSession.getUser()), "id"));
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			// The exception message becomes msg, and no partial data from the try block is
			// cleared.
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	@ResponseBody
	@JLogger("保存我设置的收藏夹")
	@Authority(blongTo ="/myFavorite")
	@RequestMapping(value = "/saveMyFavorite", method = RequestMethod.POST)
	public Map<String, Object> saveMyFavorite(String ids, Model model) {
		Map<String, Object> result = new HashMap<>();
		try {
			// The ids arrive as one string and are stored against the session user's id, not an id
			// from the request.
			favoriteService.setFavorites(ids, (String)UserSession.getUser("id"));
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	@JLogger("跳转到收藏夹管理界面(收藏夹管理入口请求)")
	@Authority(name = "我的收藏列表", parent = "#/workbench", index = 1, depth = 2)
	@RequestMapping(value = "/favoritePageList", method = RequestMethod.GET)
	public String favoritePageList(Model model) {
		return PATH + "favorite-list";
	}
	
	@ResponseBody
	@JLogger("根据查询条件查询收藏夹列表数据")
	@Authority(blongTo = "/favoritePageList")
	@RequestMapping(value = "/favoritePageListData", method = RequestMethod.POST)
	public Page favoritePageListData(Favorite favorite, Page page, Model model) {
		// The employee id is always overwritten from the session, whatever the request carried, so
		// the list is limited to the current user.
		favorite.setEmployeeId((String) UserSession.getUser("id"));
		// Only the data of the page is set; the paging fields bound from the request are returned
		// unchanged.
		page.setData(favoriteService.findFavoriteList(favorite));
		return page;
	}
	
	@ResponseBody
	@JLogger("删除单个收藏夹信息")
	@Authority(blongTo = "/favoritePageList")
	@RequestMapping(value = "/deleteFavorite", method = RequestMethod.GET)
	public Map<String, Object> deleteFavorite(String id, Model model) {
		Map<String, Object> result = new HashMap<>();
		try {
			favoriteService.deleteFavorite(id);
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	@ResponseBody
	@JLogger("收藏夹显示顺序移动")
	@Authority(blongTo = "/favoritePageList")
	@RequestMapping(value = "/moveFavorite", method = RequestMethod.GET)
	public Map<String, Object> moveFavorite(String id, String operator, Model model) {
		Map<String, Object> result = new HashMap<>();
		try {
			// The operator is passed through as received; its meaning is decided by the favorite
			// service.
			favoriteService.moveFavorite(id, operator);
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	@ResponseBody
	@JLogger("删除多个收藏夹信息")
	@Authority(blongTo = "/favoritePageList")
	@RequestMapping(value = "/deleteFavorites", method = RequestMethod.GET)
	public Map<String, Object> deleteFavorites(String[] ids, Model model) {
		Map<String, Object> result = new HashMap<>();
		try {
			// All ids go to the service in one call, and a failure on any id is reported once as a
			// failed result.
			favoriteService.deleteFavorites(ids);
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	
}
