/*
 * Describes one uploaded file and the business record it belongs to through mainId and mainType.
 * It holds the file's original name, its storage path relative to base-path, its content type and
 * its size, and takes audit fields and status from LogPojo.
 */
package org.calbetra.base.system.pojo;

import java.util.Date;

import org.calbetra.core.pojo.LogPojo;

/**
 * 附件(sys_attach)
 * status: 0上传后未绑定业务;1已绑定
 */
public class Attach extends LogPojo {

	/**
	 * The serialVersionUID is fixed so that earlier serialized forms stay readable after
	 * compatible changes.
	 */
	private static final long serialVersionUID = 1379520846603117492L;

	private String id;						//附件ID
	/**
	 * Read together with mainType: the pair, not the id alone, names the owning record.
	 */
	private String mainId;					//业务ID
	private String mainType;				//业务类型
	private String name;					//原文件名
	/**
	 * Because the path is relative, moving the base directory needs no change to stored rows.
	 */
	private String filePath;				//存储路径(相对base-path)
	private String fileType;				//文件类型(Content-Type)
	/**
	 * Long rather than Integer because a file over 2147483647 bytes (about 2 GB) would not fit in
	 * an int; null means the size is unset.
	 */
	private Long fileSize;					//文件大小(字节)
	private Integer orderNo;				//序号
	private Date createTime;				//创建时间
	private Date updateTime;				//更新时间

	/**
	 * This is the only constructor, so all fields start null.
	 */
	public Attach() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMainId() {
		return mainId;
	}

	public void setMainId(String mainId) {
		this.mainId = mainId;
	}

	public String getMainType() {
		return mainType;
	}

	public void setMainType(String mainType) {
		this.mainType = mainType;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public Long getFileSize() {
		return fileSize;
	}

	public void setFileSize(Long fileSize) {
		this.fileSize = fileSize;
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
}
