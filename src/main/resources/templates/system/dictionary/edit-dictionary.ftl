<!DOCTYPE html>
<html>
<head>
<#include "/common/head.ftl">
<title>编辑数据字典</title>
</head>
<body>
<div class="page">
	<h3>编辑数据字典</h3>
	<form class="edit" id="form">
		<input type="hidden" name="id" value="${dictionary.id?html}">
		<input type="hidden" name="parentId" value="${dictionary.parentId?html}">
		<div><label>编码</label><input name="coding" value="${dictionary.coding?html}" required></div>
		<div><label>名称</label><input name="name" value="${dictionary.name?html}" required></div>
		<div><label>值</label><input name="value" value="${dictionary.value?html}"></div>
		<div><label>描述</label><input name="description" value="${dictionary.description?html}"></div>
		<div><label></label><button type="submit">保存</button> <button type="button" onclick="B.back()">返回</button></div>
	</form>
</div>
<script>
B.submit('#form', '/system/updateDictionary', function () { location.href = B.url('/system/dictionaryManager'); });
</script>
</body>
</html>
