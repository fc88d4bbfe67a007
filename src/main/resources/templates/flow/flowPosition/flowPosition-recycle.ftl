<!DOCTYPE html>
<html>
<head>
<#include "/common/head.ftl">
<title>流程职位配置回收站</title>
</head>
<body>
<div class="page">
	<div class="toolbar">
		<button type="button" id="recoverChecked">恢复选中</button>
		<button type="button" id="deleteChecked">彻底删除选中</button>
		<button type="button" id="clear">清空回收站</button>
		<button type="button" onclick="location.href = B.url('/flow/flowPositionPageList')">返回列表</button>
	</div>
	<div id="list"></div>
</div>
<script>
var table = B.table({
	target: '#list', url: '/flow/flowPositionRecycleData',
	columns: [{ field: 'coding', title: '编码' }, { field: 'name', title: '名称' }, { field: 'value', title: '值' },
		{ field: 'description', title: '描述' }],
	actions: function (row) {
		var id = B.text(row.id);
		return '<a class="recover" data-id="' + id + '">恢复</a><a class="del" data-id="' + id + '">彻底删除</a>';
	}
});
$('#list').on('click', '.recover', function () {
	B.json('/flow/recoveryFlowPositionRecycle', { id: $(this).data('id') }, table.reload);
}).on('click', '.del', function () {
	B.confirm('确定彻底删除？', '/flow/deleteFlowPositionRecycle', { id: $(this).data('id') }, table.reload);
});
function checkedIds() {
	var ids = B.checked('#list');
	if (!ids.length) { alert('请勾选记录'); }
	return ids;
}
$('#recoverChecked').on('click', function () {
	var ids = checkedIds();
	if (ids.length) { B.json('/flow/recoveryFlowPositionRecycles', { ids: ids }, table.reload); }
});
$('#deleteChecked').on('click', function () {
	var ids = checkedIds();
	if (ids.length) { B.confirm('确定彻底删除选中的记录？', '/flow/deleteFlowPositionRecycles', { ids: ids }, table.reload); }
});
$('#clear').on('click', function () { B.confirm('确定清空回收站？', '/flow/clearFlowPositionRecycle', {}, table.reload); });
</script>
</body>
</html>
