/*
 * Maintains a tree of dictionary rows through the mapper, and offers paged and filtered queries,
 * inserts, updates, deletes, recycle handling and reordering. On insert, the code checks that the
 * coding is unique, assigns the next order number and builds an ancestor path. Updates can replace
 * a row's direct children with rows parsed from JSON. Lookups build on two cached results: the
 * full list, and a map from each root row's coding to that root's direct children. Every write
 * clears both caches, and internal calls to cached methods go through the bean fetched by name, so
 * they pass through the Spring proxy rather than this.
 */
package org.calbetra.base.flow.service.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.calbetra.base.flow.dao.IFlowDictionaryMapper;
import org.calbetra.base.flow.pojo.FlowDictionary;
import org.calbetra.base.flow.service.IFlowDictionaryService;
import org.calbetra.core.annotations.Cache;
import org.calbetra.core.annotations.CacheClear;
import org.calbetra.core.exception.CalbetraException;
import org.calbetra.core.pojo.DeletePojo;
import org.calbetra.core.pojo.OrderNoMovePojo;
import org.calbetra.core.pojo.Page;
import org.calbetra.core.pojo.StatusPojo;
import org.calbetra.core.utils.JsonUtils;
import org.calbetra.core.utils.ObjectUtils;
import org.calbetra.core.utils.SpringUtils;
import org.calbetra.core.utils.StringUtils;

/**
 * 字典表Service的Impl实现类
 */
@Service("flowDictionaryService")
@Transactional(propagation= Propagation.NOT_SUPPORTED,rollbackFor={Exception.class})
public class FlowDictionaryService implements IFlowDictionaryService {
    // Every read and write of dictionary rows goes through this mapper.
    @Autowired
    private IFlowDictionaryMapper flowDictionaryMapper;

    @Override
    public Page findPageList(Page page, FlowDictionary flowDictionary) {
        // The mapper receives the page for paging; the rows are stored on that same page object,
        // which is then returned.
        List<FlowDictionary> flowDictionaryList = flowDictionaryMapper.findPageList(page,flowDictionary);
        page.setData(flowDictionaryList);
        return page;
    }

    @Override
    public List<FlowDictionary> findList(FlowDictionary flowDictionary){
        return flowDictionaryMapper.findList(flowDictionary);
    }

    @Override
    @Cache(value="flowDictionaryList")
    public List<FlowDictionary> findAllList(){
        // Passes a blank filter object, and the result is cached under "flowDictionaryList".
        return flowDictionaryMapper.findList(new FlowDictionary());
    }

    @Override
    @Cache(value="flowDictionaryMap")
    public Map<String,List<FlowDictionary>> findTypeMap(){
        // Calling findAllList on this would skip the proxy that applies its caching, so the bean
        // is looked up by name instead.
        IFlowDictionaryService flowDictionaryService = (IFlowDictionaryService)SpringUtils.getBean("flowDictionaryService");
        List<FlowDictionary> dictionaryList = flowDictionaryService.findAllList();
        Map<String,List<FlowDictionary>> dictionaryMap = new HashMap<String,List<FlowDictionary>>();
        for (FlowDictionary item: dictionaryList){
            // Rows whose parentId is "-1" are roots, and each becomes one map entry holding only
            // its direct children, not deeper descendants.
            if (item.getParentId().equals("-1")) {
                List<FlowDictionary> childList = new ArrayList<FlowDictionary>();
                for (FlowDictionary child: dictionaryList){
                    if (child.getParentId().equals(item.getId())) {
                        childList.add(child);
                    }
                }
                // Keys are root codings, and a later root with the same coding overwrites the
                // earlier entry; for example, root {id "a", coding "sex"} maps "sex" to every row
                // whose parentId is "a".
                dictionaryMap.put(item.getCoding(),childList);
            }
        }
        return dictionaryMap;
    }

