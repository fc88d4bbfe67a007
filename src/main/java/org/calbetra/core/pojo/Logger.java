/*
 * Holds one operation log entry: request path, description, operator id and account, client
 * address and time, on top of the status and creator and updater fields from LogPojo. Every
 * accessor is a plain get or set with no checks or defaults, so any field left unset stays null.
 */
package org.calbetra.core.pojo;

import java.util.Date;

/**
 * 系统操作日志
 */
public class Logger extends LogPojo {

	private static final long serialVersionUID = 1L;

	private String id;
	private String url;				//请求路径
	private String description;		//操作说明(JLogger)
	private String userId;			//操作人ID
	private String username;		//操作人账号
	private String ip;				//客户端地址
	/**
	 * The setter keeps the caller's Date object itself, so later changes to that object show here.
	 */
	private Date createTime;		//操作时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
