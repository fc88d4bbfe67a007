<!DOCTYPE html>
<html>
<head>
<#include "/common/head.ftl">
<title>${projectCnName} - 登录</title>
</head>
<body>
<div class="page" style="width:360px;margin:80px auto;">
	<h2>${projectCnName}</h2>
	<p>${siteDescription}</p>
	<form class="edit" method="post" action="${path}/logon">
		<div><label>用户名</label><input name="username"></div>
		<div><label>密码</label><input name="password" type="password"></div>
		<div><label></label><button type="submit">登录</button></div>
		<#if msg?has_content><div class="msg">${msg}</div></#if>
	</form>
</div>
<script>if (window.top !== window) { window.top.location.href = location.href; }</script>
</body>
</html>
