/*
 * Holds one data dictionary entry as a bean with getters and setters and audit data from LogPojo.
 * Entries form a tree through parentId and the ancestor list parentIds, and orderNo orders
 * siblings. noId sits apart from the stored fields and carries an id for a query to leave out.
 */
package org.calbetra.base.system.pojo;

import java.util.Date;

import org.calbetra.core.pojo.LogPojo;

/**
 * 数据字典(sys_dictionary)
 * 顶级项(parentId为-1)的编码即字典类型，其直接下级为该类型的字典项
 */
public class Dictionary extends LogPojo {

	/**
	 * The serialVersionUID is fixed so that earlier serialized forms still deserialize after
	 * compatible changes.
	 */
	private static final long serialVersionUID = 8120694537601827365L;

	private String id;						//字典ID
	private String coding;					//字典编码
	private String name;					//字典名称
	private String value;					//字典值
	private String description;				//描述
	private String parentId;				//上级字典ID(-1为顶级)
	/**
	 * The commas at both ends let a check for ",b," match the ancestor id b whole, never as part
	 * of a longer id such as "b2".
	 */
	private String parentIds;				//所有上级字典ID(,a,b,)
	private Integer orderNo;				//序号(同级内排序)
	private Date createTime;				//创建时间
	/**
	 * Dates are java.util.Date, which is mutable; the getter returns the same object this bean
	 * holds.
	 */
	private Date updateTime;				//更新时间

	private String noId;					//排除的ID

	public Dictionary() {
	}

	/**
	 * Sets only the id; every other field stays null.
	 */
	public Dictionary(String id) {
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

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getParentIds() {
		return parentIds;
	}

	public void setParentIds(String parentIds) {
		this.parentIds = parentIds;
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
