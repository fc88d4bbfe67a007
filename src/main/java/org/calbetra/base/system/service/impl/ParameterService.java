/*
 * Keeps system parameters in the database through IParameterMapper and serves lookups from two
 * cached views: the full list under "parameterList" and a map keyed by coding under
 * "parameterMap", built from that list. Lookups chain from findParameterValue or
 * findParameterAttribute to findParameter, then findTypeMap, then findAllList. Each hop goes
 * through the bean registered as "parameterService" rather than this, so the call passes through
 * the container's proxy instead of being a plain self-call. Every write method names both caches
 * in @CacheClear.
 */
package org.calbetra.base.system.service.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.calbetra.base.system.dao.IParameterMapper;
import org.calbetra.base.system.pojo.Parameter;
import org.calbetra.base.system.service.IParameterService;
import org.calbetra.core.annotations.Cache;
import org.calbetra.core.annotations.CacheClear;
import org.calbetra.core.exception.CalbetraException;
import org.calbetra.core.pojo.DeletePojo;
import org.calbetra.core.pojo.OrderNoMovePojo;
import org.calbetra.core.pojo.Page;
import org.calbetra.core.pojo.StatusPojo;
import org.calbetra.core.utils.ClassUtils;
import org.calbetra.core.utils.ObjectUtils;
import org.calbetra.core.utils.SpringUtils;
import org.calbetra.core.utils.StringUtils;

@Service("parameterService")
@Transactional(propagation=Propagation.NOT_SUPPORTED,rollbackFor=Exception.class)
public class ParameterService implements IParameterService {

	@Autowired
	private IParameterMapper parameterMapper;
	
	public Page findPageList(Page page, Parameter parameter) {
		List<Parameter> parameterList=parameterMapper.findPageList(page, parameter);
		page.setData(parameterList);
		return page;
	}

	@Cache("parameterList")
	public List<Parameter> findAllList() {
		return parameterMapper.findList(new Parameter());
	}
	
	/**
	 * 获取缓存中的系统参数map
	 */
	@Cache("parameterMap")
	public Map<String, Parameter> findTypeMap() {
		IParameterService parameterService=(IParameterService) SpringUtils.getBean("parameterService");
		List<Parameter> parameterList=parameterService.findAllList();
		if(ObjectUtils.isNotEmpty(parameterList)){
			Map<String, Parameter> parameterMap =new HashMap<String, Parameter>();
			// The map is keyed by coding, so if two parameters shared a coding, the later one in
			// the list would replace the earlier. An empty or null list yields null rather than an
			// empty map.
			for(Parameter item:parameterList){
				parameterMap.put(item.getCoding(), item);
			}
			return parameterMap;
		}
		return null;
	}
	
	/**
	 * 保存系统参数，并清除系统参数缓存
	 */
	@CacheClear("parameterList,parameterMap")
	@Transactional(propagation=Propagation.REQUIRED)
	public void saveParameter(Parameter parameter) {
		parameter.setId(StringUtils.uuid());
		
		Parameter search=new Parameter();
		search.setCoding(parameter.getCoding());
		// The probe holds only the coding, so any existing parameter with that coding blocks the
		// save.
		if(this.parameterMapper.findCount(search)>0){
			throw new CalbetraException("系统参数编码["+search.getCoding()+"]已存在");
		}
		
		// findMax gets no filter here, so order numbers run across all parameters; for example, a
		// max of 9 gives 10.
		parameter.setOrderNo(parameterMapper.findMax(null)+1);
		parameter.setStatus(1);
		parameterMapper.insert(parameter);
	}


	public Parameter findById(String id) {
		return parameterMapper.findById(id);
	}

