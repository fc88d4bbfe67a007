<!DOCTYPE html>
<html>
<head>
<#include "/common/head.ftl">
<title>系统参数回收站</title>
</head>
<body>
<div class="page">
	<div class="toolbar">
		<button type="button" id="recoveryChecked">恢复所选</button>
		<button type="button" id="deleteChecked">彻底删除所选</button>
		<button type="button" id="clear">清空回收站</button>
		<button type="button" onclick="location.href = B.url('/system/parameterPageList')">返回</button>
	</div>
	<div id="grid"></div>
</div>
<script>
var grid = B.table({
	target: '#grid', url: '/system/parameterRecycleData',
	columns: [{ field: 'coding', title: '编码' }, { field: 'name', title: '名称' }, { field: 'value', title: '值' }],
	actions: function (row) {
		var id = B.text(row.id);
		return '<a data-op="recovery" data-id="' + id + '">恢复</a><a data-op="delete" data-id="' + id + '">彻底删除</a>';
	}
});
$('#grid').on('click', 'a[data-op]', function () {
	var id = String($(this).data('id'));
	if ($(this).data('op') === 'recovery') {
		B.json('/system/recoveryParameterRecycle', { id: id }, grid.reload);
	} else {
		B.confirm('确定彻底删除该系统参数？', '/system/deleteParameterRecycle', { id: id }, grid.reload);
	}
});
function checked() {
	var ids = B.checked('#grid');
	if (!ids.length) { alert('请选择系统参数'); }
	return ids;
}
$('#recoveryChecked').on('click', function () {
	var ids = checked();
	if (ids.length) { B.json('/system/recoveryParameterRecycles', { ids: ids }, grid.reload); }
});
$('#deleteChecked').on('click', function () {
	var ids = checked();
	if (ids.length) { B.confirm('确定彻底删除所选系统参数？', '/system/deleteParameterRecycles', { ids: ids }, grid.reload); }
});
$('#clear').on('click', function () {
	B.confirm('确定清空回收站？', '/system/clearParameterRecycle', {}, grid.reload);
});
</script>
</body>
</html>
