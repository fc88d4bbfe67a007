<!DOCTYPE html>
<html>
<head>
<#include "/common/head.ftl">
<title>编辑系统参数</title>
</head>
<body>
<div class="page">
	<h3>编辑系统参数</h3>
	<form class="edit" id="form">
		<input type="hidden" name="id" value="${parameter.id?html}">
		<div><label>编码</label><input name="coding" value="${parameter.coding?html}" required></div>
		<div><label>名称</label><input name="name" value="${parameter.name?html}" required></div>
		<div><label>值</label><input name="value" value="${parameter.value?html}"></div>
		<div><label>描述</label><input name="description" value="${parameter.description?html}"></div>
		<div><label></label><button type="submit">保存</button> <button type="button" onclick="B.back()">返回</button></div>
	</form>
</div>
<script>
B.submit('#form', '/system/updateParameter', function () { location.href = B.url('/system/parameterPageList'); });
</script>
</body>
</html>
