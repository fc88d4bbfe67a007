<!DOCTYPE html>
<html>
<head>
<#include "/common/head.ftl">
<title>权限管理</title>
</head>
<body>
<div class="page split">
	<div class="side" id="tree"></div>
	<div class="main" id="main"></div>
</div>
<script>
function loadList(parentId) {
	B.load('#main', '/system/purviewListPage', { pageType: 'list', parentId: parentId });
}
function reloadTree() {
	B.json('/system/purviewTree', {}, function (list) {
		B.tree({ target: '#tree', list: list, root: '权限', click: function (node) { loadList(node.id); } });
	});
}
reloadTree();
loadList('-1');
</script>
</body>
</html>
