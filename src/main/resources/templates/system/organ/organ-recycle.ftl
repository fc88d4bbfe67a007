<!DOCTYPE html>
<html>
<head>
<#include "/common/head.ftl">
<title>组织机构回收站</title>
</head>
<body>
<div class="page">
	<h3>组织机构回收站</h3>
	<div class="toolbar">
		<button type="button" id="recoveryAll">恢复选中</button>
		<button type="button" id="deleteAll">彻底删除选中</button>
		<button type="button" id="clear">清空回收站</button>
		<button type="button" onclick="location.href=B.url('/system/organManager')">返回</button>
	</div>
	<div id="table"></div>
</div>
<script>
var table = B.table({
	target: '#table', url: '/system/organRecycleData',
	columns: [{ field: 'coding', title: '编码' }, { field: 'name', title: '名称' }, { field: 'description', title: '描述' }],
	actions: function (row) {
		return '<a data-op="recovery" data-id="' + B.text(row.id) + '">恢复</a><a data-op="delete" data-id="' + B.text(row.id) + '">彻底删除</a>';
	}
});
function done() { table.reload(); }
$('#table').on('click', 'a[data-op]', function () {
	var id = $(this).data('id');
	if ($(this).data('op') === 'recovery') { B.json('/system/recoveryOrganRecycle', { id: id }, done); }
	else { B.confirm('确定彻底删除？', '/system/deleteOrganRecycle', { id: id }, done); }
});
function many(url, text) {
	var ids = B.checked('#table');
	if (!ids.length) { return alert('请勾选数据'); }
	B.confirm(text, url, { ids: ids }, done);
}
$('#recoveryAll').on('click', function () { many('/system/recoveryOrganRecycles', '确定恢复选中的数据？'); });
$('#deleteAll').on('click', function () { many('/system/deleteOrganRecycles', '确定彻底删除选中的数据？'); });
$('#clear').on('click', function () { B.confirm('确定清空回收站？', '/system/clearOrganRecycle', {}, done); });
</script>
</body>
</html>
