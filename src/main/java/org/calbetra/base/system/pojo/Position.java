/*
 * Holds one job position as a bean with audit data from LogPojo. Besides its own fields it carries
 * the organisations it belongs to, as comma lists of ids and names, along with a purview filter
 * and search filters. The purviews field changes meaning with use: on save it holds the chosen
 * purview ids, and when read for a user's positions it holds a comma list of urls.
 */
package org.calbetra.base.system.pojo;

import java.util.Date;

import org.calbetra.core.pojo.LogPojo;

/**
 * 岗位(sys_position)
 */
public class Position extends LogPojo {

	/**
	 * The serialVersionUID is fixed so that earlier serialized forms stay readable after
	 * compatible changes.
	 */
	private static final long serialVersionUID = 2950346175826614207L;

	private String id;						//岗位ID
	private String name;					//岗位名称
	private String description;				//描述
	private Integer orderNo;				//序号
	private Date createTime;				//创建时间
	private Date updateTime;				//更新时间

	private String organIds;				//所属组织机构ID(逗号分隔)
	private String organNames;				//所属组织机构名称(逗号分隔)
	/**
	 * This is a query condition and is kept apart from purviews, which carries data in and out.
	 */
	private String purviewIds;				//权限ID(逗号分隔，查询条件)
	/**
	 * On save/update the form sends the chosen purview ids here. Read by findListByUserId it is
	 * the comma list of the urls and purviews of the position's purview rows.
	 */
	private String purviews;				//权限(保存时为权限ID;查询用户岗位时为权限URL串)
	private String noId;					//排除的ID
	/**
	 * A comma list, so one search can ask for several statuses at once, for example "0,1".
	 */
	private String searchStatus;			//搜索条件的状态(逗号分隔)

	public Position() {
	}

	/**
	 * Sets only the id; every other field stays null.
	 */
	public Position(String id) {
		this.id = id;
	}

	/**
	 * status is inherited from LogPojo through setStatus, and this constructor sets only that
	 * field. Because this overload sits beside Position(String), new Position(null) will not
	 * compile without a cast, since null fits both parameter types.
	 */
	public Position(Integer status) {
		setStatus(status);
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

	public String getOrganIds() {
		return organIds;
	}

	public void setOrganIds(String organIds) {
		this.organIds = organIds;
	}

	public String getOrganNames() {
		return organNames;
	}

	public void setOrganNames(String organNames) {
		this.organNames = organNames;
	}

	public String getPurviewIds() {
		return purviewIds;
	}

	public void setPurviewIds(String purviewIds) {
		this.purviewIds = purviewIds;
	}

	public String getPurviews() {
		return purviews;
	}

	public void setPurviews(String purviews) {
		this.purviews = purviews;
	}

	public String getNoId() {
		return noId;
	}

	public void setNoId(String noId) {
		this.noId = noId;
	}

	public String getSearchStatus() {
		return searchStatus;
	}

	public void setSearchStatus(String searchStatus) {
		this.searchStatus = searchStatus;
	}
}
