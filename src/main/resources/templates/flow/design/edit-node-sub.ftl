<#import "/flow/design/node-macros.ftl" as m>
<@m.form title="子流程节点">
	<div><label>子流程ID</label><input name="subFlowId" value="${node.subFlowId?html}"></div>
	<div><label>子流程名称</label><input name="subName" value="${node.subName?html}"></div>
	<@m.pick label="办理人" field="filterUser" tree="employee" type="flow-node"/>
</@m.form>
