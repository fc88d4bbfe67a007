<!DOCTYPE html>
<html>
<head>
<#include "/common/head.ftl">
<title>增加组织机构</title>
</head>
<body>
<div class="page">
	<h3>增加组织机构</h3>
	<form class="edit" id="form">
		<input type="hidden" name="parentId" value="${(parentId!"-1")?html}">
		<div><label>编码</label><input name="coding" required></div>
		<div><label>名称</label><input name="name" required></div>
		<div><label>描述</label><textarea name="description"></textarea></div>
		<div><label></label><button type="submit">保存</button> <button type="button" onclick="B.back()">返回</button></div>
	</form>
</div>
<script>
B.submit('#form', '/system/saveOrgan', function () { location.href = B.url('/system/organManager'); });
</script>
</body>
</html>