    @Override
    @CacheClear(value="flowDictionaryList,flowDictionaryMap")
    @Transactional(propagation= Propagation.REQUIRED)
    public void saveDictionary(FlowDictionary flowDictionary){
        flowDictionary.setId(StringUtils.uuid());
        // A blank parent id makes the row a root, marked by "-1".
        if (ObjectUtils.isEmpty(flowDictionary.getParentId())) {
            flowDictionary.setParentId("-1");
        }
        //检测编码是否已存在
        FlowDictionary search = new FlowDictionary();
        search.setCoding(flowDictionary.getCoding());
        search.setType(flowDictionary.getType());
        //编码相同的情况下，父id也相同，则该编码已存在
        search.setParentId(flowDictionary.getParentId());
        // Uniqueness holds per combination of coding, type and parent, so the same coding may
        // repeat under another parent or type.
        if (flowDictionaryMapper.findCount(search)>0) {
            throw new CalbetraException("编码[" + search.getCoding() + "]已存在");
        }

        //设置排序号
        //查询该父ID下面最大的排序号
        search = new FlowDictionary();
        search.setParentId(flowDictionary.getParentId());
        search.setType(flowDictionary.getType());
        // The order number is one past the largest order number among siblings of the same type;
        // for example, a maximum of 4 gives 5.
        flowDictionary.setOrderNo(flowDictionaryMapper.findMax(search) + 1);

        if (!flowDictionary.getParentId().equals("-1")) {
            // The parent is loaded without a type filter so that its ancestor path can be
            // extended.
            FlowDictionary parent = flowDictionaryMapper.findById(flowDictionary.getParentId(),null);
            if (ObjectUtils.isEmpty(parent.getParentIds())) {
                flowDictionary.setParentIds("," + flowDictionary.getParentId() + ",");
            } else {
                // The path lists ancestor ids between commas; for example, parent "p" with path
                // ",r," gives ",r,p,", and a parent with an empty path gives ",p,". Root rows keep
                // no path.
                flowDictionary.setParentIds(parent.getParentIds() + flowDictionary.getParentId() + ",");
            }
        }

        flowDictionary.setStatus(1);    //默认正常
        flowDictionaryMapper.insert(flowDictionary);
    }

    @Override
    @CacheClear(value="flowDictionaryList,flowDictionaryMap")
    @Transactional(propagation= Propagation.REQUIRED)
    public void saveDictionary(FlowDictionary flowDictionary,String fieldJson){
        // Inserts the row exactly as the single-argument save does, then adds each JSON entry as a
        // direct child of the new row.
        flowDictionary.setId(StringUtils.uuid());
        if (ObjectUtils.isEmpty(flowDictionary.getParentId())) {
            flowDictionary.setParentId("-1");
        }
        //检测编码是否已存在
        FlowDictionary search = new FlowDictionary();
        search.setCoding(flowDictionary.getCoding());
        search.setType(flowDictionary.getType());
        //编码相同的情况下，父id也相同，则该编码已存在
        search.setParentId(flowDictionary.getParentId());
        if (flowDictionaryMapper.findCount(search)>0) {
            throw new CalbetraException("编码[" + search.getCoding() + "]已存在");
        }

        //设置排序号
        //查询该父ID下面最大的排序号
        search = new FlowDictionary();
        search.setParentId(flowDictionary.getParentId());
        search.setType(flowDictionary.getType());
        flowDictionary.setOrderNo(flowDictionaryMapper.findMax(search) + 1);

        if (!flowDictionary.getParentId().equals("-1")) {
            FlowDictionary parent = flowDictionaryMapper.findById(flowDictionary.getParentId(),null);
            if (ObjectUtils.isEmpty(parent.getParentIds())) {
                flowDictionary.setParentIds("," + flowDictionary.getParentId() + ",");
            } else {
                flowDictionary.setParentIds(parent.getParentIds() + flowDictionary.getParentId() + ",");
            }
        }
        flowDictionary.setStatus(1);    //默认正常
        flowDictionaryMapper.insert(flowDictionary);

        //保存扩展属性字段
        if (ObjectUtils.isNotEmpty(fieldJson)) {
            // Each parsed entry gets a fresh id, this row as parent, this row's type and an
            // extended path; no order number or status is set on it here.
            List<FlowDictionary> fieldList = JsonUtils.toJavaList(fieldJson,FlowDictionary.class);
            for (FlowDictionary field : fieldList) {
                field.setId(StringUtils.uuid());
                field.setParentId(flowDictionary.getId());
                field.setType(flowDictionary.getType());
                if (ObjectUtils.isEmpty(flowDictionary.getParentIds())) {
                    // An empty path means the new row is a root, so child "n" of it gets ",n,";
                    // otherwise the row's path is extended, as in ",r," to ",r,n,".
                    field.setParentIds("," + flowDictionary.getId() + ",");
                } else {
                    field.setParentIds(flowDictionary.getParentIds() + flowDictionary.getId() + ",");
                }
                flowDictionaryMapper.insert(field);
            }
        }
    }

