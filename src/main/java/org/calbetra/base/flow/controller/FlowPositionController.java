/*
 * Spring MVC controller that manages flow dictionary entries of type "position" through the shared
 * dictionary service. Page handlers fill a Model and return a template name under one view folder.
 * The @ResponseBody handlers return either a Page of results or a map with a success flag and, on
 * failure, a msg. Listing forces type "position" and status 1 for active entries or 0 for the
 * recycle bin. The @Authority attributes tie each handler to the list page or to the add, edit,
 * delete or recycle entry it belongs to.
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
import org.calbetra.base.flow.pojo.FlowDictionary;
import org.calbetra.base.flow.service.IFlowDictionaryService;
import org.calbetra.core.annotations.Authority;
import org.calbetra.core.annotations.JLogger;
import org.calbetra.core.authority.IAuthorityInit;
import org.calbetra.core.pojo.Page;

/**
 * @ClassName FlowPositionController
 * @Description: 流程职位管理(只是针对字典中的位置进行管理)
 */
@Controller
@RequestMapping(value = "/flow")
@Authority(name = "流程管理", index = 98)
public class FlowPositionController implements IAuthorityInit {

    /**
     * Injected by Spring and used by every data handler. The page handlers only read it when
     * editing, to load the record.
     */
    @Autowired
    private IFlowDictionaryService flowDictionaryService;
    /**
     * Folder prefix for the templates; for example, the list view resolves to "flow/flowPosition/"
     * + "flowPosition-list".
     */
    private static final String PATH = "flow/flowPosition/";

    /**
     * 跳转到流程职位配置界面(流程职位配置入口请求)
     */
    @JLogger("跳转到流程职位配置界面(流程职位配置入口请求)")
    @Authority(name = "流程职位配置", parent = "#/flow", index = 4, depth = 2)
    @RequestMapping( value = "/flowPositionPageList", method = RequestMethod.GET )
    public String flowPositionPageList(String pageType, String parentId, Model model) {
        // pageType and parentId go to the template unchanged and are null when the request omits
        // them.
        model.addAttribute("pageType",pageType);
        model.addAttribute("parentId",parentId);
        return PATH + "flowPosition-list";
    }

    /**
     * 根据查询条件查询流程职位配置列表数据
     *
     * @param flowPosition
     * @param page
     * @param model
     * @return
     */
    @ResponseBody
    @JLogger("根据查询条件查询流程职位配置列表数据")
    @Authority(blongTo = "/flowPositionPageList")
    @RequestMapping(value = "/flowPositionPageListData", method = RequestMethod.POST)
    public Page flowPositionPageListData(FlowDictionary flowPosition, Page page, Model model) {
        // Overwrites whatever type and status the client bound, so this query only lists active
        // position entries. The recycle list uses the same call with status 0.
        flowPosition.setType("position");
        flowPosition.setStatus(1);
        // Returns the Page object produced by the service.
        return flowDictionaryService.findPageList(page, flowPosition);
    }

    /**
     * 跳转到增加流程职位配置页面
     *
     * @param parentId
     * @param model
     * @return
     */
    @JLogger("跳转到增加流程职位配置页面")
    @Authority(name = "增加流程职位配置", parent = "/flowPositionPageList", type = "PURVIEW", index = 1, depth = 3)
    @RequestMapping( value = "/addFlowPosition", method = RequestMethod.GET )
    public String addFlowPosition(String parentId, Model model) {
        // parentId is handed to the add form so the new entry can be submitted with it.
        model.addAttribute("parentId",parentId);
        return PATH + "add-flowPosition";
    }
    /**
     * 保存流程职位配置信息
     * @param flowPosition
     * @param model
     * @return
     */
    @ResponseBody
    @JLogger("保存流程职位配置信息")
    @Authority(blongTo = "/addFlowPosition")
    @RequestMapping(value = "/saveFlowPosition", method = RequestMethod.POST)
    public Map<String, Object> saveFlowPosition(FlowDictionary flowPosition, Model model) {
        Map<String, Object> result = new HashMap<>();
        try {
            // The type is fixed on the server before saving, so a client-supplied type never
            // reaches saveDictionary.
            flowPosition.setType("position");
            flowDictionaryService.saveDictionary(flowPosition);
            result.put("success", true);
        } catch (Exception e) {
            // The handler returns normally, so callers must read the success flag. msg holds the
            // exception message, which may be null; every other map-returning handler here follows
            // the same pattern.
            e.printStackTrace();
            result.put("success", false);
            result.put("msg", e.getMessage());
        }
        return result;
    }

