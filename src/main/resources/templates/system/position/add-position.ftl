<!DOCTYPE html>
<html>
<head>
<#include "/common/head.ftl">
<title>增加岗位</title>
</head>
<body>
<div class="page">
	<h3>增加岗位</h3>
	<#assign url = "/system/savePosition">
	<#include "/system/position/form.ftl">
</div>
</body>
</html>
