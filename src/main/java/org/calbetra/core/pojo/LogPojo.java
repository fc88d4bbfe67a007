/*
 * Base class for records that carry a status flag plus the names of whoever created and last
 * updated them; Logger extends it, and subclasses inherit Serializable and these three fields
 * along with their plain accessors.
 */
package org.calbetra.core.pojo;

import java.io.Serializable;

/**
 * 带状态及操作人的pojo基类
 */
public class LogPojo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer status;			//状态(0回收站;1正常)
	private String createPerson;	//创建人
	private String updatePerson;	//更新人

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getCreatePerson() {
		return createPerson;
	}

	public void setCreatePerson(String createPerson) {
		this.createPerson = createPerson;
	}

	public String getUpdatePerson() {
		return updatePerson;
	}

	public void setUpdatePerson(String updatePerson) {
		this.updatePerson = updatePerson;
	}
}