    /**
     * 跳转到编辑流程职位配置页面
     *
     * @param id
     * @param model
     * @return
     */
    @JLogger("跳转到编辑流程职位配置页面")
    @Authority(name = "编辑流程职位配置", parent = "/flowPositionPageList", type = "PURVIEW", index = 2, depth = 3)
    @RequestMapping(value = "/editFlowPosition", method = RequestMethod.GET)
    public String editFlowPosition(String id, Model model) {
        // The lookup passes both the id and the "position" type to the service, and the result is
        // exposed to the edit template as flowPosition.
        model.addAttribute("flowPosition", flowDictionaryService.findById(id, "position"));
        return PATH + "edit-flowPosition";
    }

    /**
     * 更新流程职位配置信息
     *
     * @param flowPosition
     * @param model
     * @return
     */
    @ResponseBody
    @JLogger("更新流程职位配置信息")
    @Authority(blongTo = "/editFlowPosition" )
    @RequestMapping(value = "/updateFlowPosition", method = RequestMethod.POST)
    public Map<String, Object> updateFlowPosition(FlowDictionary flowPosition, Model model) {
        Map<String, Object> result = new HashMap<>();
        try {
            // Unlike save, no type is set here; the object goes to updateDictionary exactly as it
            // was bound from the request.
            flowDictionaryService.updateDictionary(flowPosition);
            result.put("success", true);
        } catch (Exception e) {
            e.printStackTrace();
            result.put("success", false);
            result.put("msg", e.getMessage());
        }
        return result;
    }

    /**
     * 删除单个流程职位配置信息
     *
     * @param id
     * @param model
     * @return
     */
    @ResponseBody
    @JLogger("删除单个流程职位配置信息")
    @Authority(name = "删除流程职位配置", parent = "/flowPositionPageList", type = "PURVIEW", index = 3, depth = 3)
    @RequestMapping(value = "/deleteFlowPosition", method = RequestMethod.GET)
    public Map<String, Object> deleteFlowPosition(String id, Model model) {
        Map<String, Object> result = new HashMap<>();
        try {
            // Removes one entry by id. The whole service call sits inside the try, so any
            // exception it throws becomes success=false.
            flowDictionaryService.deleteDictionary(id);
            result.put("success", true);
        } catch (Exception e) {
            e.printStackTrace();
            result.put("success", false);
            result.put("msg", e.getMessage());
        }
        return result;
    }

    /**
     * 流程职位配置显示顺序移动
     *
     * @param id
     * @param operator
     * @param model
     * @return
     */
    @ResponseBody
    @JLogger("流程职位配置显示顺序移动")
    @Authority(name = "流程职位配置顺序移动", parent = "/flowPositionPageList", type = "PURVIEW", index = 4, depth = 3)
    @RequestMapping(value = "/moveFlowPosition", method = RequestMethod.GET)
    public Map<String, Object> moveFlowPosition(String id, String operator, Model model) {
        Map<String, Object> result = new HashMap<>();
        try {
            // operator is passed through unchanged; which values move an entry, and in which
            // direction, is decided by moveDictionary.
            flowDictionaryService.moveDictionary(id, operator);
            result.put("success", true);
        } catch (Exception e) {
            e.printStackTrace();
            result.put("success", false);
            result.put("msg", e.getMessage());
        }
        return result;
    }

    /**
     * 删除多个流程职位配置信息
     *
     * @param ids
     * @param model
     * @return
     */
    @ResponseBody
    @JLogger("删除多个流程职位配置信息")
    @Authority(blongTo = "/deleteFlowPosition" )
    @RequestMapping(value = "/deleteFlowPositions", method = RequestMethod.GET)
    public Map<String, Object> deleteFlowPositions(String[] ids, Model model) {
        Map<String, Object> result = new HashMap<>();
        try {
            // ids is bound from repeated request parameters and may be empty or null if none are
            // sent. It is passed to the service as received.
            flowDictionaryService.deleteDictionarys(ids);
            result.put("success", true);
        } catch (Exception e) {
            e.printStackTrace();
            result.put("success", false);
            result.put("msg", e.getMessage());
        }
        return result;
    }

    /**
     * 跳转到流程职位配置回收站界面
     *
     * @param model
     * @return
     */
    @JLogger("跳转到流程职位配置回收站界面")
    @Authority(name = "流程职位配置回收站", parent = "/flowPositionPageList", type = "PURVIEW",
            index = 5, depth = 3)
    @RequestMapping(value = "/flowPositionRecycle", method = RequestMethod.GET)
    public String flowPositionRecycle(Model model) {
        // Returns the recycle view without model attributes; its rows are loaded separately
        // through flowPositionRecycleData.
        return PATH + "flowPosition-recycle";
    }

