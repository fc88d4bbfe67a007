/*
 * Spring MVC controller under /system for the admin screens and AJAX endpoints that manage system
 * plate records. GET handlers that return a String give a view name under system/sysPlate/, and
 * the @ResponseBody handlers pass their request parameters to ISysPlateService. Each write
 * endpoint catches any exception and reports the outcome as a map with "success" and, on failure,
 * "msg". The normal list and the recycle-bin list both call findPageList and differ only in the
 * status (1 or 0) set on the filter object. The @Authority annotations build a permission tree:
 * the list page hangs under "#/system", the purview actions under "/sysPlatePageList", and each
 * data endpoint is tied by blongTo to the page or action whose permission covers it.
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
import org.calbetra.base.system.pojo.SysPlate;
import org.calbetra.base.system.service.ISysPlateService;
import org.calbetra.core.annotations.Authority;
import org.calbetra.core.annotations.JLogger;
import org.calbetra.core.authority.IAuthorityInit;
import org.calbetra.core.pojo.Page;

/**
 * 系统板块控制层
 * @Title: SysPlateController.java
 * @Package org.calbetra.base.system.controller
 */
@Controller
@RequestMapping(value = "/system")
@Authority(name = "系统管理", index = 99)
public class SysPlateController implements IAuthorityInit {
    /**
     * Injected by Spring and shared by every handler; the controller keeps no other state, so each
     * request depends only on its own parameters and this service.
     */
    @Autowired
    private ISysPlateService sysPlateService;
    // 相对路径
    private static final String PATH = "system/sysPlate/";

    /**
     * 跳转到系统板块管理界面
     * @param model
     * @return
     */
    @JLogger("跳转到系统板块管理界面(系统板块管理入口请求)")
    @Authority(name = "系统板块管理", parent = "#/system", index = 1, depth = 2)
    @RequestMapping(value = "/sysPlatePageList", method = RequestMethod.GET)
    public String sysPlatePageList(Model model) {
        // Only resolves the view "system/sysPlate/sysPlate-list"; the rows are loaded separately
        // by the page through sysPlatePageListData.
        return PATH + "sysPlate-list";
    }

    /**
     * 根据查询条件查询
     * @param page
     * @param model
     * @return
     */
    @ResponseBody
    @JLogger("根据查询条件查询系统板块列表数据")
    @Authority(blongTo = "/sysPlatePageList")
    @RequestMapping(value = "/sysPlatePageListData", method = RequestMethod.POST)
    public Page sysPlatePageListData(SysPlate sysPlate, Page page, Model model) {
        // Overwrites any status the client posted, so this listing always filters on status 1;
        // sysPlateRecycleData makes the same call with status 0.
        sysPlate.setStatus(1);
        // Returns the Page object that the service gives back, unlike sysPlateRecycleData, which
        // returns the Page it passed in.
        return sysPlateService.findPageList(page, sysPlate);
    }

    /**
     * 跳转到添加系统板块页面
     * @param model
     * @return
     */
    @JLogger("跳转到增加系统板块页面")
    @Authority(name = "增加系统板块", parent = "/sysPlatePageList", type = "PURVIEW", index = 1, depth = 3)
    @RequestMapping(value = "/addSysPlate", method = RequestMethod.GET)
    public String addSysPlate(Model model) {
        return PATH + "add-sysPlate";
    }