    @Override
    public FlowDictionary findById(String id,String type){
        return flowDictionaryMapper.findById(id,type);
    }

    @Override
    @CacheClear(value="flowDictionaryList,flowDictionaryMap")
    @Transactional(propagation= Propagation.REQUIRED)
    public void updateDictionary(FlowDictionary flowDictionary){
        // Writes whatever fields the passed object carries.
        flowDictionaryMapper.updateById(flowDictionary);
    }

    @Override
    @CacheClear(value="flowDictionaryList,flowDictionaryMap")
    @Transactional(propagation= Propagation.REQUIRED)
    public void updateDictionary(FlowDictionary flowDictionary,String fieldJson){
        // After the row is updated, all of its direct children are removed and rebuilt from the
        // JSON, so an empty fieldJson leaves the row with no children.
        flowDictionaryMapper.updateById(flowDictionary);

        //先删除以前保存的扩展属性
        flowDictionaryMapper.deleteByParentId(flowDictionary.getId());

        //保存扩展属性字段
        if (ObjectUtils.isNotEmpty(fieldJson)) {
            List<FlowDictionary> fieldList = JsonUtils.toJavaList(fieldJson,FlowDictionary.class);
            for (FlowDictionary field : fieldList) {
                field.setId(StringUtils.uuid());
                field.setParentId(flowDictionary.getId());
                field.setType(flowDictionary.getType());
                // The children's path comes from the passed object, so the caller must supply
                // parentIds; otherwise the children's path starts at this row.
                if (ObjectUtils.isEmpty(flowDictionary.getParentIds())) {
                    field.setParentIds("," + flowDictionary.getId() + ",");
                } else {
                    field.setParentIds(flowDictionary.getParentIds() + flowDictionary.getId() + ",");
                }
                flowDictionaryMapper.insert(field);
            }
        }
    }

    @Override
    @CacheClear(value="flowDictionaryList,flowDictionaryMap")
    @Transactional(propagation= Propagation.REQUIRED)
    public void deleteDictionary(String id){
        // Passes a FlowDictionary carrying only the id to the mapper.
        flowDictionaryMapper.deleteById(new FlowDictionary(id));
    }

    @Override
    @CacheClear(value="flowDictionaryList,flowDictionaryMap")
    @Transactional(propagation= Propagation.REQUIRED)
    public void moveDictionary(String id,String operator){
        // Loaded without a type filter; its parent and type select the neighbours.
        FlowDictionary flowDictionary = flowDictionaryMapper.findById(id,null);
        int orderNo = flowDictionary.getOrderNo();
        // Any operator other than "down" is treated as a move up. The move swaps orderNo with the
        // neighbouring row of the same parent and type. At either end no neighbour is found and
        // nothing changes.
        if (operator.equals("down")) {
            FlowDictionary after = flowDictionaryMapper.findAfter(orderNo,flowDictionary.getParentId(),flowDictionary.getType());
            if (after != null) {
                // The swap pairs each id with the other row's order number; for example, with this
                // row at 3 and the next row at 4, this row becomes 4 and the neighbour becomes 3.
                flowDictionaryMapper.updateOrderNo(new OrderNoMovePojo(flowDictionary.getId(),after.getOrderNo(),after.getId(),orderNo));
            }
        } else {
            FlowDictionary before = flowDictionaryMapper.findBefore(orderNo,flowDictionary.getParentId(),flowDictionary.getType());
            if (before != null) {
                flowDictionaryMapper.updateOrderNo(new OrderNoMovePojo(flowDictionary.getId(),before.getOrderNo(),before.getId(),orderNo));
            }
        }
    }

