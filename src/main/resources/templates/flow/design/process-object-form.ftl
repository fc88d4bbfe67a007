<b>从表单获取办理对象</b>
<form class="edit" id="processObjectForm">
	<div><label>表单字段</label><input name="field" required></div>
	<div><label></label><button type="submit">确定</button> <button type="button" id="processObjectClear">清除</button></div>
</form>
<script>
(function () {
	function fn(name) {
		return name.split('.').reduce(function (o, k) { return o && o[k]; }, window);
	}
	$('#processObjectForm').on('submit', function (e) {
		e.preventDefault();
		fn('${confirm?js_string}')($(this).find('[name=field]').val());
	});
	$('#processObjectClear').on('click', function () { fn('${clear?js_string}')(); });
})();
</script>
