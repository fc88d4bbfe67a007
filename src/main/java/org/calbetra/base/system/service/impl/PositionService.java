/*
 * Manages positions through IPositionMapper: paged search, creation and editing with a unique
 * name, links from each position to organs and to purview entries, order swaps, deletion, purge
 * and recovery, and a model for a tree of organs and positions. IOrganService supplies the organ
 * list for that tree. The class is registered under the bean name "roleService", and saveRole is
 * its create method. Reads run under NOT_SUPPORTED, and each write method overrides it with
 * REQUIRED.
 */
package org.calbetra.base.system.service.impl;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.calbetra.base.system.dao.IPositionMapper;
import org.calbetra.base.system.pojo.Organ;
import org.calbetra.base.system.pojo.Position;
import org.calbetra.base.system.service.IOrganService;
import org.calbetra.base.system.service.IPositionService;
import org.calbetra.core.exception.CalbetraException;
import org.calbetra.core.pojo.DeletePojo;
import org.calbetra.core.pojo.OrderNoMovePojo;
import org.calbetra.core.pojo.Page;
import org.calbetra.core.pojo.StatusPojo;
import org.calbetra.core.utils.ObjectUtils;
import org.calbetra.core.utils.StringUtils;

@Service("roleService")
@Transactional(propagation=Propagation.NOT_SUPPORTED,rollbackFor=Exception.class)
public class PositionService implements IPositionService {

	@Autowired
	private IPositionMapper positionMapper;
	
	@Autowired
	private IOrganService organService;
	
	
	public Page findPageList(Page page, Position position) {
		// The four filter strings are split into arrays with StringUtils.split and passed to the
		// mapper beside the position probe itself.
		String[] organIdArray=StringUtils.split(position.getOrganIds());
		String[] organNameArray=StringUtils.split(position.getOrganNames());
		String[] purviewIdArray=StringUtils.split(position.getPurviewIds());
		String[] purviewArray=StringUtils.split(position.getPurviews());
		List<Position> positionList=this.positionMapper.findPageList(page, position,organIdArray,organNameArray,purviewIdArray,purviewArray);
		page.setData(positionList);
		
		return page;
	}
	
	@Transactional(propagation=Propagation.REQUIRED)
	public void saveRole(Position position) {
		position.setId(StringUtils.uuid());
		//如果没指定状态，则默认为'启用'状态。
		if(ObjectUtils.isEmpty(position.getStatus())){
			position.setStatus(1);
		}
		
		Position search=new Position();
		search.setName(position.getName());
		// Names, not codings, must be unique; the probe carries only the name.
		if(this.positionMapper.findCount(search)>0){
			throw new CalbetraException("岗位名称["+search.getName()+"]已存在");
		}
		
		// findMax is unfiltered, so order numbers run across all positions; a max of 6 gives 7.
		position.setOrderNo(positionMapper.findMax(null)+1);
		// The position row is inserted before its links, which reuse the id set above. Empty
		// organIds or purviews skip their link insert.
		positionMapper.insert(position);
		
		//设置角色与机构关联
		String organIds=position.getOrganIds();
		if(ObjectUtils.isNotEmpty(organIds)){
			String[] organIdArray=StringUtils.split(organIds);
			this.positionMapper.insertOrganPosition(position.getId(), organIdArray);
		}
		
		//设置角色与功能权限关联
		String purviews=position.getPurviews();
		if(ObjectUtils.isNotEmpty(purviews)){
			String[] purviewArray=StringUtils.split(purviews);
			this.positionMapper.insertPositionPurview(purviewArray, position.getId());
		}
	}

	public Position findById(String id) {
		return this.positionMapper.findById(id);
	}

	public Position findByName(String name) {
		return positionMapper.findByName(name);
	}

	@Transactional(propagation=Propagation.REQUIRED)
	public void updatePosition(Position position) {
		Position search=new Position();
		// noId keeps the edited position out of the count, so its own name does not clash.
		search.setNoId(position.getId());
		search.setName(position.getName());
		if(this.positionMapper.findCount(search)>0){
			throw new CalbetraException("岗位名称["+search.getName()+"]已存在");
		}
		
		this.positionMapper.updateById(position);
		
		//设置角色与机构关联
		String[] organIdArray = StringUtils.split(position.getOrganIds());
		// Unlike saveRole, both link updates run even when the strings are empty, passing along
		// whatever StringUtils.split returns for them.
		this.positionMapper.updateOrganPosition(position.getId(), organIdArray);
	
		//设置角色与功能权限关联
		String[] purviewArray=StringUtils.split(position.getPurviews());
		this.positionMapper.updatePositionPurview(position.getId(), purviewArray);
	}
	
	@Transactional(propagation=Propagation.REQUIRED)
	public void genericsPositionPurview(String positionId){
		this.positionMapper.genericsPositionPurview(positionId);
	}
	
	@Transactional(propagation=Propagation.REQUIRED)
	public void deletePosition(String id) {
		this.positionMapper.deleteById(new Position(id));
	}

	@Transactional(propagation=Propagation.REQUIRED)
	public void movePosition(String id, String operator) {
		// The pojo pairs this id with the neighbour's order number and the neighbour's id with the
		// old one. Operators other than "down" use the earlier neighbour, and a missing neighbour
		// leaves the order unchanged.
		Position position=this.positionMapper.findById(id);
		
		int orderNo=position.getOrderNo();
		if (operator.equals("down")) {
			Position after=this.positionMapper.findAfter(orderNo);
			if(after!=null)
				this.positionMapper.updateOrderNo(new OrderNoMovePojo(position.getId(), after.getOrderNo(), after.getId(), orderNo));
		} else {
			Position before=this.positionMapper.findBefore(orderNo);
			if(before!=null)
				this.positionMapper.updateOrderNo(new OrderNoMovePojo(position.getId(), before.getOrderNo(), before.getId(), orderNo));
		}
	}
	
	@Transactional(propagation=Propagation.REQUIRED)
	public void deletePositions(String[] ids) {
		this.positionMapper.deletePositions(new DeletePojo(ids));
	}
	
	@Transactional(propagation=Propagation.REQUIRED)
	public void deleteRecycles(String[] ids) {
		this.positionMapper.deleteRecycles(ids);
	}
	
	@Transactional(propagation=Propagation.REQUIRED)
	public void clearRecycle() {
		this.positionMapper.clearRecycle();
	}

	@Transactional(propagation=Propagation.REQUIRED)
	public void recoveryRecycles(String[] ids) {
		// Restored positions get status 1, the enabled value that saveRole defaults to.
		this.positionMapper.updateStatus(new StatusPojo(ids,1));
	}
	
	public void positionTree(Map<String, Object> model,String organIds,String organNames){
		// isCond records whether any filter was given at all. Organs are requested with status 1,
		// the same enabled value that saveRole uses.
		boolean isCond=ObjectUtils.isNotEmpty(organIds)||ObjectUtils.isNotEmpty(organNames);
		//获取组织机构列表
		List<Organ> organList=this.organService.findListByMultiCond(1,StringUtils.split(organIds),StringUtils.split(organNames));
		model.put("organList", organList);
		
		//获取岗位列表
		// If a filter was given but matched no organ, organList is empty. In that case the query
		// gets Position("-1") instead of Position(1).
		model.put("positionList", this.positionMapper.findList(isCond && organList.size()==0?new Position("-1"):new Position(1), organList));
	}

	public List<Position> findListByUserId(String userId){
		return positionMapper.findListByUserId(userId);
	}

	
	
}
