/*
 * Carries one person's account and profile data, including the login name, the MD5 password,
 * contact details and interface preferences, together with audit fields from LogPojo. A second
 * group of fields holds comma-separated organ and position ids with their names, an id to exclude
 * and a status filter for searches. The password getter is kept out of JSON output, so serialized
 * employees carry no hash.
 */
package org.calbetra.base.system.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Date;

import org.calbetra.core.pojo.LogPojo;

/**
 * 人员(sys_employee)
 * status: 0回收站;1正常;2平台管理员
 */
public class Employee extends LogPojo {

	/**
	 * The serialVersionUID is fixed so that earlier serialized forms stay readable after
	 * compatible changes.
	 */
	private static final long serialVersionUID = 4718260413578130531L;

	private String id;						//人员ID
	private String username;				//工号(登录账号)
	private String password;				//密码(MD5)
	private String name;					//姓名
	private String mobile;					//联系电话
	private String email;					//E-mail
	private String style;					//界面风格
	private String menuLayout;				//菜单布局
	/**
	 * Integer, so an unset order stays null rather than reading as 0.
	 */
	private Integer orderNo;				//序号
	private Date createTime;				//创建时间
	private Date updateTime;				//更新时间

	private String organIds;				//所属组织机构ID(逗号分隔)
	private String organNames;				//所属组织机构名称(逗号分隔)
	private String positionIds;				//所属岗位ID(逗号分隔)
	private String positionNames;			//所属岗位名称(逗号分隔)
	private String noId;					//排除的ID
	/**
	 * A comma list, so one search can match several statuses at once; with the codes in the class
	 * comment, "0,1" asks for recycle-bin and normal people together.
	 */
	private String searchStatus;			//搜索条件的状态(逗号分隔)

	public Employee() {
	}

	/**
	 * Sets only the id; every other field stays null.
	 */
	public Employee(String id) {
		this.id = id;
	}

	/**
	 * Sets only id and password; every other field stays null.
	 */
	public Employee(String id, String password) {
		this.id = id;
		this.password = password;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * The MD5 hash is never written to JSON.
	 */
	@JsonIgnore
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getMenuLayout() {
		return menuLayout;
	}

	public void setMenuLayout(String menuLayout) {
		this.menuLayout = menuLayout;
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

	public String getPositionIds() {
		return positionIds;
	}

	public void setPositionIds(String positionIds) {
		this.positionIds = positionIds;
	}

	public String getPositionNames() {
		return positionNames;
	}

	public void setPositionNames(String positionNames) {
		this.positionNames = positionNames;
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
