<!DOCTYPE html>
<html>
<head>
<#include "/common/head.ftl">
<title>编辑系统板块</title>
</head>
<body>
<div class="page">
	<h3>编辑系统板块</h3>
	<form class="edit" id="form">
		<input type="hidden" name="id" value="${sysPlate.id?html}">
		<div><label>编码</label><input name="coding" value="${sysPlate.coding?html}" required></div>
		<div><label>名称</label><input name="name" value="${sysPlate.name?html}" required></div>
		<div><label>实现Bean</label><input name="bean" value="${sysPlate.bean?html}" required></div>
		<div><label>类型</label><input name="type" value="${sysPlate.type?html}"></div>
		<div><label>描述</label><input name="description" value="${sysPlate.description?html}"></div>
		<div><label></label><button type="submit">保存</button> <button type="button" onclick="B.back()">返回</button></div>
	</form>
</div>
<script>
B.submit('#form', '/system/updateSysPlate', function () { location.href = B.url('/system/sysPlatePageList'); });
</script>
</body>
</html>
