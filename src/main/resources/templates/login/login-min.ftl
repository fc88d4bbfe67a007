<!DOCTYPE html>
<html>
<head>
<#include "/common/head.ftl">
<title>登录</title>
</head>
<body>
<div class="page">
	<form class="edit" id="loginForm">
		<div><label>用户名</label><input name="username"></div>
		<div><label>密码</label><input name="password" type="password"></div>
		<div><label></label><button type="submit">登录</button></div>
	</form>
</div>
<script>
B.submit('#loginForm', '/logonMin', function () {
	(window.top || window).location.href = B.url('/index');
});
</script>
</body>
</html>