    @Override
    @CacheClear(value="flowDictionaryList,flowDictionaryMap")
    @Transactional(propagation= Propagation.REQUIRED)
    public void deleteDictionarys(String[] ids){
        // The ids are wrapped in a DeletePojo for the mapper.
        flowDictionaryMapper.deleteFlowDictionarys(new DeletePojo(ids));
    }

    @Override
    @CacheClear(value="flowDictionaryList,flowDictionaryMap")
    @Transactional(propagation= Propagation.REQUIRED)
    public void deleteRecycles(String[] ids) {
        flowDictionaryMapper.deleteRecycles(ids);
    }

    @Override
    @CacheClear(value="flowDictionaryList,flowDictionaryMap")
    @Transactional(propagation= Propagation.REQUIRED)
    public void clearRecycle() {
        flowDictionaryMapper.clearRecycle();
    }

    @Override
    @CacheClear(value="flowDictionaryList,flowDictionaryMap")
    @Transactional(propagation= Propagation.REQUIRED)
    public void recoveryRecycles(String[] ids) {
        // Status 1 is the same value that new rows receive, so recovered rows return to the normal
        // state.
        flowDictionaryMapper.updateStatus(new StatusPojo(ids, 1));
    }

    @Override
    public List<FlowDictionary> findTypeList(String type){
        // The type argument is used as the key of the map, which holds root codings, so
        // findTypeList("sex") returns the children of the root coded "sex", or null when no such
        // root exists.
        IFlowDictionaryService flowDictionaryService = (IFlowDictionaryService)SpringUtils.getBean("flowDictionaryService");
        Map<String, List<FlowDictionary>> dictionaryMap = flowDictionaryService.findTypeMap();
        return dictionaryMap.get(type);
    }

    @Override
    public FlowDictionary findDictionary(String type,String coding){
        IFlowDictionaryService flowDictionaryService = (IFlowDictionaryService)SpringUtils.getBean("flowDictionaryService");
        // Goes through the proxy so that the cached map is used.
        List<FlowDictionary> dictionaryList = flowDictionaryService.findTypeList(type);
        if(ObjectUtils.isNotEmpty(dictionaryList)) {
            for (FlowDictionary dictionary : dictionaryList) {
                // Linear search among the root's direct children; null is returned when the list
                // is missing or empty, or when no coding matches.
                if (dictionary.getCoding().equals(coding)) {
                    return dictionary;
                }
            }
        }
        return null;
    }

    @Override
    public String findDictionaryName(String type, String coding) {
        IFlowDictionaryService flowDictionaryService = (IFlowDictionaryService)SpringUtils.getBean("flowDictionaryService");
        // Returns the matched row's name, or null when findDictionary finds nothing.
        FlowDictionary dictionary = flowDictionaryService.findDictionary(type, coding);
        if(ObjectUtils.isNotEmpty(dictionary)){
            return dictionary.getName();
        }
        return null;
    }

    @Override
    public String findDictionaryValue(String type, String coding) {
        IFlowDictionaryService flowDictionaryService = (IFlowDictionaryService)SpringUtils.getBean("flowDictionaryService");
        // Returns the matched row's value, or null when findDictionary finds nothing.
        FlowDictionary dictionary = flowDictionaryService.findDictionary(type, coding);
        if(ObjectUtils.isNotEmpty(dictionary)){
            return dictionary.getValue();
        }
        return null;
    }

    @Override
    public List<FlowDictionary> findChildList(String parentId) {
        IFlowDictionaryService flowDictionaryService = (IFlowDictionaryService)SpringUtils.getBean("flowDictionaryService");
        // Filters the cached full list rather than querying the database, and skips rows with an
        // empty parentId.
        List<FlowDictionary> dictionaryList = flowDictionaryService.findAllList();
        List<FlowDictionary> childList = new ArrayList<FlowDictionary>();
        for (FlowDictionary flowDictionary: dictionaryList) {
            if (ObjectUtils.isNotEmpty(flowDictionary.getParentId()) && flowDictionary.getParentId().equals(parentId)) {
                childList.add(flowDictionary);
            }
        }
        // Returns a new list that may be empty but is never null; passing "-1" gives the roots.
        return childList;
    }
}
