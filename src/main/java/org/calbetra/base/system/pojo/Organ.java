/*
 * Holds one organisation unit as a bean with getters, setters and audit data from LogPojo. Units
 * form a tree through parentId and the ancestor list parentIds, and orderNo orders siblings. noId
 * is kept apart from the stored fields and carries an id for a query to leave out.
 */
package org.calbetra.base.system.pojo;

import java.util.Date;

import org.calbetra.core.pojo.LogPojo;

/**
 * 组织机构(sys_organ)
 */
public class Organ extends LogPojo {

	/**
	 * The serialVersionUID is fixed so that earlier serialized forms still deserialize after
	 * compatible changes.
	 */
	private static final long serialVersionUID = -6384027519385520141L;

	private String id;						//机构ID
	private String coding;					//机构编码
	private String name;					//机构名称
	private String parentId;				//上级机构ID(-1为顶级)
	/**
	 * With a comma at each end, a search for ",b," finds ancestor b whole and not inside a longer
	 * id such as "bb".
	 */
	private String parentIds;				//所有上级机构ID(,a,b,)
	private String description;				//描述
	private Integer orderNo;				//序号(同级内排序)
	private Date createTime;				//创建时间
	private Date updateTime;				//更新时间

	private String noId;					//排除的ID

	public Organ() {
	}

	/**
	 * Sets only the id; every other field stays null.
	 */
	public Organ(String id) {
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
