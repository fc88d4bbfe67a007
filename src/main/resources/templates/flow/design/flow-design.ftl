<!DOCTYPE html>
<html>
<head>
<#include "/common/head.ftl">
<title>流程设计</title>
</head>
<body>
<div class="page">
	<div class="toolbar">
		<button type="button" onclick="FD.editFlow()">流程属性</button>
		增加节点：
		<button type="button" onclick="FD.add('start')">开始</button>
		<button type="button" onclick="FD.add('task')">办理节点</button>
		<button type="button" onclick="FD.add('jointly')">会签节点</button>
		<button type="button" onclick="FD.add('route')">路由节点</button>
		<button type="button" onclick="FD.add('sub')">子流程</button>
		<button type="button" onclick="FD.add('end')">结束</button>
		<button type="button" onclick="FD.save()">保存流程</button>
	</div>
	<div id="flowName"></div>
	<div id="nodes"></div>
	<div class="split">
		<div class="main" id="editor"></div>
		<div class="side" id="picker"></div>
	</div>
</div>
<script>
var FD = {
	flow: { id: '', name: '新流程', description: '', nodes: [] },
	types: { start: '开始', task: '办理节点', jointly: '会签节点', route: '路由节点', sub: '子流程', end: '结束' },
	current: null, seq: 0
};
FD.render = function () {
	$('#flowName').text('流程：' + FD.flow.name);
	var html = ['<table class="grid"><thead><tr><th>序号</th><th>节点名称</th><th>类型</th><th>部门</th><th>岗位</th><th>办理人</th><th>操作</th></tr></thead><tbody>'];
	$.each(FD.flow.nodes, function (i, n) {
		html.push('<tr><td>' + (i + 1) + '</td><td>' + B.text(n.name) + '</td><td>' + FD.types[n.type] + '</td><td>' + B.text(n.filterOrganName)
			+ '</td><td>' + B.text(n.filterPositionName) + '</td><td>' + B.text(n.filterUserName) + '</td><td class="actions">'
			+ '<a onclick="FD.edit(' + i + ')">编辑</a><a onclick="FD.remove(' + i + ')">删除</a></td></tr>');
	});
	if (!FD.flow.nodes.length) { html.push('<tr><td colspan="7">没有节点</td></tr>'); }
	$('#nodes').html(html.join('') + '</tbody></table>');
};
FD.add = function (type) {
	var i = FD.flow.nodes.length;
	FD.flow.nodes.push({ id: 'node-' + new Date().getTime() + '-' + (++FD.seq), flowId: FD.flow.id, type: type, name: FD.types[type],
		x: String(40 + i * 140), y: '60', width: '100', height: '40' });
	FD.render();
	FD.edit(i);
};
FD.edit = function (i) {
	FD.current = FD.flow.nodes[i];
	$('#picker').empty();
	B.load('#editor', '/flow/editFlowNode', { dataJson: JSON.stringify(FD.current) });
};
FD.remove = function (i) {
	if (FD.current === FD.flow.nodes[i]) { $('#editor, #picker').empty(); }
	FD.flow.nodes.splice(i, 1);
	FD.render();
};
/** 节点编辑表单的值写回节点(多选值以逗号连接，勾选框为1/0) */
FD.saveNode = function (form) {
	var values = {};
	$.each($(form).serializeArray(), function (i, f) {
		values[f.name] = values[f.name] === undefined ? f.value : values[f.name] + ',' + f.value;
	});
	$(form).find('input[type=checkbox]').each(function () {
		if (values[this.name] === undefined) { values[this.name] = $(this).hasClass('flag') ? 0 : ''; }
	});
	$(form).find('input.flag').each(function () { values[this.name] = Number(values[this.name]); });
	$.extend(FD.current, values);
	$('#editor, #picker').empty();
	FD.render();
	return false;
};
FD.editFlow = function () {
	$('#picker').empty();
	B.load('#editor', '/flow/editFlow', { id: FD.flow.id });
};
FD.saveFlow = function (form) {
	FD.flow.name = $(form).find('[name=name]').val();
	FD.flow.description = $(form).find('[name=description]').val();
	$('#editor').empty();
	FD.render();
	return false;
};
/** 从流程机构/岗位/员工树选择，写入节点表单的 field(值) 与 field+Name(名称) */
FD.pick = function (tree, field, type) {
	B.json('/flow/' + tree + 'Tree', { type: type }, function (result) {
		var form = $('#nodeForm'), names = { organ: '部门', position: '岗位', employee: '人员' };
		$('#picker').html('<b>选择' + names[tree] + '</b><div id="pickTree"></div><button type="button" id="pickOk">确定</button> <button type="button" id="pickCancel">取消</button>');
		B.tree({ target: '#pickTree', list: result[tree + 'List'], check: true, checked: (form.find('[name=' + field + ']').val() || '').split(',') });
		$('#pickOk').on('click', function () {
			var checked = B.treeChecked('#pickTree');
			form.find('[name=' + field + ']').val(checked.ids);
			form.find('[name=' + field + 'Name]').val(checked.names);
			$('#picker').empty();
		});
		$('#pickCancel').on('click', function () { $('#picker').empty(); });
	});
};
/** 办理对象从表单字段获取 */
FD.formValue = function (field) {
	FD.formField = field;
	B.load('#picker', '/flow/flowProcessObjectForm', { confirm: 'FD.formConfirm', clear: 'FD.formClear' });
};
FD.formConfirm = function (name) {
	$('#nodeForm [name=' + FD.formField + ']').val('form:' + name);
	$('#nodeForm [name=' + FD.formField + 'Name]').val('表单[' + name + ']');
	$('#picker').empty();
};
FD.formClear = function () {
	$('#nodeForm [name=' + FD.formField + '], #nodeForm [name=' + FD.formField + 'Name]').val('');
	$('#picker').empty();
};
FD.save = function () {
	B.json('/flow/updateFlow', { dataJson: JSON.stringify(FD.flow) }, function () { alert('保存成功'); }, 'POST');
};
FD.render();
</script>
</body>
</html>
