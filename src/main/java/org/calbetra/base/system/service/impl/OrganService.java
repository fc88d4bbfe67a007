/*
 * Manages organ records through IOrganMapper: reads, creation with a per-parent order number and
 * an ancestor path, coding-checked edits, swaps with a neighbour's order, and deletion, purge and
 * recovery. Reads run under the class-level NOT_SUPPORTED propagation, and each write method
 * overrides it with REQUIRED.
 */
package org.calbetra.base.system.service.impl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.calbetra.base.system.dao.IOrganMapper;
import org.calbetra.base.system.pojo.Organ;
import org.calbetra.base.system.service.IOrganService;
import org.calbetra.core.exception.CalbetraException;
import org.calbetra.core.pojo.DeletePojo;
import org.calbetra.core.pojo.OrderNoMovePojo;
import org.calbetra.core.pojo.Page;
import org.calbetra.core.pojo.StatusPojo;
import org.calbetra.core.utils.ObjectUtils;
import org.calbetra.core.utils.StringUtils;

@Service("organService")
@Transactional(propagation=Propagation.NOT_SUPPORTED,rollbackFor=Exception.class)
public class OrganService implements IOrganService {
	
	@Autowired
	private IOrganMapper organMapper;
	

	public Page findPageList(Page page, Organ organ) {
		List<Organ> organList=organMapper.findPageList(page, organ);
		page.setData(organList);
		
		return page;
	}


	public List<Organ> findList(Organ organ){
		return organMapper.findList(organ);
	}
	
	@Transactional(propagation=Propagation.REQUIRED)
	public void saveOrgan(Organ organ) {
		organ.setId(StringUtils.uuid());
		
		Organ search=new Organ();
		search.setCoding(organ.getCoding());
		// A probe carrying only the coding finds any existing organ with that coding, and a
		// positive count aborts before anything is written.
		if(this.organMapper.findCount(search)>0){
			throw new CalbetraException("组织机构编码["+search.getCoding()+"]已存在");
		}
		
		search=new Organ();
		search.setParentId(organ.getParentId());
		// The probe now carries only the parent id, so the order number is one past the max
		// returned for that parent; for example, a max of 4 gives 5.
		organ.setOrderNo(organMapper.findMax(search)+1);
		// When parentId is "-1", parentIds is left unset. Otherwise the path is the parent's path
		// plus the parent id: a parent with no path and id A yields ",A,", and a parent with path
		// ",A," and id B yields ",A,B,".
		if(!organ.getParentId().equals("-1")){
			Organ parent=this.organMapper.findById(organ.getParentId());
			if(ObjectUtils.isEmpty(parent.getParentIds())){
				organ.setParentIds(","+organ.getParentId()+",");
			}else{
				organ.setParentIds(parent.getParentIds()+organ.getParentId()+",");
			}
		}
		organ.setStatus(1);
		organMapper.insert(organ);
	}

	public Organ findById(String id) {
		return organMapper.findById(id);
	}
	
	@Transactional(propagation=Propagation.REQUIRED)
	public void updateOrgan(Organ organ) {
		Organ search=new Organ();
		// noId leaves the organ being edited out of the count, so keeping its own coding is not a
		// clash.
		search.setNoId(organ.getId());
		search.setCoding(organ.getCoding());
		if(this.organMapper.findCount(search)>0){
			throw new CalbetraException("组织机构编码["+search.getCoding()+"]已存在");
		}
		organMapper.updateById(organ);
	}
	
	@Transactional(propagation=Propagation.REQUIRED)
	public void deleteOrgan(String id) {
		organMapper.deleteById(new Organ(id));
	}

	@Transactional(propagation=Propagation.REQUIRED)
	public void moveOrgan(String id, String operator) {
		Organ organ=this.organMapper.findById(id);
		
		String parentId=organ.getParentId();
		int orderNo=organ.getOrderNo();
		if (operator.equals("down")) {
			Organ after=organMapper.findAfter(parentId, orderNo);
			if(after!=null)
				organMapper.updateOrderNo(new OrderNoMovePojo(organ.getId(), after.getOrderNo(), after.getId(), orderNo));
		} else {
			Organ before=organMapper.findBefore(parentId, orderNo);
			if(before!=null)
				organMapper.updateOrderNo(new OrderNoMovePojo(organ.getId(), before.getOrderNo(), before.getId(), orderNo));
		}
	}
	
	@Transactional(propagation=Propagation.REQUIRED)
	public void deleteOrgans(String[] ids) {
		organMapper.deleteOrgans(new  DeletePojo(ids));
	}
	
	@Transactional(propagation=Propagation.REQUIRED)
	public void deleteRecycles(String[] ids) {
		organMapper.deleteRecycles(ids);
	}
	
	@Transactional(propagation=Propagation.REQUIRED)
	public void clearRecycle() {
		organMapper.clearRecycle();
	}

	@Transactional(propagation=Propagation.REQUIRED)
	public void recoveryRecycles(String[] ids) {
		// Recovery sets status 1, the same value saveOrgan assigns on insert.
		organMapper.updateStatus(new StatusPojo(ids,1));
	}
	
	
	public List<Organ> findListByMultiCond(Integer status,String[] organIds,String[] organNames){
		// The mapper takes the arguments in a different order from this method: ids, names, then
		// status.
		return organMapper.findListByMultiCond(organIds, organNames, status);
	}

	
	
	
	public List<Organ> findListByUserId(String userId){
		return organMapper.findListByUserId(userId);
	}


	


}
