<!DOCTYPE html>
<html>
<head>
<#include "/common/head.ftl">
<title>岗位管理</title>
</head>
<body>
<div class="page">
	<div class="toolbar">
		名称 <input id="name"> <button type="button" id="search">查询</button>
		<button type="button" onclick="location.href=B.url('/system/addPosition')" style="${$.buttonAuth('/system/addPosition')}">增加</button>
		<button type="button" id="deletePositions" style="${$.buttonAuth('/system/deletePosition')}">删除选中</button>
		<button type="button" onclick="location.href=B.url('/system/positionRecycle')" style="${$.buttonAuth('/system/positionRecycle')}">回收站</button>
	</div>
	<div id="table"></div>
</div>
<script>
var table = B.table({
	target: '#table', url: '/system/positionPageListData', params: function () { return { name: $('#name').val() }; },
	columns: [{ field: 'name', title: '名称' }, { field: 'organNames', title: '所属机构' }, { field: 'description', title: '描述' }],
	actions: function (row) {
		var id = B.text(row.id);
		return '<a href="' + B.url('/system/editPosition?id=' + encodeURIComponent(row.id)) + '" style="${$.buttonAuth('/system/editPosition')}">编辑</a>'
			+ '<a data-op="delete" data-id="' + id + '" style="${$.buttonAuth('/system/deletePosition')}">删除</a>'
			+ '<a data-op="up" data-id="' + id + '" style="${$.buttonAuth('/system/movePosition')}">上移</a>'
			+ '<a data-op="down" data-id="' + id + '" style="${$.buttonAuth('/system/movePosition')}">下移</a>';
	}
});
function done() { table.reload(); }
$('#search').on('click', done);
$('#table').on('click', 'a[data-op]', function () {
	var op = $(this).data('op'), id = $(this).data('id');
	if (op === 'delete') { B.confirm('确定删除该岗位？', '/system/deletePosition', { id: id }, done); }
	else { B.json('/system/movePosition', { id: id, operator: op }, done); }
});
$('#deletePositions').on('click', function () {
	var ids = B.checked('#table');
	if (!ids.length) { return alert('请勾选要删除的岗位'); }
	B.confirm('确定删除选中的岗位？', '/system/deletePositions', { ids: ids }, done);
});
</script>
</body>
</html>
