/*
 * Holds one system parameter (its coding, name, value, description and order) as a bean with audit
 * data from LogPojo. noId sits apart from the stored fields as an id for a query to leave out.
 */
package org.calbetra.base.system.pojo;

import java.util.Date;

import org.calbetra.core.pojo.LogPojo;

/**
 * 系统参数(sys_parameter)
 */
public class Parameter extends LogPojo {

	/**
	 * The serialVersionUID is fixed so that earlier serialized forms stay readable after
	 * compatible changes.
	 */
	private static final long serialVersionUID = -5541178208342963672L;

	private String id;						//参数ID
	private String coding;					//参数编码
	private String name;					//参数名称
	/**
	 * The value is a String whatever it means, so callers must convert numbers or flags
	 * themselves.
	 */
	private String value;					//参数值
	private String description;				//描述
	/**
	 * Integer, so an unset order stays null rather than 0.
	 */
	private Integer orderNo;				//序号
	private Date createTime;				//创建时间
	private Date updateTime;				//更新时间

	private String noId;					//排除的ID

	public Parameter() {
	}

	/**
	 * Sets only the id; every other field stays null.
	 */
	public Parameter(String id) {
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

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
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

	public String getNoId() {
		return noId;
	}

	public void setNoId(String noId) {
		this.noId = noId;
	}
}
