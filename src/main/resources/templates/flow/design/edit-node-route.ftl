<#import "/flow/design/node-macros.ftl" as m>
<@m.form title="路由节点">
	<div><label>路由条件</label><textarea name="formula">${node.formula?html}</textarea></div>
	<div><label>条件显示</label><input name="formulaShow" value="${node.formulaShow?html}"></div>
</@m.form>
