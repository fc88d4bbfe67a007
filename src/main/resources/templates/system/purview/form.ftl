<#-- 增加/编辑权限共用的表单 -->
<form class="edit" id="form">
	<input type="hidden" name="id" value="${purview.id?html}">
	<input type="hidden" name="parentId" value="${parentId?html}">
	<div><label>名称</label><input name="name" value="${purview.name?html}" required></div>
	<div><label>URL</label><input name="url" value="${purview.url?html}" required></div>
	<div><label>类型</label><select name="type">
		<#list ["LEFT", "home", "PURVIEW"] as type><option<#if purview.type == type> selected</#if>>${type}</option></#list>
	</select> LEFT 菜单，home 主页，PURVIEW 操作</div>
	<div><label>深度</label><input name="depth" type="number" value="${purview.depth}"></div>
	<div><label>附属URL</label><textarea name="purviews" placeholder="逗号分隔">${purview.purviews?html}</textarea></div>
	<div><label>描述</label><textarea name="description">${purview.description?html}</textarea></div>
	<div><label></label><button type="submit">保存</button> <button type="button" onclick="B.back()">返回</button></div>
</form>
<script>
B.submit('#form', '${url}', function () { location.href = B.url('/system/purviewManager'); });
</script>
