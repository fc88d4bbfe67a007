<#assign parent = parentId?has_content?then(parentId, '-1')>
<div class="toolbar">
	<button type="button" style="${$.buttonAuth('/system/addDictionary')}" id="dictAdd">增加</button>
	<button type="button" style="${$.buttonAuth('/system/deleteDictionary')}" id="dictDeleteChecked">删除所选</button>
	<button type="button" style="${$.buttonAuth('/system/dictionaryRecycle')}" onclick="location.href = B.url('/system/dictionaryRecycle')">回收站</button>
</div>
<div id="dictGrid"></div>
<script>
(function () {
	var parentId = '${parent?js_string}';
	$('#dictAdd').on('click', function () { location.href = B.url('/system/addDictionary?parentId=' + encodeURIComponent(parentId)); });
	var grid = B.table({
		target: '#dictGrid', url: '/system/dictionaryPageListData', params: { parentId: parentId },
		columns: [{ field: 'coding', title: '编码' }, { field: 'name', title: '名称' }, { field: 'value', title: '值' }, { field: 'description', title: '描述' }],
		actions: function (row) {
			var id = B.text(row.id);
			return '<a style="${$.buttonAuth('/system/editDictionary')}" href="' + B.url('/system/editDictionary?id=' + encodeURIComponent(row.id)) + '">编辑</a>'
				+ '<a style="${$.buttonAuth('/system/deleteDictionary')}" data-op="delete" data-id="' + id + '">删除</a>'
				+ '<a style="${$.buttonAuth('/system/moveDictionary')}" data-op="up" data-id="' + id + '">上移</a>'
				+ '<a style="${$.buttonAuth('/system/moveDictionary')}" data-op="down" data-id="' + id + '">下移</a>';
		}
	});
	function done() { grid.reload(); reloadTree(); }
	$('#dictGrid').on('click', 'a[data-op]', function () {
		var op = $(this).data('op'), id = String($(this).data('id'));
		if (op === 'delete') {
			B.confirm('确定删除该数据字典？', '/system/deleteDictionary', { id: id }, done);
		} else {
			B.json('/system/moveDictionary', { id: id, operator: op }, done);
		}
	});
	$('#dictDeleteChecked').on('click', function () {
		var ids = B.checked('#dictGrid');
		if (!ids.length) { return alert('请选择数据字典'); }
		B.confirm('确定删除所选数据字典？', '/system/deleteDictionarys', { ids: ids }, done);
	});
})();
</script>
