<#import "/flow/design/node-macros.ftl" as m>
<@m.form title="开始节点"/>
