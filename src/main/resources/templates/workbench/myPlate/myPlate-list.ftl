<!DOCTYPE html>
<html>
<head>
<#include "/common/head.ftl">
<title>我的主页板块</title>
</head>
<body>
<div class="page">
	<div id="grid"></div>
</div>
<script>
var grid = B.table({
	target: '#grid', url: '/workbench/myPlatePageListData', rows: 100,
	columns: [{ field: 'name', title: '板块名称' }, { field: 'coding', title: '编码' }, { field: 'description', title: '描述' },
		{ title: '显示状态', render: function (row) { return row.showStatus == 1 ? '显示' : '隐藏'; } }],
	actions: function (row) {
		var id = B.text(row.id);
		return '<a data-move="up" data-id="' + id + '">上移</a><a data-move="down" data-id="' + id + '">下移</a>'
			+ '<a class="show" data-id="' + id + '" data-status="' + (row.showStatus == 1 ? 0 : 1) + '">' + (row.showStatus == 1 ? '隐藏' : '显示') + '</a>';
	}
});
$('#grid').on('click', 'a[data-move]', function () {
	B.json('/workbench/moveMyPlate', { id: $(this).data('id'), operator: $(this).data('move') }, grid.reload);
}).on('click', 'a.show', function () {
	B.json('/workbench/showMyPlate', { id: $(this).data('id'), showStatus: $(this).data('status') }, grid.reload);
});
</script>
</body>
</html>
