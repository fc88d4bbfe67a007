<h3>流程属性</h3>
<form class="edit" id="flowForm" onsubmit="return FD.saveFlow(this)">
	<div><label>流程名称</label><input name="name" required></div>
	<div><label>描述</label><textarea name="description"></textarea></div>
	<div><label></label><button type="submit">确定</button> <button type="button" onclick="$('#editor').empty()">取消</button></div>
</form>
<script>
$('#flowForm [name=name]').val(FD.flow.name);
$('#flowForm [name=description]').val(FD.flow.description);
</script>
