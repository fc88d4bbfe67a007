/*
 * Declares the permission contract: menus by parent id, the menus and favorites open to a given
 * User, full lists and a String of all permissions, paged and filtered queries, lookup by id or
 * URL, single and bulk saves, update, delete, moving, and recycle clearing and recovery.
 */
package org.calbetra.base.system.service;

import java.util.List;

import org.springframework.stereotype.Service;
import org.calbetra.base.system.pojo.Purview;
import org.calbetra.base.system.pojo.User;
import org.calbetra.core.pojo.Page;

/**
 * 权限service
 */

@Service
public interface IPurviewService {
	
	public List<Purview> findMenuList(String parentId);

	/**
	 * 查找当前用户可以访问的菜单
	 */
	public List<Purview> findUserMenuList(User user);

	public List<Purview> findUserFavoriteList(User user);
	
	public List<Purview> findAllPurviewList();
	
	public String findAllPurviews();
	 
	public List<Purview> findPurviewList(Purview purview);
	
	public Page findPageList(Page page, Purview purview);
	
	public Purview findById(String id);
	
	public Purview findByUrl(String url);
	
	public void savePurview(Purview purview);

    /**
     * Takes a raw List, so element types are unchecked at compile time.
     */
    public void savePurviews(List purviewList);

    public void updatePurview(Purview purview);
	
	public void deletePurview(String id);
	
	public void deletePurviews(String[] ids);
	
	public void movePurview(String id,String operator);
	
	public void deleteRecycles(String[] ids);
	
	public void clearRecycle();
	
	public void recoveryRecycles(String[] ids);
	
}
