<!DOCTYPE html>
<html>
<head>
<#include "/common/head.ftl">
<title>编辑岗位</title>
</head>
<body>
<div class="page">
	<h3>编辑岗位</h3>
	<#assign url = "/system/updatePosition">
	<#include "/system/position/form.ftl">
</div>
</body>
</html>
