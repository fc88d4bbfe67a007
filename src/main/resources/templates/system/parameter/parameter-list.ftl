<!DOCTYPE html>
<html>
<head>
<#include "/common/head.ftl">
<title>系统参数管理</title>
</head>
<body>
<div class="page">
	<div class="toolbar">
		名称 <input id="name"> <button type="button" id="search">查询</button>
		<button type="button" style="${$.buttonAuth('/system/addParameter')}" onclick="location.href = B.url('/system/addParameter')">增加</button>
		<button type="button" style="${$.buttonAuth('/system/deleteParameter')}" id="deleteChecked">删除所选</button>
		<button type="button" style="${$.buttonAuth('/system/parameterRecycle')}" onclick="location.href = B.url('/system/parameterRecycle')">回收站</button>
	</div>
	<div id="grid"></div>
</div>
<script>
var grid = B.table({
	target: '#grid', url: '/system/parameterPageListData',
	params: function () { return { name: $('#name').val() }; },
	columns: [{ field: 'coding', title: '编码' }, { field: 'name', title: '名称' }, { field: 'value', title: '值' }, { field: 'description', title: '描述' }],
	actions: function (row) {
		var id = B.text(row.id);
		return '<a style="${$.buttonAuth('/system/editParameter')}" href="' + B.url('/system/editParameter?id=' + encodeURIComponent(row.id)) + '">编辑</a>'
			+ '<a style="${$.buttonAuth('/system/deleteParameter')}" data-op="delete" data-id="' + id + '">删除</a>'
			+ '<a style="${$.buttonAuth('/system/moveParameter')}" data-op="up" data-id="' + id + '">上移</a>'
			+ '<a style="${$.buttonAuth('/system/moveParameter')}" data-op="down" data-id="' + id + '">下移</a>';
	}
});
$('#search').on('click', function () { grid.reload(); });
$('#grid').on('click', 'a[data-op]', function () {
	var op = $(this).data('op'), id = String($(this).data('id'));
	if (op === 'delete') {
		B.confirm('确定删除该系统参数？', '/system/deleteParameter', { id: id }, grid.reload);
	} else {
		B.json('/system/moveParameter', { id: id, operator: op }, grid.reload);
	}
});
$('#deleteChecked').on('click', function () {
	var ids = B.checked('#grid');
	if (!ids.length) { return alert('请选择系统参数'); }
	B.confirm('确定删除所选系统参数？', '/system/deleteParameters', { ids: ids }, grid.reload);
});
</script>
</body>
</html>
