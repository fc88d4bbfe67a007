/*
 * Manages a tree of dictionary entries stored through IDictionaryMapper, where a parentId of "-1"
 * marks a top-level type and each deeper entry records its ancestor chain in parentIds. Write
 * methods run in a transaction and carry @CacheClear for the two keys named on findAllList and
 * findTypeMap, and every lookup helper is built on those two methods. The lookups fetch this
 * service back from SpringUtils under "dictionaryService" instead of calling this, so the call
 * passes through the Spring proxy and annotations on the target method apply. The class-level
 * NOT_SUPPORTED setting keeps plain reads outside any transaction.
 */
package org.calbetra.base.system.service.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.calbetra.base.system.dao.IDictionaryMapper;
import org.calbetra.base.system.pojo.Dictionary;
import org.calbetra.base.system.service.IDictionaryService;
import org.calbetra.core.annotations.Cache;
import org.calbetra.core.annotations.CacheClear;
import org.calbetra.core.exception.CalbetraException;
import org.calbetra.core.pojo.DeletePojo;
import org.calbetra.core.pojo.OrderNoMovePojo;
import org.calbetra.core.pojo.Page;
import org.calbetra.core.pojo.StatusPojo;
import org.calbetra.core.utils.ObjectUtils;
import org.calbetra.core.utils.SpringUtils;
import org.calbetra.core.utils.StringUtils;

/**
 * 数据字典
 * 
 */
@Service("dictionaryService")
@Transactional(propagation = Propagation.NOT_SUPPORTED, rollbackFor = Exception.class)
public class DictionaryService implements IDictionaryService {

  @Autowired
  private IDictionaryMapper dictionaryMapper;

  @Override
  public Page findPageList(Page page, Dictionary dictionary) {
    List<Dictionary> dictionaryList = dictionaryMapper.findPageList(page, dictionary);
    // The rows are stored on the same Page instance that was passed in and is returned, so the
    // caller's object is changed.
    page.setData(dictionaryList);
    return page;
  }

  @Override
  public List<Dictionary> findList(Dictionary dictionary) {
    return dictionaryMapper.findList(dictionary);
  }

  @Override
  @Cache("dictionaryList")
  public List<Dictionary> findAllList() {
    // A fresh Dictionary is passed as the filter, and this full list feeds every lookup helper
    // below.
    return dictionaryMapper.findList(new Dictionary());
  }

  @Override
  @Cache("dictionaryMap")
  public Map<String, List<Dictionary>> findTypeMap() {
    IDictionaryService dictionaryService = (IDictionaryService) SpringUtils.getBean("dictionaryService");
    List<Dictionary> dictionaryList = dictionaryService.findAllList();
    Map<String, List<Dictionary>> dictionaryMap = new HashMap<String, List<Dictionary>>();
    if (ObjectUtils.isNotEmpty(dictionaryList)) {
      for (Dictionary item : dictionaryList) {
        // This is a nested scan: for each top-level entry it collects the entries whose parentId
        // equals its id, so only direct children are included. For example, type A with children B
        // and C, and D under B, maps A's coding to [B, C].
        if (item.getParentId().equals("-1")) {
          List<Dictionary> childList = new ArrayList<Dictionary>();
          for (Dictionary child : dictionaryList) {
            if (child.getParentId().equals(item.getId())) {
              childList.add(child);
            }
          }
          // The map is keyed by the top-level coding, so if two top-level entries share a coding,
          // the later one in list order replaces the earlier list.
          dictionaryMap.put(item.getCoding(), childList);
        }
      }
    }
    return dictionaryMap;
  }

