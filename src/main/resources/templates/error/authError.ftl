<!DOCTYPE html>
<html>
<head>
<#include "/common/head.ftl">
<title>无权访问</title>
</head>
<body>
<div class="page">
	<h3>无权访问</h3>
	<p class="msg">${msg}</p>
	<a href="${path}/index" target="_top">返回首页</a>
</div>
</body>
</html>
