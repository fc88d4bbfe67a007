/*
 * Holds paging input and the resulting rows; the defaults are page 1 with 10 rows.
 */
package org.calbetra.core.pojo;

import java.util.List;

/**
 * 分页参数及结果，分页在SQL中按 offset/rows 完成
 */
public class Page {

	private int page = 1;		//当前页
	private int rows = 10;		//每页行数
	private List<?> data;		//当前页数据

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		// Values below 1 become 1, e.g. 0 or -5 gives page 1.
		this.page = page < 1 ? 1 : page;
	}

	public int getRows() {
		return rows;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

	public int getOffset() {
		// Rows skipped before this page, e.g. page 3 with 10 rows gives 20; rows itself is never
		// checked.
		return (page - 1) * rows;
	}

	public List<?> getData() {
		return data;
	}

	public void setData(List<?> data) {
		this.data = data;
	}
}
