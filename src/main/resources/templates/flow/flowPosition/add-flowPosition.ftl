<!DOCTYPE html>
<html>
<head>
<#include "/common/head.ftl">
<title>增加流程职位配置</title>
</head>
<body>
<div class="page">
	<h3>增加流程职位配置</h3>
	<form class="edit" id="form">
		<input type="hidden" name="parentId" value="${parentId?html}">
		<div><label>编码</label><input name="coding" required></div>
		<div><label>名称</label><input name="name" required></div>
		<div><label>值</label><input name="value"></div>
		<div><label>描述</label><textarea name="description"></textarea></div>
		<div><label></label><button type="submit">保存</button> <button type="button" onclick="B.back()">返回</button></div>
	</form>
</div>
<script>
B.submit('#form', '/flow/saveFlowPosition', function () { alert('保存成功'); B.back(); });
</script>
</body>
</html>
