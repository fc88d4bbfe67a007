<#import "/flow/design/node-macros.ftl" as m>
<@m.form title="会签节点">
	<@m.pick label="会签部门" field="filterOrgan" tree="organ" type="flow-jointly"/>
	<@m.pick label="会签岗位" field="filterPosition" tree="position" type="flow-jointly"/>
	<@m.pick label="会签人" field="filterUser" tree="employee" type="flow-jointly"/>
	<@m.select label="会签处理类型" name="jointlyMethod" options={"parallel": "并行会签", "serial": "串行会签"}/>
	<@m.select label="会签退回方式" name="jointlyPassType" options={"starter": "退回发起人", "object": "退回指定对象"}/>
	<@m.pick label="会签退回对象" field="jointlyPassObject" tree="employee" type="flow-jointly"/>
	<@m.checks label="标准按钮" name="okButton" options={"agree": "赞票", "reject": "驳票", "abstain": "弃权"}/>
	<@m.flag label="邮件提醒" name="emailRemind"/>
	<@m.flag label="短信提醒" name="smsRemind"/>
	<@m.flag label="允许催办" name="allowReminders"/>
</@m.form>
