<!DOCTYPE html>
<html>
<head>
<#include "/common/head.ftl">
<title>主页</title>
</head>
<body>
<div class="plates">
<#list plateList as plate>
	<div class="plate">
		<h3>${plate.name}</h3>
		<#if plate.bean == "systemService" && server??>
		<div>
			系统版本：${server.version}<br>
			运行内存：${server.totalMemory} MB，空闲 ${server.freeMemory} MB，最大 ${server.maxMemory} MB<br>
			物理内存：${server.totalPhysicalMemory} GB，空闲 ${server.freePhysicalMemory} GB<br>
			后台在线人数：${server.adminUserCount}
		</div>
		</#if>
	</div>
</#list>
</div>
</body>
</html>
