/*
 * Holds the settings of one node in a flow design: its owning flow and version, type and name,
 * routing formula, and the departments, roles and handlers it is limited to. It also holds how the
 * node is processed and countersigned, reminder flags, button sets, and its position and size on
 * the diagram. Each field is read and written only through its own getter and setter, with no
 * checks and no links between fields.
 */
package org.calbetra.base.flow.pojo;

import org.calbetra.core.pojo.LogPojo;

public class FlowNode extends LogPojo {
	/**
	 * Pinned serialization version, so serialized instances stay readable while the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = -1039106269098475095L;
	private String id;// 节点ID标识
	private String flowId;// 流程ID标识
	private String versionId;// 流程结构ID标识
	private String type;// 节点类型
	private String name;// 节点名称
	/**
	 * subName and subFlowId belong together, one shown and one holding the sub-flow's flow id, but
	 * nothing here keeps them in step.
	 */
	private String subName;// 子流程/独立子流程名称
	private String formula;// 路由条件
	private String formulaShow;// 条件显示
	private String subFlowId;// 子流程/独立子流程流程ID标识
	/**
	 * Each filter is a pair of a stored value and a display name; each setter changes only its own
	 * side, so a caller that changes one must also set the other.
	 */
	private String filterOrgan;// 用来存放节点指定的部门
	private String filterOrganName;// 用来显示节点指定的部门
	private String filterPosition;// 用来存放节点指定的角色
	private String filterPositionName;// 用来显示节点指定的角色
	private String filterUser;// 用来存放节点指定的办理人
	private String filterUserName;// 用来显示节点指定的办理人
	private String processMethod;// 节点的处理方式
	private String defaultProcessType;// 节点默认处理方式
	private String jointlyMethod;// 节点的会签处理类型
	private String jointlyPassType;// 会签退回方式
	/**
	 * jointlyPassObject and jointlyPassObjectName form the same stored-value and display-name
	 * pair, set independently.
	 */
	private String jointlyPassObject;// 会签退回对象
	private String jointlyPassObjectName;// 会签退回对象名称
	/**
	 * The reminder and memory options are Long wrappers, so null means not set and must be checked
	 * before unboxing.
	 */
	private Long emailRemind;// 节点处理完成邮件提醒
	private Long smsRemind;// 节点处理完成短信提醒
	private Long allowReminders;// 是否允许办理人自主催办
	/**
	 * Both button sets are single strings; this class does no splitting or validation of them.
	 */
	private String okButton;// 标准按钮（赞票、驳票、弃权）
	private String backButton;// 自定义按钮（退回、退回上一节点、自定义节点）
	private Long againMemory;// 再次流转此流程时，记忆上次办理信息
	/**
	 * Diagram geometry is kept as strings, not numbers, so nothing is parsed or range-checked on
	 * set or get.
	 */
	private String x;// 节点流程图位置
	private String y;// 节点流程图位置
	private String width;// 节点流程图宽度
	private String height;// 节点流程图高度
	
	/**
	 * Leaves every field of this class null; values arrive through the setters.
	 */
	public FlowNode() {
		
	}
	
	/**
	 * Sets only the id; every other field stays null.
	 */
	public FlowNode(String id) {
		this.id = id;
	}
	
	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
	
	public void setFlowId(String flowId) {
		this.flowId = flowId;
	}

	public String getFlowId() {
		return flowId;
	}

	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}

	public String getVersionId() {
		return versionId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setSubName(String subName) {
		this.subName = subName;
	}

	public String getSubName() {
		return subName;
	}
	
	public void setSubFlowId(String subFlowId) {
		this.subFlowId = subFlowId;
	}
	
	/**
	 * The routing formula and its display text are separate fields, so updating one does not
	 * refresh the other.
	 */
	public String getFormula() {
		return formula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}

	public String getFormulaShow() {
		return formulaShow;
	}

	public void setFormulaShow(String formulaShow) {
		this.formulaShow = formulaShow;
	}

	public String getSubFlowId() {
		return subFlowId;
	}

	public void setFilterOrgan(String filterOrgan) {
		this.filterOrgan = filterOrgan;
	}

	public String getFilterOrgan() {
		return filterOrgan;
	}

	public void setFilterOrganName(String filterOrganName) {
		this.filterOrganName = filterOrganName;
	}

	public String getFilterOrganName() {
		return filterOrganName;
	}

	public void setFilterPosition(String filterPosition) {
		this.filterPosition = filterPosition;
	}

	public String getFilterPosition() {
		return filterPosition;
	}

	public void setFilterPositionName(String filterPositionName) {
		this.filterPositionName = filterPositionName;
	}

	public String getFilterPositionName() {
		return filterPositionName;
	}

	public void setFilterUser(String filterUser) {
		this.filterUser = filterUser;
	}

	public String getFilterUser() {
		return filterUser;
	}

	public void setFilterUserName(String filterUserName) {
		this.filterUserName = filterUserName;
	}

	public String getFilterUserName() {
		return filterUserName;
	}

	public void setProcessMethod(String processMethod) {
		this.processMethod = processMethod;
	}

	public String getProcessMethod() {
		return processMethod;
	}

	public void setDefaultProcessType(String defaultProcessType) {
		this.defaultProcessType = defaultProcessType;
	}

	public String getDefaultProcessType() {
		return defaultProcessType;
	}

	public void setJointlyMethod(String jointlyMethod) {
		this.jointlyMethod = jointlyMethod;
	}

	public String getJointlyMethod() {
		return jointlyMethod;
	}

	public void setJointlyPassType(String jointlyPassType) {
		this.jointlyPassType = jointlyPassType;
	}
	
	public String getJointlyPassType() {
		return jointlyPassType;
	}

	public String getJointlyPassObject() {
		return jointlyPassObject;
	}

	public void setJointlyPassObject(String jointlyPassObject) {
		this.jointlyPassObject = jointlyPassObject;
	}

	public String getJointlyPassObjectName() {
		return jointlyPassObjectName;
	}

	public void setJointlyPassObjectName(String jointlyPassObjectName) {
		this.jointlyPassObjectName = jointlyPassObjectName;
	}

	public void setEmailRemind(Long emailRemind) {
		this.emailRemind = emailRemind;
	}

	public Long getEmailRemind() {
		return emailRemind;
	}

	public void setSmsRemind(Long smsRemind) {
		this.smsRemind = smsRemind;
	}

	public Long getSmsRemind() {
		return smsRemind;
	}

	public void setAllowReminders(Long allowReminders) {
		this.allowReminders = allowReminders;
	}

	public Long getAllowReminders() {
		return allowReminders;
	}

	public void setOkButton(String okButton) {
		this.okButton = okButton;
	}

	public String getOkButton() {
		return okButton;
	}

	public void setBackButton(String backButton) {
		this.backButton = backButton;
	}

	public String getBackButton() {
		return backButton;
	}

	public void setAgainMemory(Long againMemory) {
		this.againMemory = againMemory;
	}

	public Long getAgainMemory() {
		return againMemory;
	}

	/**
	 * x and y are set independently; a node given only one coordinate keeps null in the other.
	 */
	public void setX(String x) {
		this.x = x;
	}
	
	public String getX() {
		return x;
	}
	
	public void setY(String y) {
		this.y = y;
	}
	
	public String getY() {
		return y;
	}

	public void setWidth(String width) {
		this.width = width;
	}
	
	public String getWidth() {
		return width;
	}
	
	/**
	 * Like width, height is stored exactly as given, including null or an empty string.
	 */
	public void setHeight(String height) {
		this.height = height;
	}
	
	public String getHeight() {
		return height;
	}
	
}
