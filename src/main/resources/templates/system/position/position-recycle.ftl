<!DOCTYPE html>
<html>
<head>
<#include "/common/head.ftl">
<title>岗位回收站</title>
</head>
<body>
<div class="page">
	<h3>岗位回收站</h3>
	<div class="toolbar">
		<button type="button" id="recoveryAll">恢复选中</button>
		<button type="button" id="deleteAll">彻底删除选中</button>
		<button type="button" id="clear">清空回收站</button>
		<button type="button" onclick="location.href=B.url('/system/positionPageList')">返回</button>
	</div>
	<div id="table"></div>
</div>
<script>
var table = B.table({
	target: '#table', url: '/system/positionRecycleData',
	columns: [{ field: 'name', title: '名称' }, { field: 'organNames', title: '所属机构' }, { field: 'description', title: '描述' }],
	actions: function (row) {
		return '<a data-op="recovery" data-id="' + B.text(row.id) + '">恢复</a><a data-op="delete" data-id="' + B.text(row.id) + '">彻底删除</a>';
	}
});
function done() { table.reload(); }
$('#table').on('click', 'a[data-op]', function () {
	var id = $(this).data('id');
	if ($(this).data('op') === 'recovery') { B.json('/system/recoveryPositionRecycle', { id: id }, done); }
	else { B.confirm('确定彻底删除？', '/system/deletePositionRecycle', { id: id }, done); }
});
function many(url, text) {
	var ids = B.checked('#table');
	if (!ids.length) { return alert('请勾选数据'); }
	B.confirm(text, url, { ids: ids }, done);
}
$('#recoveryAll').on('click', function () { many('/system/recoveryPositionRecycles', '确定恢复选中的数据？'); });
$('#deleteAll').on('click', function () { many('/system/deletePositionRecycles', '确定彻底删除选中的数据？'); });
$('#clear').on('click', function () { B.confirm('确定清空回收站？', '/system/clearPositionRecycle', {}, done); });
</script>
</body>
</html>