	@CacheClear("parameterList,parameterMap")
	@Transactional(propagation=Propagation.REQUIRED)
	public void updateParameter(Parameter parameter) {
		Parameter search=new Parameter();
		search.setCoding(parameter.getCoding());
		// noId leaves the edited record out of the count, so saving it again with its own coding
		// passes.
		search.setNoId(parameter.getId());
		if(this.parameterMapper.findCount(search)>0){
			throw new CalbetraException("系统参数编码["+search.getCoding()+"]已存在");
		}
		
		parameterMapper.updateById(parameter);
	}
	
	@CacheClear("parameterList,parameterMap")
	@Transactional(propagation=Propagation.REQUIRED)
	public void deleteParameter(String id) {
		parameterMapper.deleteById(new Parameter(id));
	}
	
	@CacheClear("parameterList,parameterMap")
	@Transactional(propagation=Propagation.REQUIRED)
	public void moveParameter(String id, String operator) {
		// Order numbers are not grouped, so neighbours come from all parameters. The pojo pairs
		// this id with the neighbour's number and the neighbour's id with the old number. Any
		// operator other than "down" moves toward the earlier neighbour, and no neighbour means no
		// change.
		Parameter parameter=parameterMapper.findById(id);
		
		int orderNo=parameter.getOrderNo();
		if (operator.equals("down")) {
			Parameter after=parameterMapper.findAfter(orderNo);
			if(after!=null)
				parameterMapper.updateOrderNo(new OrderNoMovePojo(parameter.getId(), after.getOrderNo(), after.getId(), orderNo));
		} else {
			Parameter before=parameterMapper.findBefore(orderNo);
			if(before!=null)
				parameterMapper.updateOrderNo(new OrderNoMovePojo(parameter.getId(), before.getOrderNo(), before.getId(), orderNo));
		}
	}
	
	@CacheClear("parameterList,parameterMap")
	@Transactional(propagation=Propagation.REQUIRED)
	public void deleteParameters(String[] ids) {
		parameterMapper.deleteParameters(new DeletePojo(ids));
	}
	
	@CacheClear("parameterList,parameterMap")
	@Transactional(propagation=Propagation.REQUIRED)
	public void deleteRecycles(String[] ids) {
		parameterMapper.deleteRecycles(ids);
	}
	
	@CacheClear("parameterList,parameterMap")
	@Transactional(propagation=Propagation.REQUIRED)
	public void clearRecycle() {
		parameterMapper.clearRecycle();
	}

	@CacheClear("parameterList,parameterMap")
	@Transactional(propagation=Propagation.REQUIRED)
	public void recoveryRecycles(String[] ids) {
		// Restored rows get status 1, the value saveParameter gives new rows.
		this.parameterMapper.updateStatus(new StatusPojo(ids,1));
	}
	
	/**
	 * 查找系统参数项
	 */
	public Parameter findParameter(String coding){
		IParameterService parameterService=(IParameterService) SpringUtils.getBean("parameterService");
		Map<String, Parameter> parameterMap=parameterService.findTypeMap();
		// 无任何系统参数时缓存map为null
		if(parameterMap==null){
			return null;
		}
		return parameterMap.get(coding);
	}
	
	/**
	 * 查找系统参数项值
	 */
	public String findParameterValue(String coding){
		IParameterService parameterService=(IParameterService) SpringUtils.getBean("parameterService");
		// Like findParameter, this returns null both for an unknown coding and when no parameters
		// exist.
		Parameter parameter=parameterService.findParameter(coding);
		if(ObjectUtils.isNotEmpty(parameter)){
			return parameter.getValue();
		}else{
			return null;
		}
	}
	
	/**
	 * 查找系统参数项属性
	 */
	public String findParameterAttribute(String coding,String attributeName){
		IParameterService parameterService=(IParameterService) SpringUtils.getBean("parameterService");
		Parameter parameter=parameterService.findParameter(coding);
		if(ObjectUtils.isNotEmpty(parameter)){
			// The named field is read by reflection and cast, so it must hold a String or be null.
			return (String) ClassUtils.getField(parameter, attributeName);
		}else{
			return null;
		}
	}

}
