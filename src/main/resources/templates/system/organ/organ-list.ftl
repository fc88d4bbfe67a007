<div class="toolbar">
	<button type="button" id="addOrgan" style="${$.buttonAuth('/system/addOrgan')}">增加</button>
	<button type="button" id="deleteOrgans" style="${$.buttonAuth('/system/deleteOrgan')}">删除选中</button>
	<button type="button" onclick="location.href=B.url('/system/organRecycle')" style="${$.buttonAuth('/system/organRecycle')}">回收站</button>
</div>
<div id="organTable"></div>
<script>
(function () {
	var parentId = '${parentId?js_string}' || '-1';
	var table = B.table({
		target: '#organTable', url: '/system/organPageListData', params: { parentId: parentId },
		columns: [{ field: 'coding', title: '编码' }, { field: 'name', title: '名称' }, { field: 'description', title: '描述' }],
		actions: function (row) {
			var id = encodeURIComponent(row.id);
			return '<a href="' + B.url('/system/editOrgan?id=' + id) + '" style="${$.buttonAuth('/system/editOrgan')}">编辑</a>'
				+ '<a data-op="delete" data-id="' + B.text(row.id) + '" style="${$.buttonAuth('/system/deleteOrgan')}">删除</a>'
				+ '<a data-op="up" data-id="' + B.text(row.id) + '" style="${$.buttonAuth('/system/moveOrgan')}">上移</a>'
				+ '<a data-op="down" data-id="' + B.text(row.id) + '" style="${$.buttonAuth('/system/moveOrgan')}">下移</a>';
		}
	});
	function done() { table.reload(); reloadTree(); }
	$('#organTable').on('click', 'a[data-op]', function () {
		var op = $(this).data('op'), id = $(this).data('id');
		if (op === 'delete') { B.confirm('确定删除该组织机构？', '/system/deleteOrgan', { id: id }, done); }
		else { B.json('/system/moveOrgan', { id: id, operator: op }, done); }
	});
	$('#addOrgan').on('click', function () { location.href = B.url('/system/addOrgan?parentId=' + encodeURIComponent(parentId)); });
	$('#deleteOrgans').on('click', function () {
		var ids = B.checked('#organTable');
		if (!ids.length) { return alert('请勾选要删除的组织机构'); }
		B.confirm('确定删除选中的组织机构？', '/system/deleteOrgans', { ids: ids }, done);
	});
})();
</script>