    /**
     * 读取流程职位配置回收站列表数据
     *
     * @param flowPosition
     * @param page
     * @param model
     * @return
     */
    @ResponseBody
    @JLogger("读取流程职位配置回收站列表数据")
    @Authority(blongTo = "/flowPositionRecycle")
    @RequestMapping(value = "/flowPositionRecycleData", method = RequestMethod.POST)
    public Page flowPositionRecycleData(FlowDictionary flowPosition, Page page, Model model) {
        // Same filtering as the active list, but with status 0 to select recycled position
        // entries.
        flowPosition.setType("position");
        flowPosition.setStatus(0);
        // The service's return value is ignored. The handler returns the Page it passed in, so the
        // client only sees what findPageList writes into that object.
        flowDictionaryService.findPageList(page, flowPosition);
        return page;
    }

    /**
     * 删除流程职位配置回收站中的单个流程职位配置信息
     *
     * @param id
     * @param model
     * @return
     */
    @ResponseBody
    @JLogger("删除流程职位配置回收站中的单个流程职位配置信息")
    @Authority(blongTo = "/flowPositionRecycle")
    @RequestMapping(value = "/deleteFlowPositionRecycle", method = RequestMethod.GET)
    public Map<String, Object> deleteFlowPositionRecycle(String id, Model model) {
        Map<String, Object> result = new HashMap<>();
        try {
            // A single id is wrapped in a one-element array so the batch recycle method handles
            // both single and multiple deletes.
            flowDictionaryService.deleteRecycles(new String[]{id});
            result.put("success", true);
        } catch (Exception e) {
            e.printStackTrace();
            result.put("success", false);
            result.put("msg", e.getMessage());
        }
        return result;
    }

    /**
     * 删除流程职位配置回收站中的被选择的流程职位配置信息(多个)
     *
     * @param ids
     * @param model
     * @return
     */
    @ResponseBody
    @JLogger("删除流程职位配置回收站中的被选择的流程职位配置信息(多个)")
    @Authority(blongTo = "/flowPositionRecycle")
    @RequestMapping(value = "/deleteFlowPositionRecycles", method = RequestMethod.GET)
    public Map<String, Object> deleteFlowPositionRecycles(String[] ids, Model model) {
        Map<String, Object> result = new HashMap<>();
        try {
            flowDictionaryService.deleteRecycles(ids);
            result.put("success", true);
        } catch (Exception e) {
            e.printStackTrace();
            result.put("success", false);
            result.put("msg", e.getMessage());
        }
        return result;
    }

    /**
     * 清理流程职位配置回收中的所有数据
     *
     * @param model
     * @return
     */
    @ResponseBody
    @JLogger("清理流程职位配置回收中的所有数据")
    @Authority(blongTo = "/flowPositionRecycle")
    @RequestMapping(value = "/clearFlowPositionRecycle", method = RequestMethod.GET)
    public Map<String, Object> clearFlowPositionRecycle(Model model) {
        Map<String, Object> result = new HashMap<>();
        try {
            // No type or id is passed, so this controller puts no limit on which recycled entries
            // clearRecycle removes.
            flowDictionaryService.clearRecycle();
            result.put("success", true);
        } catch (Exception e) {
            e.printStackTrace();
            result.put("success", false);
            result.put("msg", e.getMessage());
        }
        return result;
    }

    /**
     * 恢复流程职位配置回收站中单个职位数据
     *
     * @param id
     * @param model
     * @return
     */
    @ResponseBody
    @JLogger("恢复流程职位配置回收站中单个职位数据")
    @Authority(blongTo = "/flowPositionRecycle")
    @RequestMapping(value = "/recoveryFlowPositionRecycle", method = RequestMethod.GET)
    public Map<String, Object> recoveryFlowPositionRecycle(String id, Model model) {
        Map<String, Object> result = new HashMap<>();
        try {
            // Restores one entry by wrapping its id in a one-element array for the batch method,
            // as the single delete does.
            flowDictionaryService.recoveryRecycles(new String[]{id});
            result.put("success", true);
        } catch (Exception e) {
            e.printStackTrace();
            result.put("success", false);
            result.put("msg", e.getMessage());
        }
        return result;
    }

    /**
     * 恢复流程职位配置回收站中被选择的流程职位配置数据(多个)
     *
     * @param ids
     * @param model
     * @return
     */
    @ResponseBody
    @JLogger("恢复流程职位配置回收站中被选择的流程职位配置数据(多个)")
    @Authority(blongTo = "/flowPositionRecycle")
    @RequestMapping(value = "/recoveryFlowPositionRecycles", method = RequestMethod.GET)
    public Map<String, Object> recoveryFlowPositionRecycles(String[] ids, Model model) {
        Map<String, Object> result = new HashMap<>();
        try {
            // Restores every selected id in one service call. If that call throws, the result is
            // success=false with the exception message.
            flowDictionaryService.recoveryRecycles(ids);
            result.put("success", true);
        } catch (Exception e) {
            e.printStackTrace();
            result.put("success", false);
            result.put("msg", e.getMessage());
        }
        return result;
    }
}
