<!DOCTYPE html>
<html>
<head>
<#include "/common/head.ftl">
<title>增加权限</title>
</head>
<body>
<div class="page">
	<h3>增加权限</h3>
	<#assign url = "/system/savePurview">
	<#include "/system/purview/form.ftl">
</div>
</body>
</html>
