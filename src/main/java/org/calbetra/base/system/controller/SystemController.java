/*
 * Spring MVC controller under /system for the system operations page and two maintenance actions
 * it calls. One action looks up the "mybatisRefreshHandler" bean and calls refresh; the other
 * cleans the cache through a CacheFactory session and drops the current user's menu and favorite
 * lists. Both return the same success/msg map as the other system controllers.
 */
package org.calbetra.base.system.controller;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.calbetra.base.system.pojo.User;
import org.calbetra.core.annotations.Authority;
import org.calbetra.core.annotations.JLogger;
import org.calbetra.core.authority.IAuthorityInit;
import org.calbetra.core.cache.CacheFactory;
import org.calbetra.core.cache.CacheSession;
import org.calbetra.core.handler.MybatisRefreshHandler;
import org.calbetra.core.utils.SpringUtils;
import org.calbetra.core.utils.UserSession;

/**
 * 系统扩展操作控制器
 * @Title: SystemController.java
 * @Package org.calbetra.base.system.controller
 */
@Controller
@RequestMapping(value = "/system")
@Authority(name = "系统管理", index = 99)
public class SystemController implements IAuthorityInit {
    // 相对路径
    private static final String PATH = "system/extend/";

    /**
     * 跳转到系统扩展操作界面
     * @param model
     * @return
     */
    @JLogger("跳转到系统操作界面")
    @Authority(name = "系统操作", parent = "#/system", index = 99, depth = 2)
    @RequestMapping(value = "/systemOperator", method = RequestMethod.GET)
    public String systemOperator(Model model) {
        return PATH + "system-operator";
    }

    /**
     * 刷新Mybatis配置文件中的sql
     * @param model
     * @return
     */
    @ResponseBody
    @JLogger("刷新Mybatis配置文件中的sql")
    @Authority(blongTo = "/systemOperator")
    @RequestMapping(value = "/refreshMybatis", method = RequestMethod.GET)
    public Map<String, Object> refreshMybatis(Model model) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // The bean is fetched by name from the Spring context on each call rather than
            // injected, so a missing bean or a wrong type fails here and is reported through
            // "msg".
            MybatisRefreshHandler mybatisRefreshHandler = (MybatisRefreshHandler) SpringUtils.getBean("mybatisRefreshHandler");
            mybatisRefreshHandler.refresh();
            result.put("success", true);
        } catch (Exception e) {
            e.printStackTrace();
            result.put("success", false);
            result.put("msg", e.getMessage());
            return result;
        }
        return result;
    }

    /**
     * 清除系统缓存
     * @param model
     * @return
     */
    @ResponseBody
    @JLogger("刷新Mybatis配置文件中的sql")
    @Authority(blongTo = "/systemOperator")
    @RequestMapping(value = "/cleanupCache", method = RequestMethod.GET)
    public Map<String, Object> cleanupCache(Model model) {
        Map<String, Object> result = new HashMap<String, Object>();
        // Declared outside the try so the finally block can close it; it stays null if createCache
        // throws, which the check below handles.
        CacheSession session = null;
        try {
            session = CacheFactory.createCache();
            session.clean();
            // The cache is already cleaned at this point, so if getUser fails or returns null, the
            // response reports failure even though the clean went through.
            User user = (User) UserSession.getUser();
            user.setFavoriteList(null);/*已收藏的功能菜单项清空*/
            user.setMenuList(null);/*菜单项清空*/
            result.put("success", true);
        } catch (Exception e) {
            e.printStackTrace();
            result.put("success", false);
            result.put("msg", e.getMessage());
            return result;
        } finally {
            // Runs on both the success and the failure path, so the session opened by createCache
            // is always closed once it exists.
            if (session != null) {
                session.close();
            }
        }
        return result;
    }
}
