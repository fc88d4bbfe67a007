/*
 * Service contract for the flow dictionary: paged and plain listings, a map of lists keyed by
 * type, save and update with or without a field JSON string, delete, move, recycle-bin handling,
 * and lookups of one entry or its name or value by type and coding.
 */
package org.calbetra.base.flow.service;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;
import org.calbetra.base.flow.pojo.FlowDictionary;
import org.calbetra.core.pojo.Page;

@Service
public interface IFlowDictionaryService {
	
	Page findPageList(Page page, FlowDictionary flowDictionary);
	
	List<FlowDictionary> findList(FlowDictionary flowDictionary);
	
	List<FlowDictionary> findAllList();
	
	Map<String, List<FlowDictionary>> findTypeMap();
	
	void saveDictionary(FlowDictionary flowDictionary, String fieldJson);
	
	void saveDictionary(FlowDictionary flowDictionary);
	
	FlowDictionary findById(String id, String type);
	
	void updateDictionary(FlowDictionary flowDictionary, String fieldJson);
	
	void updateDictionary(FlowDictionary flowDictionary);
	
	void deleteDictionary(String id);
	
	void moveDictionary(String id, String operator);
	
	void deleteDictionarys(String[] ids);

	// 彻底删除
	void deleteRecycles(String[] ids);
	
	// 清空回收站
	void clearRecycle();
	
	// 恢复
	void recoveryRecycles(String[] ids);
	
	List<FlowDictionary> findTypeList(String type);
	
	FlowDictionary findDictionary(String type, String coding);
	
	String findDictionaryName(String type, String coding);
	
	String findDictionaryValue(String type, String coding);
	
	/**
	 * pid is a parent id, the same key the mapper uses in deleteByParentId and the neighbour
	 * lookups.
	 */
	List<FlowDictionary> findChildList(String pid);
	
}
