/*
 * Pairs a group of ids with the one status they should all get; the array is stored as passed and
 * there are no setters.
 */
package org.calbetra.core.pojo;

/**
 * 批量更新状态参数
 */
public class StatusPojo {

	private String[] ids;
	private Integer status;

	public StatusPojo(String[] ids, Integer status) {
		this.ids = ids;
		this.status = status;
	}

	public String[] getIds() {
		return ids;
	}

	public Integer getStatus() {
		return status;
	}
}
