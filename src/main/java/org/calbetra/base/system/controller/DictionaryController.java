/*
 * Spring controller under /system for the data dictionary: methods returning a String give view
 * names, and the rest return JSON. Active entries and the recycle bin are told apart by status,
 * which is set here to 1 for the tree and list queries and to 0 for the recycle-bin query before
 * IDictionaryService is called. Every write endpoint wraps its service call in the same envelope,
 * success true, or success false with the exception's message as msg, so errors never leave as
 * HTTP failures. Endpoints whose @Authority carries a name also give parent, index and depth,
 * while the rest only point to another path through blongTo.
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
import org.calbetra.base.system.pojo.Dictionary;
import org.calbetra.base.system.service.IDictionaryService;
import org.calbetra.core.annotations.Authority;
import org.calbetra.core.annotations.JLogger;
import org.calbetra.core.authority.IAuthorityInit;
import org.calbetra.core.pojo.Page;

@Controller
@RequestMapping(value="/system")
@Authority(name="系统管理",index=99)
public class DictionaryController implements IAuthorityInit {
	@Autowired
	private IDictionaryService dictionaryService;
	/**
	 * Joined with a file name to form each returned view name, for example
	 * system/dictionary/add-dictionary.
	 */
	private static final String PATH = "system/dictionary/";
        
	@JLogger("跳转到数据字典管理界面(数据字典管理入口请求)")
	@Authority(name="数据字典管理",parent="#/system",index=8,depth=2)
	@RequestMapping(value = "/dictionaryManager", method = RequestMethod.GET)
	public String dictionaryManager(Model model) {
		return PATH + "dictionary-manager";
	}

	@ResponseBody
	@JLogger("读取所有数据字典列表数据（数据字典树展示）")
	@Authority(blongTo="/dictionaryManager")
	@RequestMapping(value = "/dictionaryTree", method = RequestMethod.GET)
	public List<Dictionary> dictionaryTree(Model model) {
		// The filter holds only status 1, so the tree is built from all active entries and takes
		// no request parameters.
		Dictionary dictionary = new Dictionary();
		dictionary.setStatus(1);
		return dictionaryService.findList(dictionary);
	}

	@JLogger("跳转到数据字典管理界面(数据字典管理入口请求)")
	@Authority(blongTo="/dictionaryManager")
	@RequestMapping(value = "/dictionaryPageList", method = RequestMethod.POST)
	public String dictionaryPageList(String pageType,String parentId, Model model) {
		// pageType and parentId are passed to the list view as received, null included.
		model.addAttribute("pageType", pageType);
		model.addAttribute("parentId", parentId);
		return PATH + "dictionary-list";
	}
	
	@ResponseBody
	@JLogger("根据查询条件查询数据字典列表数据")
	@Authority(blongTo="/dictionaryManager")
	@RequestMapping(value = "/dictionaryPageListData", method = RequestMethod.POST)
	public Page dictionaryPageListData(Dictionary dictionary, Page page, Model model) {
		// Status is forced to 1 after binding, so a status sent by the client cannot pull
		// recycle-bin rows into this list.
		dictionary.setStatus(1);
		return dictionaryService.findPageList(page, dictionary);
	}

	@JLogger("跳转到增加数据字典页面")
	@Authority(name="增加数据字典",parent="/dictionaryManager",type="PURVIEW",index=1,depth=3)
	@RequestMapping(value = "/addDictionary", method = RequestMethod.GET)
	public String addDictionary(String parentId, Model model) {
		// parentId is passed to the add form as received and may be null.
		model.addAttribute("parentId", parentId);
		return PATH + "add-dictionary";
	}

	@ResponseBody
	@JLogger("保存数据字典信息")
	@Authority(blongTo="/addDictionary")
	@RequestMapping(value = "/saveDictionary", method = RequestMethod.POST)
	public Map<String, Object> saveDictionary(Dictionary dictionary, Model model) {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			dictionaryService.saveDictionary(dictionary);
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}

	@JLogger("跳转到编辑数据字典页面")
	@Authority(name="编辑数据字典",parent="/dictionaryManager",type="PURVIEW",index=2,depth=3)
	@RequestMapping(value = "/editDictionary", method = RequestMethod.GET)
	public String editDictionary(String id, Model model) {
		// The edit view receives whatever findById returns, including for an unknown id.
		model.addAttribute("dictionary", dictionaryService.findById(id));
		return PATH + "edit-dictionary";
	}

	@ResponseBody
	@JLogger("更新数据字典信息")
	@Authority(blongTo="/editDictionary")
	@RequestMapping(value = "/updateDictionary", method = RequestMethod.POST)
	public Map<String, Object> updateDictionary(Dictionary dictionary, Model model) {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			dictionaryService.updateDictionary(dictionary);
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}

	/**
	 * deleteDictionarys points to this endpoint's path through blongTo.
	 */
	@ResponseBody@JLogger("删除单个数据字典信息")
	@Authority(name="删除数据字典",parent="/dictionaryManager",type="PURVIEW",index=3,depth=3)
	@RequestMapping(value = "/deleteDictionary", method = RequestMethod.GET)
	public Map<String, Object> deleteDictionary(String id, Model model) {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			dictionaryService.deleteDictionary(id);
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	@ResponseBody
	@JLogger("数据字典显示顺序移动")
	@Authority(name="数据字典顺序移动",parent="/dictionaryManager",type="PURVIEW",index=4,depth=3)
	@RequestMapping(value="/moveDictionary",method=RequestMethod.GET)
	public Map<String,Object> moveDictionary(String id,String operator,Model model){
		Map<String,Object> result = new HashMap<String, Object>();
		try {
			// operator is passed to the service as received; this method does not check it.
			dictionaryService.moveDictionary(id,operator);
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}

	@ResponseBody
	@JLogger("删除多个数据字典信息")
	@Authority(blongTo="/deleteDictionary")
	@RequestMapping(value = "/deleteDictionarys", method = RequestMethod.GET)
	public Map<String, Object> deleteDictionarys(String[] ids, Model model) {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			// ids binds from repeated ids request parameters; when none are sent it is null and is
			// passed on as such.
			dictionaryService.deleteDictionarys(ids);
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}

	@JLogger("跳转到数据字典回收站界面")
	@Authority(name="数据字典回收站",parent="/dictionaryManager",type="PURVIEW",index=5,depth=3)
	@RequestMapping(value = "/dictionaryRecycle", method = RequestMethod.GET)
	public String dictionaryRecycle(Model model) {
		return PATH + "dictionary-recycle";
	}

	@ResponseBody
	@JLogger("读取数据字典回收站列表数据")
	@Authority(blongTo="/dictionaryRecycle")
	@RequestMapping(value = "/dictionaryRecycleData", method = RequestMethod.POST)
	public Page dictionaryRecycleData(Dictionary dictionary, Page page, Model model) {
		// Status 0 selects recycle-bin rows, again overriding any bound value.
		dictionary.setStatus(0);
		// The service result is ignored and the same Page passed in is returned, so rows appear
		// only if findPageList fills that object; dictionaryPageListData returns the result
		// instead.
		dictionaryService.findPageList(page, dictionary);
		return page;
	}

	@ResponseBody
	@JLogger("删除数据字典回收站中的单个数据字典信息")
	@Authority(blongTo="/dictionaryRecycle")
	@RequestMapping(value = "/deleteDictionaryRecycle", method = RequestMethod.GET)
	public Map<String, Object> deleteDictionaryRecycle(String id, Model model) {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			// A single id is wrapped in a one-element array so the bulk deleteRecycles call is
			// reused; recoveryDictionaryRecycle does the same with recoveryRecycles.
			dictionaryService.deleteRecycles(new String[] { id });
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}

	@ResponseBody
	@JLogger("删除数据字典回收站中的被选择的数据字典信息(多个)")
	@Authority(blongTo="/dictionaryRecycle")
	@RequestMapping(value = "/deleteDictionaryRecycles", method = RequestMethod.GET)
	public Map<String, Object> deleteDictionaryRecycles(String[] ids, Model model) {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			dictionaryService.deleteRecycles(ids);
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}

	@ResponseBody
	@JLogger("清理数据字典回收中的所有数据")
	@Authority(blongTo="/dictionaryRecycle")
	@RequestMapping(value = "/clearDictionaryRecycle", method = RequestMethod.GET)
	public Map<String, Object> clearDictionaryRecycle(Model model) {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			// Takes no ids: the whole recycle bin is cleared in one service call.
			dictionaryService.clearRecycle();
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}

	@ResponseBody
	@JLogger("恢复数据字典回收站中单个员工数据")
	@Authority(blongTo="/dictionaryRecycle")
	@RequestMapping(value = "/recoveryDictionaryRecycle", method = RequestMethod.GET)
	public Map<String, Object> recoveryDictionaryRecycle(String id, Model model) {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			dictionaryService.recoveryRecycles(new String[] { id });
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}

	@ResponseBody
	@JLogger("恢复数据字典回收站中被选择的数据字典数据(多个)")
	@Authority(blongTo="/dictionaryRecycle")
	@RequestMapping(value = "/recoveryDictionaryRecycles", method = RequestMethod.GET)
	public Map<String, Object> recoveryDictionaryRecycles(String[] ids, Model model) {
		Map<String, Object> result = new HashMap<String, Object>();
		try {
			dictionaryService.recoveryRecycles(ids);
			result.put("success", true);
		} catch (Exception e) {
			e.printStackTrace();
			result.put("success", false);
			result.put("msg", e.getMessage());
		}
		return result;
	}
	
	@ResponseBody
	@JLogger("读取数据字典子列表")
	@Authority(blongTo="#/index")
	@RequestMapping(value = "/dictionaryChildList", method = RequestMethod.GET)
	public List<Dictionary> dictionaryChildList(String coding, Model model) {
		// Lookup is by coding rather than by id, and the endpoint points to #/index through
		// blongTo, not to the dictionary manager.
		return dictionaryService.findChildList(coding);
	}
}
