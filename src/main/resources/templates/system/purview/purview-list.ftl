<div class="toolbar">
	<button type="button" id="addPurview" style="${$.buttonAuth('/system/addPurview')}">增加</button>
	<button type="button" id="deletePurviews" style="${$.buttonAuth('/system/deletePurview')}">删除选中</button>
	<button type="button" onclick="location.href=B.url('/system/purviewRecycle')" style="${$.buttonAuth('/system/purviewRecycle')}">回收站</button>
</div>
<div id="purviewTable"></div>
<script>
(function () {
	var parentId = '${parentId?js_string}' || '-1';
	var table = B.table({
		target: '#purviewTable', url: '/system/purviewList', params: { parentId: parentId, status: 1 }, rows: 1000,
		columns: [{ field: 'name', title: '名称' }, { field: 'url', title: 'URL' }, { field: 'type', title: '类型' }, { field: 'description', title: '描述' }],
		actions: function (row) {
			var id = B.text(row.id);
			return '<a href="' + B.url('/system/editPurview?id=' + encodeURIComponent(row.id)) + '" style="${$.buttonAuth('/system/editPurview')}">编辑</a>'
				+ '<a data-op="delete" data-id="' + id + '" style="${$.buttonAuth('/system/deletePurview')}">删除</a>'
				+ '<a data-op="up" data-id="' + id + '" style="${$.buttonAuth('/system/movePurview')}">上移</a>'
				+ '<a data-op="down" data-id="' + id + '" style="${$.buttonAuth('/system/movePurview')}">下移</a>';
		}
	});
	function done() { table.reload(); reloadTree(); }
	$('#purviewTable').on('click', 'a[data-op]', function () {
		var op = $(this).data('op'), id = $(this).data('id');
		if (op === 'delete') { B.confirm('确定删除该权限？', '/system/deletePurview', { id: id }, done); }
		else { B.json('/system/movePurview', { id: id, operator: op }, done); }
	});
	$('#addPurview').on('click', function () { location.href = B.url('/system/addPurview?parentId=' + encodeURIComponent(parentId)); });
	$('#deletePurviews').on('click', function () {
		var ids = B.checked('#purviewTable');
		if (!ids.length) { return alert('请勾选要删除的权限'); }
		B.confirm('确定删除选中的权限？', '/system/deletePurviews', { ids: ids }, done);
	});
})();
</script>
