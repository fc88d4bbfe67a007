/*
 * Holds one plate with its coding, name, type and the Spring bean name that implements it, plus
 * audit data from LogPojo. The same class returns a user's installed plates; in that case id,
 * orderNo and status belong to the install record, and userId and showStatus describe that
 * install. noId is an id for a query to leave out.
 */
package org.calbetra.base.system.pojo;

import java.util.Date;

import org.calbetra.core.pojo.LogPojo;

/**
 * 系统板块(sys_plate)
 * 用户已安装的板块(sys_my_plate)也用本类返回：此时id、orderNo、status为安装记录的值
 */
public class SysPlate extends LogPojo {

	/**
	 * The serialVersionUID is fixed so that earlier serialized forms stay readable after
	 * compatible changes.
	 */
	private static final long serialVersionUID = 6658370294410852139L;

	private String id;						//板块ID(我的板块时为安装记录ID)
	private String coding;					//板块编码
	private String name;					//板块名称
	/**
	 * This holds a Spring bean name, not a class name, so renaming the bean means updating stored
	 * values too.
	 */
	private String bean;					//板块实现类(实现IPlateService的Spring bean名称)
	private String type;					//板块类型
	private String description;				//描述
	private Integer orderNo;				//序号
	private Date createTime;				//创建时间
	private Date updateTime;				//更新时间

	private String userId;					//安装板块的用户ID
	/**
	 * Separate from status, which on an installed plate comes from the install record; this field
	 * only switches display, and as an Integer it reads null when unset.
	 */
	private Integer showStatus;				//显示状态(1显示;0隐藏)
	private String noId;					//排除的ID

	public SysPlate() {
	}

	/**
	 * Sets only the id; every other field stays null.
	 */
	public SysPlate(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCoding() {
		return coding;
	}

	public void setCoding(String coding) {
		this.coding = coding;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBean() {
		return bean;
	}

	public void setBean(String bean) {
		this.bean = bean;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Integer getShowStatus() {
		return showStatus;
	}

	public void setShowStatus(Integer showStatus) {
		this.showStatus = showStatus;
	}

	public String getNoId() {
		return noId;
	}

	public void setNoId(String noId) {
		this.noId = noId;
	}
}
