/*
 * Declares the organization contract: paged and filtered lists, create, lookup by id, update,
 * single and batch delete, moving, and recycle clearing and recovery.
 */
package org.calbetra.base.system.service;

import java.util.List;

import org.springframework.stereotype.Service;
import org.calbetra.base.system.pojo.Organ;
import org.calbetra.core.pojo.Page;

/**
 * 组织机构service
 */
@Service
public interface IOrganService {

	public Page findPageList(Page page, Organ organ);
	
	public List<Organ> findList(Organ organ);

	public void saveOrgan(Organ organ);

	public Organ findById(String id);

	public void updateOrgan(Organ organ);
	
	public void deleteOrgan(String id);

	public void moveOrgan(String id,String operator);

	public void deleteOrgans(String[] ids);
	
	public void deleteRecycles(String[] ids);
	
	public void clearRecycle();
	
	public void recoveryRecycles(String[] ids);

	/**
	 * Filters by an Integer status together with arrays of keys and values.
	 */
	public List<Organ> findListByMultiCond(Integer status, String[] keys, String[] values);
	
	/**
	 * Returns the organizations linked to one user id.
	 */
	public List<Organ> findListByUserId(String userId);
	
}