  @CacheClear("dictionaryList,dictionaryMap")
  @Transactional(propagation = Propagation.REQUIRED)
  @Override
  public void saveDictionary(Dictionary dictionary) {
    // The id is assigned before the duplicate check, so the caller's object keeps the new id even
    // when the save is rejected.
    dictionary.setId(StringUtils.uuid());
    Dictionary search = new Dictionary();
    search.setParentId(dictionary.getParentId());
    search.setCoding(dictionary.getCoding());
    // Codings must be unique among siblings. The count filters on parentId and coding, and any
    // match throws CalbetraException, which rolls back the transaction.
    if (dictionaryMapper.findCount(search) > 0) {
      throw new CalbetraException("数据字典编码[" + search.getCoding() + "]已存在");
    }
    // An empty parentId defaults to "-1", which makes the entry a top-level type.
    if (ObjectUtils.isEmpty(dictionary.getParentId())) {
      dictionary.setParentId("-1");
    }
    // parentIds is a comma-wrapped ancestor path. A child of top-level A gets ",A,", and a child
    // of B, whose parentIds is ",A,", gets ",A,B,". Top-level entries are given no parentIds here.
    if (!dictionary.getParentId().equals("-1")) {
      Dictionary parent = dictionaryMapper.findById(dictionary.getParentId());
      if (ObjectUtils.isEmpty(parent.getParentIds())) {
        dictionary.setParentIds("," + dictionary.getParentId() + ",");
      } else {
        dictionary.setParentIds(parent.getParentIds() + dictionary.getParentId() + ",");
      }
    }
    // Without an explicit order, the entry goes after its siblings: the maximum over the same
    // parentId plus one, so siblings at 1 to 4 give 5.
    if (dictionary.getOrderNo() == null) {
      search = new Dictionary();
      search.setParentId(dictionary.getParentId());
      dictionary.setOrderNo(dictionaryMapper.findMax(search) + 1);
    }
    // New entries always start with status 1, the same value that recoveryRecycles restores.
    dictionary.setStatus(1);
    dictionaryMapper.insert(dictionary);
  }

  @Override
  public Dictionary findById(String id) {
    return dictionaryMapper.findById(id);
  }

  @CacheClear("dictionaryList,dictionaryMap")
  @Transactional(propagation = Propagation.REQUIRED)
  @Override
  public void updateDictionary(Dictionary dictionary) {
    // setNoId excludes the entry being edited, so keeping its own coding is not a duplicate. The
    // check uses the submitted parentId.
    Dictionary search = new Dictionary();
    search.setNoId(dictionary.getId());
    search.setParentId(dictionary.getParentId());
    search.setCoding(dictionary.getCoding());
    if (dictionaryMapper.findCount(search) > 0) {
      throw new CalbetraException("数据字典编码[" + search.getCoding() + "]已存在");
    }
    dictionaryMapper.updateById(dictionary);
  }

  @CacheClear("dictionaryList,dictionaryMap")
  @Transactional(propagation = Propagation.REQUIRED)
  @Override
  public void deleteDictionary(String id) {
    dictionaryMapper.deleteById(new Dictionary(id));
  }

  @CacheClear("dictionaryList,dictionaryMap")
  @Transactional(propagation = Propagation.REQUIRED)
  @Override
  public void moveDictionary(String id, String operator) {
    Dictionary dictionary = dictionaryMapper.findById(id);
    int orderNo = dictionary.getOrderNo();
    // Any operator other than "down" moves the entry up. Neighbours are searched only among
    // entries with the same parentId, and at either end, where the neighbour is null, nothing
    // changes.
    if (operator.equals("down")) {
      Dictionary after = dictionaryMapper.findAfter(orderNo, dictionary.getParentId());
      if (after != null) {
        // Pairs this entry's id with the neighbour's order number and the neighbour's id with this
        // entry's order number. For example, order 3 with the next sibling at 5 ends as 5 and 3.
        dictionaryMapper.updateOrderNo(new OrderNoMovePojo(dictionary.getId(), after.getOrderNo(),
            after.getId(), orderNo));
      }
    } else {
      Dictionary before = dictionaryMapper.findBefore(orderNo, dictionary.getParentId());
      if (before != null) {
        dictionaryMapper.updateOrderNo(new OrderNoMovePojo(dictionary.getId(), before.getOrderNo(),
            before.getId(), orderNo));
      }
    }
  }

  @CacheClear("dictionaryList,dictionaryMap")
  @Transactional(propagation = Propagation.REQUIRED)
  @Override
  public void deleteDictionarys(String[] ids) {
    dictionaryMapper.deleteDictionarys(new DeletePojo(ids));
  }

  @CacheClear("dictionaryList,dictionaryMap")
  @Transactional(propagation = Propagation.REQUIRED)
  @Override
  public void deleteRecycles(String[] ids) {
    dictionaryMapper.deleteRecycles(ids);
  }

  @CacheClear("dictionaryList,dictionaryMap")
  @Transactional(propagation = Propagation.REQUIRED)
  @Override
  public void clearRecycle() {
    dictionaryMapper.clearRecycle();
  }

  @CacheClear("dictionaryList,dictionaryMap")
  @Transactional(propagation = Propagation.REQUIRED)
  @Override
  public void recoveryRecycles(String[] ids) {
    // Restoring sets status 1 on every given id.
    dictionaryMapper.updateStatus(new StatusPojo(ids, 1));
  }

  @Override
  public List<Dictionary> findTypeList(String type) {
    IDictionaryService dictionaryService = (IDictionaryService) SpringUtils.getBean("dictionaryService");
    // Returns the direct children of the top-level entry whose coding equals type, or null when no
    // such type exists.
    return dictionaryService.findTypeMap().get(type);
  }

