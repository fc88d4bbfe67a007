/*
 * Declares the contract for dictionary entries: paged and filtered lists, a full list, a map of
 * entry lists keyed by a string, create, lookup by id, update, single and batch delete, moving by
 * an operator string, and recycle clearing and recovery. Most remaining lookups take a type code
 * and a dictionary code, and the name, value and desc variants return one String instead of a
 * Dictionary.
 */
package org.calbetra.base.system.service;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;
import org.calbetra.base.system.pojo.Dictionary;
import org.calbetra.core.pojo.Page;

/**
 * 字典项service
 */
@Service
public interface IDictionaryService {

	public Page findPageList(Page page, Dictionary dictionary);
	
	public List<Dictionary> findList(Dictionary dictionary);
	
	public List<Dictionary> findAllList();

    public Map<String, List<Dictionary>> findTypeMap();

	public void saveDictionary(Dictionary dictionary);
	
	public Dictionary findById(String id);

	public void updateDictionary(Dictionary dictionary);
	
	public void deleteDictionary(String id);
	
	public void moveDictionary(String id,String operator);
	
	public void deleteDictionarys(String[] ids);
	
	public void deleteRecycles(String[] ids);
	
	public void clearRecycle();
	
	public void recoveryRecycles(String[] ids);
	
	public List<Dictionary> findTypeList(String typeCode);
	
	public List<Dictionary> findChildList(String coding);
	
	public Dictionary findDictionary(String typeCode,String dictionaryCode);

	public String findDictionaryName(String typeCode, String dictionaryCode);

	public String findChildDictionaryName(String typeCode, String parentCode, String dictionaryCode);
	
	public String findDictionaryValue(String typeCode, String dictionaryCode);
	
	public String findDictionaryDesc(String typeCode, String dictionaryCode);
	
	/**
	 * Takes free text instead of a dictionary code and returns a String coding.
	 */
	public String findDictionaryCodingByContainDesc(String typeCode, String text);

}
