/*
 * Declares the system-parameter contract: paged listing, a full list, a map of single parameters
 * keyed by a string, create, lookup by id, update, single and batch delete, moving, and recycle
 * clearing and recovery.
 */
package org.calbetra.base.system.service;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;
import org.calbetra.base.system.pojo.Parameter;
import org.calbetra.core.pojo.Page;

/**
 * 系统参数service
 */
@Service
public interface IParameterService {

	public Page findPageList(Page page, Parameter inParameter);
	
	public List<Parameter> findAllList();

    public Map<String, Parameter> findTypeMap();

	public void saveParameter(Parameter inParameter);

	public Parameter findById(String id);

	public void updateParameter(Parameter inParameter);
	
	public void deleteParameter(String id);

	public void moveParameter(String id,String operator);

	public void deleteParameters(String[] ids);
	
	public void deleteRecycles(String[] ids);
	
	public void clearRecycle();
	
	public void recoveryRecycles(String[] ids);
	
	/**
	 * Three lookups by code follow: the whole Parameter, only its value, or one named attribute,
	 * the last two as a String.
	 */
	public Parameter findParameter(String code);
	
	public String findParameterValue(String code);
	
	public String findParameterAttribute(String code, String attributeName);
	
}