  @Override
  public List<Dictionary> findChildList(String coding) {
    IDictionaryService dictionaryService = (IDictionaryService) SpringUtils.getBean("dictionaryService");
    List<Dictionary> dictionaryList = dictionaryService.findAllList();
    List<Dictionary> resultList = new ArrayList<Dictionary>();
    if (ObjectUtils.isNotEmpty(dictionaryList)) {
      String id = null;
      // Takes the first entry with this coding at any depth, not only at the top level, then
      // collects its direct children. An unknown coding or an empty table yields an empty list,
      // never null.
      for (Dictionary dictionary : dictionaryList) {
        if (dictionary.getCoding().equals(coding)) {
          id = dictionary.getId();
          break;
        }
      }
      if (ObjectUtils.isNotNull(id)) {
        for (Dictionary dictionary : dictionaryList) {
          if (dictionary.getParentId().equals(id)) {
            resultList.add(dictionary);
          }
        }
      }
      return resultList;
    }
    return resultList;
  }

  @Override
  public Dictionary findDictionary(String type, String coding) {
    IDictionaryService dictionaryService = (IDictionaryService) SpringUtils.getBean("dictionaryService");
    // Searches only the direct children of the given type, and returns null when either the type
    // or the coding is absent.
    List<Dictionary> dictionaryList = dictionaryService.findTypeList(type);
    if (ObjectUtils.isNotEmpty(dictionaryList)) {
      for (Dictionary dictionary : dictionaryList) {
        if (dictionary.getCoding().equals(coding)) {
          return dictionary;
        }
      }
    }
    return null;
  }

  @Override
  public String findDictionaryName(String type, String coding) {
    IDictionaryService dictionaryService = (IDictionaryService) SpringUtils.getBean("dictionaryService");
    Dictionary dictionary = dictionaryService.findDictionary(type, coding);
    // This helper and the value and description helpers below return null whenever findDictionary
    // finds nothing.
    if (ObjectUtils.isNotEmpty(dictionary)) {
      return dictionary.getName();
    }
    return null;
  }

  @Override
  public String findChildDictionaryName(String type, String coding, String childCoding) {
    IDictionaryService dictionaryService = (IDictionaryService) SpringUtils.getBean("dictionaryService");
    List<Dictionary> dictionaryList = dictionaryService.findAllList();
    if (ObjectUtils.isNotEmpty(dictionaryList)) {
      // Resolves the middle level within type first, then scans all entries for a child of it with
      // childCoding, so this reads a third level: type, then coding, then childCoding.
      Dictionary parent = dictionaryService.findDictionary(type, coding);
      String id = parent == null ? null : parent.getId();
      if (ObjectUtils.isNotNull(id)) {
        for (Dictionary dictionary : dictionaryList) {
          if (dictionary.getParentId().equals(id) && dictionary.getCoding().equals(childCoding)) {
            return dictionary.getName();
          }
        }
      }
      return null;
    }
    return null;
  }

  @Override
  public String findDictionaryValue(String type, String coding) {
    IDictionaryService dictionaryService = (IDictionaryService) SpringUtils.getBean("dictionaryService");
    Dictionary dictionary = dictionaryService.findDictionary(type, coding);
    if (ObjectUtils.isNotEmpty(dictionary)) {
      return dictionary.getValue();
    }
    return null;
  }

  @Override
  public String findDictionaryDesc(String type, String coding) {
    IDictionaryService dictionaryService = (IDictionaryService) SpringUtils.getBean("dictionaryService");
    Dictionary dictionary = dictionaryService.findDictionary(type, coding);
    if (ObjectUtils.isNotEmpty(dictionary)) {
      return dictionary.getDescription();
    }
    return null;

  }

  @Override
  public String findDictionaryCodingByContainDesc(String type, String desc) {
    IDictionaryService dictionaryService = (IDictionaryService) SpringUtils.getBean("dictionaryService");
    List<Dictionary> dictionaryList = dictionaryService.findTypeList(type);
    if (ObjectUtils.isNotEmpty(dictionaryList)) {
      for (Dictionary dictionary : dictionaryList) {
        String description = dictionary.getDescription();
        // Returns the coding of the first child of type, in list order, whose non-empty
        // description passes StringUtils.containIgnoreCase against desc. Entries without a
        // description are skipped.
        if (ObjectUtils.isNotEmpty(description) && StringUtils.containIgnoreCase(description, desc)) {
          return dictionary.getCoding();
        }
      }
    }
    return null;
  }
}
