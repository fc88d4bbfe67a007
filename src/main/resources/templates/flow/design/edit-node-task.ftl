<#import "/flow/design/node-macros.ftl" as m>
<@m.form title="办理节点">
	<@m.pick label="部门" field="filterOrgan" tree="organ" type="flow-node"/>
	<@m.pick label="岗位" field="filterPosition" tree="position" type="flow-node"/>
	<@m.pick label="办理人" field="filterUser" tree="employee" type="flow-node"/>
	<@m.select label="处理方式" name="processMethod" options={"single": "单人办理", "preempt": "多人抢先办理", "all": "多人全部办理"}/>
	<@m.select label="默认处理方式" name="defaultProcessType" options={"submit": "提交", "agree": "同意", "reject": "不同意"}/>
	<@m.checks label="标准按钮" name="okButton" options={"agree": "赞票", "reject": "驳票", "abstain": "弃权"}/>
	<@m.checks label="自定义按钮" name="backButton" options={"back": "退回", "backPrev": "退回上一节点", "backNode": "自定义节点"}/>
	<@m.flag label="邮件提醒" name="emailRemind"/>
	<@m.flag label="短信提醒" name="smsRemind"/>
	<@m.flag label="允许催办" name="allowReminders"/>
	<@m.flag label="记忆办理信息" name="againMemory"/>
</@m.form>
