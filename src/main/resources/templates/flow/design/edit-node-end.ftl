<#import "/flow/design/node-macros.ftl" as m>
<@m.form title="结束节点">
	<@m.flag label="邮件提醒" name="emailRemind"/>
	<@m.flag label="短信提醒" name="smsRemind"/>
</@m.form>
