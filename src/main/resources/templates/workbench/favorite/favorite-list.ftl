<!DOCTYPE html>
<html>
<head>
<#include "/common/head.ftl">
<title>我的收藏列表</title>
</head>
<body>
<div class="page">
	<div class="toolbar">
		<button type="button" id="deleteChecked">删除选中</button>
		<a href="${path}/workbench/myFavorite">设置收藏夹</a>
	</div>
	<div id="grid"></div>
</div>
<script>
var grid = B.table({
	target: '#grid', url: '/workbench/favoritePageListData', rows: 100,
	columns: [{ field: 'purviewName', title: '名称' }, { field: 'purviewUrl', title: '地址' }, { field: 'orderNo', title: '序号' }],
	actions: function (row) {
		var id = B.text(row.id);
		return '<a data-move="up" data-id="' + id + '">上移</a><a data-move="down" data-id="' + id + '">下移</a>'
			+ '<a class="delete" data-id="' + id + '">删除</a>';
	}
});
$('#grid').on('click', 'a[data-move]', function () {
	B.json('/workbench/moveFavorite', { id: $(this).data('id'), operator: $(this).data('move') }, grid.reload);
}).on('click', 'a.delete', function () {
	B.confirm('确定删除该收藏？', '/workbench/deleteFavorite', { id: $(this).data('id') }, grid.reload);
});
$('#deleteChecked').on('click', function () {
	var ids = B.checked('#grid');
	if (!ids.length) { return alert('请勾选要删除的收藏'); }
	B.confirm('确定删除选中的收藏？', '/workbench/deleteFavorites', { ids: ids }, grid.reload);
});
</script>
</body>
</html>
