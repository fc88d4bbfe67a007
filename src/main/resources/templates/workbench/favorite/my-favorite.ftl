<!DOCTYPE html>
<html>
<head>
<#include "/common/head.ftl">
<title>我的收藏夹</title>
</head>
<body>
<div class="page">
	<div class="toolbar">勾选要收藏的菜单：<button type="button" id="save">保存</button></div>
	<div id="menuTree"></div>
</div>
<script>
B.json('/workbench/readMyFavorite', {}, function (result) {
	B.tree({ target: '#menuTree', list: result.menuList, check: true, checked: result.favoriteIds ? result.favoriteIds.split(',') : [] });
});
$('#save').on('click', function () {
	B.json('/workbench/saveMyFavorite', { ids: B.treeChecked('#menuTree').ids }, function () {
		alert('保存成功');
		window.top.location.reload();
	}, 'POST');
});
</script>
</body>
</html>
