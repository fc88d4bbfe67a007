/*
 * Immutable carrier for one order swap between two rows: the values are set once in the
 * constructor and only read afterwards.
 */
package org.calbetra.core.pojo;

/**
 * 交换两行序号：id行取orderNo，targetId行取targetOrderNo
 */
public class OrderNoMovePojo {

	private String id;
	private Integer orderNo;
	private String targetId;
	private Integer targetOrderNo;

	/**
	 * Pass the numbers already exchanged, e.g. swapping row A at 1 with row B at 2 is new
	 * OrderNoMovePojo("A", 2, "B", 1).
	 */
	public OrderNoMovePojo(String id, Integer orderNo, String targetId, Integer targetOrderNo) {
		this.id = id;
		this.orderNo = orderNo;
		this.targetId = targetId;
		this.targetOrderNo = targetOrderNo;
	}

	public String getId() {
		return id;
	}

	public Integer getOrderNo() {
		return orderNo;
	}

	public String getTargetId() {
		return targetId;
	}

	public Integer getTargetOrderNo() {
		return targetOrderNo;
	}
}
