/*
 * Holds one permission entry that also serves as a menu item: a name, a servlet url, a type and
 * extra urls. Entries are placed in a tree by parentId, parentIds, depth and orderNo, and audit
 * data comes from LogPojo. parentPath lets a save name the parent by url instead of by id, and
 * noId is an id for a query to leave out.
 */
package org.calbetra.base.system.pojo;

import java.util.Date;

import org.calbetra.core.pojo.LogPojo;

/**
 * 权限/菜单(sys_purview)
 */
public class Purview extends LogPojo {

	/**
	 * The serialVersionUID is fixed so that earlier serialized forms stay readable after
	 * compatible changes.
	 */
	private static final long serialVersionUID = -3017552489110372846L;

	private String id;						//权限ID
	private String name;					//权限名称
	private String url;						//权限URL(servlet路径)
	private String parentId;				//上级权限ID(-1为顶级)
	private String parentIds;				//所有上级权限ID(,a,b,)
	/**
	 * The three values match the type attribute of the Authority annotation, whose default is
	 * LEFT.
	 */
	private String type;					//类型(LEFT菜单;home主页;PURVIEW操作)
	/**
	 * A comma list, so one entry can cover several urls besides its own.
	 */
	private String purviews;				//附属的URL(逗号分隔)
	private Integer orderNo;				//序号(同级内排序)
	private Integer depth;					//深度
	private String description;				//描述
	private Date createTime;				//创建时间
	private Date updateTime;				//更新时间

	/**
	 * Carries a url rather than an id, so a save can name its parent before the parent's id is
	 * known; only parentId holds an id.
	 */
	private String parentPath;				//上级权限URL(保存时按URL查找上级)
	private String noId;					//排除的ID

	public Purview() {
	}

	/**
	 * Sets only the id; every other field stays null.
	 */
	public Purview(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPurviews() {
		return purviews;
	}

	public void setPurviews(String purviews) {
		this.purviews = purviews;
	}

	public Integer getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(Integer orderNo) {
		this.orderNo = orderNo;
	}

	public Integer getDepth() {
		return depth;
	}

	public void setDepth(Integer depth) {
		this.depth = depth;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public String getParentPath() {
		return parentPath;
	}

	public void setParentPath(String parentPath) {
		this.parentPath = parentPath;
	}

	public String getNoId() {
		return noId;
	}

	public void setNoId(String noId) {
		this.noId = noId;
	}
}
