<!DOCTYPE html>
<html>
<head>
<#include "/common/head.ftl">
<title>增加系统板块</title>
</head>
<body>
<div class="page">
	<h3>增加系统板块</h3>
	<form class="edit" id="form">
		<div><label>编码</label><input name="coding" required></div>
		<div><label>名称</label><input name="name" required></div>
		<div><label>实现Bean</label><input name="bean" required></div>
		<div><label>类型</label><input name="type"></div>
		<div><label>描述</label><input name="description"></div>
		<div><label></label><button type="submit">保存</button> <button type="button" onclick="B.back()">返回</button></div>
	</form>
</div>
<script>
B.submit('#form', '/system/saveSysPlate', function () { location.href = B.url('/system/sysPlatePageList'); });
</script>
</body>
</html>
