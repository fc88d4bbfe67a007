/*
 * Holds the signed-in user: the inherited Employee data plus the organisations, roles, menus,
 * permission string, favourites and plates loaded for the session. Setters keep the exact list
 * references they receive. Nothing checks that currOrgan or currRole belongs to organList or
 * roleList, so callers must keep those pairs consistent.
 */
package org.calbetra.base.system.pojo;

import java.util.List;

/**
 * 登陆用户
 */
public class User extends Employee {
	
	private static final long serialVersionUID = -2864058463913002665L;
	
	/**
	 * May be null until set; the getters return the stored reference, so changes made through it
	 * affect this user object.
	 */
	private List<Organ> organList;      	//用户拥有权限的部门列表
	private Organ currOrgan;              	//当前用户部门
	private List<Position> roleList;          //用户拥有权限的职能列表
	private Position currRole;             	//当前用户职能
	private List<Purview> menuList;    		//菜单列表
	private String purviews;                //用户权限字符串
	private List<Purview> favoriteList;    	//用户收藏的权限列表
	private List<SysPlate> plateList;    	//所有板块列表

	public List<Organ> getOrganList() {
		return organList;
	}

	public void setOrganList(List<Organ> organList) {
		this.organList = organList;
	}

	public List<Position> getRoleList() {
		return roleList;
	}

	public Organ getCurrOrgan() {
		return currOrgan;
	}
	
	public void setCurrOrgan(Organ currOrgan) {
		this.currOrgan = currOrgan;
	}
	
	public void setRoleList(List<Position> roleList) {
		this.roleList = roleList;
	}

	public Position getCurrRole() {
		return currRole;
	}

	public void setCurrRole(Position currRole) {
		this.currRole = currRole;
	}

	public String getPurviews() {
		return purviews;
	}

	public void setPurviews(String purviews) {
		this.purviews = purviews;
	}

	public List<Purview> getMenuList() {
		return menuList;
	}

	public void setMenuList(List<Purview> menuList) {
		this.menuList = menuList;
	}

	public List<Purview> getFavoriteList() {
		return favoriteList;
	}

	public void setFavoriteList(List<Purview> favoriteList) {
		this.favoriteList = favoriteList;
	}

	public List<SysPlate> getPlateList() {
		return plateList;
	}

	public void setPlateList(List<SysPlate> plateList) {
		this.plateList = plateList;
	}

}
