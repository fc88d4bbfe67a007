<!DOCTYPE html>
<html>
<head>
<#include "/common/head.ftl">
<title>编辑权限</title>
</head>
<body>
<div class="page">
	<h3>编辑权限</h3>
	<#assign url = "/system/updatePurview">
	<#include "/system/purview/form.ftl">
</div>
</body>
</html>
