<#-- 增加/编辑岗位共用的表单：所属机构与权限以勾选树选择 -->
<form class="edit" id="form">
	<input type="hidden" name="id" value="${position.id?html}">
	<input type="hidden" name="organIds">
	<input type="hidden" name="purviews">
	<div><label>名称</label><input name="name" value="${position.name?html}" required></div>
	<div><label>描述</label><textarea name="description">${position.description?html}</textarea></div>
	<div class="split">
		<div class="side"><b>所属机构</b><div id="organTree"></div></div>
		<div class="main"><b>权限</b><div id="purviewTree"></div></div>
	</div>
	<div><label></label><button type="submit">保存</button> <button type="button" onclick="B.back()">返回</button></div>
</form>
<script>
B.json('/system/organTree', {}, function (list) {
	B.tree({ target: '#organTree', list: list, check: true, checked: '${position.organIds?js_string}'.split(',') });
});
B.json('/system/purviewTree', {}, function (list) {
	B.tree({ target: '#purviewTree', list: list, check: true, checked: '${position.purviews?js_string}'.split(',') });
});
// 勾选权限时一并勾选其上级，取消时一并取消其下级
$('#purviewTree').on('change', '.tree-check', function () {
	if (this.checked) { $(this).parents('li').children('.node').children('.tree-check').prop('checked', true); }
	else { $(this).closest('li').find('.tree-check').prop('checked', false); }
});
$('#form').on('submit', function () {
	$('[name=organIds]').val(B.treeChecked('#organTree').ids);
	$('[name=purviews]').val(B.treeChecked('#purviewTree').ids);
});
B.submit('#form', '${url}', function () { location.href = B.url('/system/positionPageList'); });
</script>
