<#-- 节点编辑片段共用：表单外框(标识、名称、图形位置)、树选择、勾选、下拉 -->
<#macro form title>
<h3>${title}</h3>
<form class="edit" id="nodeForm" onsubmit="return FD.saveNode(this)">
	<input type="hidden" name="id" value="${node.id?html}">
	<input type="hidden" name="type" value="${node.type?html}">
	<input type="hidden" name="flowId" value="${node.flowId?html}">
	<input type="hidden" name="versionId" value="${node.versionId?html}">
	<div><label>节点名称</label><input name="name" value="${node.name?html}" required></div>
	<#nested>
	<div><label>位置 X/Y</label><input name="x" value="${node.x?html}" size="5"> <input name="y" value="${node.y?html}" size="5"></div>
	<div><label>宽/高</label><input name="width" value="${node.width?html}" size="5"> <input name="height" value="${node.height?html}" size="5"></div>
	<div><label></label><button type="submit">确定</button> <button type="button" onclick="$('#editor, #picker').empty()">取消</button></div>
</form>
</#macro>
<#macro pick label field tree type>
<div><label>${label}</label><input type="hidden" name="${field}" value="${(node[field]!'')?html}"><input name="${field}Name" value="${(node[field + 'Name']!'')?html}" readonly>
	<button type="button" onclick="FD.pick('${tree}', '${field}', '${type}')">选择</button>
	<button type="button" onclick="FD.formValue('${field}')">从表单获取</button></div>
</#macro>
<#macro flag label name>
<div><label>${label}</label><input type="checkbox" class="flag" name="${name}" value="1"<#if (node[name]!0) == 1> checked</#if>></div>
</#macro>
<#macro select label name options>
<div><label>${label}</label><select name="${name}"><option value=""></option><#list options as value, text><option value="${value}"<#if (node[name]!'') == value> selected</#if>>${text}</option></#list></select></div>
</#macro>
<#macro checks label name options>
<div><label>${label}</label><#list options as value, text><input type="checkbox" name="${name}" value="${value}"<#if (','+(node[name]!'')+',')?contains(','+value+',')> checked</#if>>${text} </#list></div>
</#macro>
