<!DOCTYPE html>
<html>
<head>
<#include "/common/head.ftl">
<title>${projectCnName}</title>
</head>
<body>
<div class="header">
	<b>${projectCnName}</b>
	<span style="float:right">${$.userRealName()}（${$.username()}）
		<a href="${path}/plate" target="content">主页</a>
		<a href="${path}/workbench/myFavorite" target="content">收藏夹</a>
		<a id="logout">退出</a>
	</span>
</div>
<div class="layout">
	<div class="menu">
		<div class="folder">收藏夹</div>
		<ul id="favorites">
		<#list favoriteList as favorite>
			<li><a href="${path}${favorite.url}" target="content">${favorite.name}</a></li>
		</#list>
		</ul>
		<#list menuList as folder>
			<#if folder.parentId == "-1" && folder.type == "LEFT">
			<#assign children = menuList?filter(item -> item.parentId == folder.id)>
			<#if children?has_content>
			<div class="folder">${folder.name}</div>
			<ul>
			<#list children as item>
				<li><a href="${path}${item.url}" target="content">${item.name}</a></li>
			</#list>
			</ul>
			<#else>
			<div class="folder"><a href="${path}${folder.url}" target="content">${folder.name}</a></div>
			</#if>
			</#if>
		</#list>
	</div>
	<iframe class="content" name="content" src="${path}/plate"></iframe>
</div>
<script>
$('#logout').on('click', function () {
	B.json('/logout', {}, function () { location.href = B.url('/login'); });
});
</script>
</body>
</html>
