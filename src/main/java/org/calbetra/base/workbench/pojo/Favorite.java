/*
 * Records one menu item a user has starred by linking an employee id to a purview id with an
 * order, with audit data from LogPojo. purviewIds carries a whole set when favourites are set in
 * one request. purviewName and purviewUrl hold the linked purview's name and url from a joined
 * query.
 */
package org.calbetra.base.workbench.pojo;

import java.util.Date;

import org.calbetra.core.pojo.LogPojo;

/**
 * 工作台-用户收藏的功能菜单(wb_favorite)
 */
public class Favorite extends LogPojo {

	/**
	 * The serialVersionUID is fixed so that earlier serialized forms stay readable after
	 * compatible changes.
	 */
	private static final long serialVersionUID = 3904518276604431958L;

	private String id;						//收藏ID
	private String employeeId;				//用户ID
	private String purviewId;				//收藏的权限ID
	private Integer orderNo;				//序号
	private Date createTime;				//创建时间
	private Date updateTime;				//更新时间

	/**
	 * An array, so one request can set several favourites; purviewId above holds the single id of
	 * one stored row.
	 */
	private String[] purviewIds;			//设置收藏时的权限ID集
	private String purviewName;				//收藏的权限名称(关联查询)
	private String purviewUrl;				//收藏的权限URL(关联查询)

	public Favorite() {
	}

	public Favorite(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEmployeeId() {
		return employeeId;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	public String getPurviewId() {
		return purviewId;
	}

	public void setPurviewId(String purviewId) {
		this.purviewId = purviewId;
	}

	public Integer getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(Integer orderNo) {
		this.orderNo = orderNo;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String[] getPurviewIds() {
		return purviewIds;
	}

	/**
	 * The array is kept by reference, so later changes to the caller's array show through this
	 * bean.
	 */
	public void setPurviewIds(String[] purviewIds) {
		this.purviewIds = purviewIds;
	}

	public String getPurviewName() {
		return purviewName;
	}

	public void setPurviewName(String purviewName) {
		this.purviewName = purviewName;
	}

	public String getPurviewUrl() {
		return purviewUrl;
	}

	public void setPurviewUrl(String purviewUrl) {
		this.purviewUrl = purviewUrl;
	}
}
