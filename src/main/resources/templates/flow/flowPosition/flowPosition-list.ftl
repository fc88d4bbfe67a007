<!DOCTYPE html>
<html>
<head>
<#include "/common/head.ftl">
<title>流程职位配置</title>
</head>
<body>
<div class="page">
	<div class="toolbar">
		编码 <input id="coding"> 名称 <input id="name">
		<button type="button" id="search">查询</button>
		<button type="button" id="add" style="${$.buttonAuth('/flow/addFlowPosition')}">增加</button>
		<button type="button" id="deleteChecked" style="${$.buttonAuth('/flow/deleteFlowPosition')}">删除选中</button>
		<button type="button" id="recycle" style="${$.buttonAuth('/flow/flowPositionRecycle')}">回收站</button>
	</div>
	<div id="list"></div>
</div>
<script>
var parentId = '${parentId?js_string}';
var can = {
	edit: '${$.buttonAuth('/flow/editFlowPosition')}' === '',
	del: '${$.buttonAuth('/flow/deleteFlowPosition')}' === '',
	move: '${$.buttonAuth('/flow/moveFlowPosition')}' === ''
};
var table = B.table({
	target: '#list', url: '/flow/flowPositionPageListData',
	params: function () { return { parentId: parentId, coding: $('#coding').val(), name: $('#name').val() }; },
	columns: [{ field: 'coding', title: '编码' }, { field: 'name', title: '名称' }, { field: 'value', title: '值' },
		{ field: 'description', title: '描述' }, { field: 'orderNo', title: '序号' }],
	actions: function (row) {
		var id = B.text(row.id), html = [];
		if (can.edit) { html.push('<a href="' + B.url('/flow/editFlowPosition?id=' + id) + '">编辑</a>'); }
		if (can.del) { html.push('<a class="del" data-id="' + id + '">删除</a>'); }
		if (can.move) { html.push('<a class="move" data-id="' + id + '" data-op="up">上移</a><a class="move" data-id="' + id + '" data-op="down">下移</a>'); }
		return html.join('');
	}
});
$('#list').on('click', '.del', function () {
	B.confirm('确定删除？', '/flow/deleteFlowPosition', { id: $(this).data('id') }, table.reload);
}).on('click', '.move', function () {
	B.json('/flow/moveFlowPosition', { id: $(this).data('id'), operator: $(this).data('op') }, table.reload);
});
$('#search').on('click', table.reload);
$('#add').on('click', function () { location.href = B.url('/flow/addFlowPosition?parentId=' + encodeURIComponent(parentId)); });
$('#deleteChecked').on('click', function () {
	var ids = B.checked('#list');
	if (!ids.length) { return alert('请勾选要删除的记录'); }
	B.confirm('确定删除选中的记录？', '/flow/deleteFlowPositions', { ids: ids }, table.reload);
});
$('#recycle').on('click', function () { location.href = B.url('/flow/flowPositionRecycle'); });
</script>
</body>
</html>