    /**
     * 保存系统板块信息
     * @param sysPlate
     * @param model
     * @return
     */
    @ResponseBody
    @JLogger("保存系统板块信息")
    @Authority(blongTo = "/addSysPlate")
    @RequestMapping(value = "/saveSysPlate", method = RequestMethod.POST)
    public Map<String, Object> saveSysPlate(SysPlate sysPlate, Model model) {
        // Result contract shared by every write endpoint here: {"success": true}, or {"success":
        // false, "msg": message}. The exception never leaves the handler, so the client must check
        // "success" and not the HTTP status, and "msg" can be null when the exception has no
        // message.
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            this.sysPlateService.saveSysPlate(sysPlate);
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
     * 跳转到编辑系统板块页面
     * @param id
     * @param model
     * @return
     */
    @JLogger("跳转到编辑系统板块页面")
    @Authority(name = "编辑系统板块", parent = "/sysPlatePageList", type = "PURVIEW", index = 2, depth = 3)
    @RequestMapping(value = "/editSysPlate", method = RequestMethod.GET)
    public String editSysPlate(String id, Model model) {
        // The raw id request parameter goes straight to findById, and whatever it returns is what
        // the edit view sees as "sysPlate".
        model.addAttribute("sysPlate", this.sysPlateService.findById(id));
        return PATH + "edit-sysPlate";
    }

    /**
     * 更新系统板块信息
     * @param sysPlate
     * @param model
     * @return
     */
    @ResponseBody
    @JLogger("更新系统板块信息")
    @Authority(blongTo = "/editSysPlate")
    @RequestMapping(value = "/updateSysPlate", method = RequestMethod.POST)
    public Map<String, Object> updateSysPlate(SysPlate sysPlate, Model model) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // The whole form-bound object is passed through; which fields the update writes is
            // decided by the service.
            this.sysPlateService.updateSysPlate(sysPlate);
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
     * 删除单个系统板块信息
     * @param model
     * @return
     */
    @ResponseBody
    @JLogger("删除单个系统板块信息")
    @Authority(name = "删除系统板块", parent = "/sysPlatePageList", type = "PURVIEW", index = 3, depth = 3)
    @RequestMapping(value = "/deleteSysPlate", method = RequestMethod.GET)
    public Map<String, Object> deleteSysPlate(String id, Model model) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // This handler holds the "删除系统板块" purview, and deleteSysPlates points to it with
            // blongTo, so the single and batch delete share one permission.
            this.sysPlateService.deleteSysPlate(id);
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
     * 系统板块顺序移动
     * @param model
     * @return
     */
    @ResponseBody
    @JLogger("系统板块显示顺序移动")
    @Authority(name = "系统板块顺序移动", parent = "/sysPlatePageList", type = "PURVIEW", index = 4, depth = 3)
    @RequestMapping(value = "/moveSysPlate", method = RequestMethod.GET)
    public Map<String, Object> moveSysPlate(String id, String operator, Model model) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // The operator value is passed through unchecked; what it means and how the order
            // changes are up to moveSysPlate in the service.
            this.sysPlateService.moveSysPlate(id, operator);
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
     * 删除多个系统板块信息
     * @param model
     * @return
     */
    @ResponseBody
    @JLogger("删除多个系统板块信息")
    @Authority(blongTo = "/deleteSysPlate")
    @RequestMapping(value = "/deleteSysPlates", method = RequestMethod.GET)
    public Map<String, Object> deleteSysPlates(String ids[], Model model) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // ids is bound from repeated "ids" request parameters; if none are sent, Spring may
            // bind null, and the service receives it as is.
            this.sysPlateService.deleteSysPlates(ids);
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
     * 跳转到系统板块回收站界面
     * @param model
     * @return
     */
    @JLogger("跳转到系统板块回收站界面")
    @Authority(name = "系统板块回收站", parent = "/sysPlatePageList", type = "PURVIEW", index = 5, depth = 3)
    @RequestMapping(value = "/sysPlateRecycle", method = RequestMethod.GET)
    public String sysPlateRecycle(Model model) {
        return PATH + "sysPlate-recycle";
    }

    /**
     * 查询系统板块回收站列表数据
     * @param page
     * @return
     */
    @ResponseBody
    @JLogger("读取系统板块回收站列表数据")
    @Authority(blongTo = "/sysPlateRecycle")
    @RequestMapping(value = "/sysPlateRecycleData", method = RequestMethod.POST)
    public Page sysPlateRecycleData(SysPlate sysPlate, Page page, Model model) {
        // Status 0 selects the recycle-bin records through the same query used by the normal list.
        sysPlate.setStatus(0);
        // The return value is ignored, so this handler depends on findPageList filling the
        // passed-in Page.
        this.sysPlateService.findPageList(page, sysPlate);
        return page;
    }

    /**
     * 删除系统板块回收站中的单个系统板块信息
     * @param model
     * @return
     */
    @ResponseBody
    @JLogger("删除系统板块回收站中的单个系统板块信息")
    @Authority(blongTo = "/sysPlateRecycle")
    @RequestMapping(value = "/deleteSysPlateRecycle", method = RequestMethod.GET)
    public Map<String, Object> deleteSysPlateRecycle(String id, Model model) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // Wrapping the id in a one-element array lets single and batch recycle deletes share
            // deleteRecycles, so both follow the same rules.
            this.sysPlateService.deleteRecycles(new String[]{id});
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
     * 删除系统板块回收站中的被选择的系统板块信息(多个)
     * @param model
     * @return
     */
    @ResponseBody
    @JLogger("删除系统板块回收站中的被选择的系统板块信息(多个)")
    @Authority(blongTo = "/sysPlateRecycle")
    @RequestMapping(value = "/deleteSysPlateRecycles", method = RequestMethod.GET)
    public Map<String, Object> deleteSysPlateRecycles(String ids[], Model model) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // Same call as the single-item handler, but with the whole bound array.
            this.sysPlateService.deleteRecycles(ids);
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
     * 清理系统板块回收中的所有数据
     * @param model
     * @return
     */
    @ResponseBody
    @JLogger("清理系统板块回收中的所有数据")
    @Authority(blongTo = "/sysPlateRecycle")
    @RequestMapping(value = "/clearSysPlateRecycle", method = RequestMethod.GET)
    public Map<String, Object> clearSysPlateRecycle(Model model) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // Takes no ids, so the service alone decides what the clear affects.
            this.sysPlateService.clearRecycle();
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
     * 恢复系统板块回收站中单个系统板块数据
     * @param model
     * @return
     */
    @ResponseBody
    @JLogger("恢复系统板块回收站中单个员工数据")
    @Authority(blongTo = "/sysPlateRecycle")
    @RequestMapping(value = "/recoverySysPlateRecycle", method = RequestMethod.GET)
    public Map<String, Object> recoverySysPlateRecycle(String id, Model model) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // A one-element array, as in deleteSysPlateRecycle, so single and batch recovery share
            // recoveryRecycles.
            this.sysPlateService.recoveryRecycles(new String[]{id});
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
     * 恢复系统板块回收站中被选择的系统板块数据(多个)
     * @param model
     * @return
     */
    @ResponseBody
    @JLogger("恢复系统板块回收站中被选择的系统板块数据(多个)")
    @Authority(blongTo = "/sysPlateRecycle")
    @RequestMapping(value = "/recoverySysPlateRecycles", method = RequestMethod.GET)
    public Map<String, Object> recoverySysPlateRecycles(String ids[], Model model) {
        Map<String, Object> result = new HashMap<String, Object>();
        try {
            // Batch counterpart of recoverySysPlateRecycle; both handlers belong to the
            // recycle-bin permission.
            this.sysPlateService.recoveryRecycles(ids);
            result.put("success", true);
        } catch (Exception e) {
            e.printStackTrace();
            result.put("success", false);
            result.put("msg", e.getMessage());
            return result;
        }
        return result;
    }
}
