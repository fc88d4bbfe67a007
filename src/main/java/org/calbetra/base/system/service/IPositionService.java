/*
 * Declares the position contract: paged listing, create, lookup by id or by name, update, single
 * and batch delete, moving, and recycle clearing and recovery.
 */
package org.calbetra.base.system.service;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;
import org.calbetra.base.system.pojo.Position;
import org.calbetra.core.pojo.Page;

/**
 * 岗位service
 */
@Service
public interface IPositionService {

	public Page findPageList(Page page, Position position);

	public void saveRole(Position position);
	
	public Position findById(String id);

	public Position findByName(String name);

	public void updatePosition(Position position);
	
	public void deletePosition(String id);
	
	public void movePosition(String id,String operator);
	
	public void deletePositions(String[] ids);
	
	public void deleteRecycles(String[] ids);
	
	public void clearRecycle();
	
	public void recoveryRecycles(String[] ids);
	
	/**
	 * Writes into the caller's model map, and the organization ids and names arrive as single
	 * strings.
	 */
	public void positionTree(Map<String, Object> model, String organIds, String organNames);

	public void genericsPositionPurview(String positionId);
	
	/**
	 * Returns the positions linked to one user id.
	 */
	public List<Position> findListByUserId(String userId);
	
}
