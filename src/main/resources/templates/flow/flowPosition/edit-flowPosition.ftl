<!DOCTYPE html>
<html>
<head>
<#include "/common/head.ftl">
<title>编辑流程职位配置</title>
</head>
<body>
<div class="page">
	<h3>编辑流程职位配置</h3>
	<form class="edit" id="form">
		<input type="hidden" name="id" value="${flowPosition.id?html}">
		<input type="hidden" name="type" value="${flowPosition.type?html}">
		<div><label>编码</label><input name="coding" value="${flowPosition.coding?html}" required></div>
		<div><label>名称</label><input name="name" value="${flowPosition.name?html}" required></div>
		<div><label>值</label><input name="value" value="${flowPosition.value?html}"></div>
		<div><label>描述</label><textarea name="description">${flowPosition.description?html}</textarea></div>
		<div><label></label><button type="submit">保存</button> <button type="button" onclick="B.back()">返回</button></div>
	</form>
</div>
<script>
B.submit('#form', '/flow/updateFlowPosition', function () { alert('保存成功'); B.back(); });
</script>
</body>
</html>
