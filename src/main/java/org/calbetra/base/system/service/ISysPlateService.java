/*
 * Declares the CRUD contract for SysPlate records: paged listing, create, lookup by id, update,
 * single and batch delete, moving, and recycle clearing and recovery, whereas IPlateService only
 * loads plate data into a Model.
 */
package org.calbetra.base.system.service;

import org.springframework.stereotype.Service;
import org.calbetra.base.system.pojo.SysPlate;
import org.calbetra.core.pojo.Page;

/**
 * 系统版面service
 */
@Service
public interface ISysPlateService {

	public Page findPageList(Page page, SysPlate plate);

	public void saveSysPlate(SysPlate plate);
	
	public SysPlate findById(String id);

	public void updateSysPlate(SysPlate plate);
	
	public void deleteSysPlate(String id);
	
	public void moveSysPlate(String id,String operator);
	
	public void deleteSysPlates(String[] ids);
	
	public void deleteRecycles(String[] ids);
	
	public void clearRecycle();
	
	public void recoveryRecycles(String[] ids);

}
