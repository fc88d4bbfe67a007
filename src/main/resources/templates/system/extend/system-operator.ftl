<!DOCTYPE html>
<html>
<head>
<#include "/common/head.ftl">
<title>系统操作</title>
</head>
<body>
<div class="page">
	<div class="toolbar">
		<button type="button" id="refreshMybatis">刷新Mybatis的sql</button>
		<button type="button" id="cleanupCache">清除系统缓存</button>
	</div>
	<div id="result"></div>
</div>
<script>
$('#refreshMybatis').on('click', function () {
	B.json('/system/refreshMybatis', {}, function () { $('#result').text('Mybatis映射文件已重新加载'); });
});
$('#cleanupCache').on('click', function () {
	B.json('/system/cleanupCache', {}, function () { $('#result').text('系统缓存已清除'); });
});
</script>
</body>
</html>
