/*
 * Wraps an id array for batch deletes; the array is kept by reference, not copied.
 */
package org.calbetra.core.pojo;

/**
 * 批量删除参数
 */
public class DeletePojo {

	private String[] ids;

	public DeletePojo(String[] ids) {
		this.ids = ids;
	}

	public String[] getIds() {
		return ids;
	}
}
