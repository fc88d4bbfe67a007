/**
 * 页面共用脚本：JSON 操作、表单提交、分页列表、树
 * 依赖 jQuery；页面须先设置 B.path（项目路径）
 */
var B = window.B || {};

/** 拼接项目路径 */
B.url = function (url) {
	return (B.path || '') + url;
};

/** 未登录时回到登录页 */
B.noLogin = function () {
	(window.top || window).location.href = B.url('/login');
};

/**
 * JSON 请求：success 为 false 时提示 msg；成功时调用 done(result)
 */
B.json = function (url, data, done, method) {
	return $.ajax({
		url: B.url(url), type: method || 'GET', data: data, dataType: 'json', traditional: true
	}).done(function (result) {
		if (result && result.success === false) {
			if (result.type === 'noLogin') { return B.noLogin(); }
			alert(result.msg || '操作失败');
			return;
		}
		if (done) { done(result); }
	}).fail(function (xhr) {
		if (xhr.status === 401) { return B.noLogin(); }
		alert('请求失败：' + xhr.status);
	});
};

/** 表单提交到 url，成功后调用 done */
B.submit = function (form, url, done) {
	$(form).on('submit', function (e) {
		e.preventDefault();
		B.json(url, $(this).serialize(), done, 'POST');
	});
};

/** 确认后执行 JSON 操作 */
B.confirm = function (text, url, data, done) {
	if (confirm(text)) { B.json(url, data, done); }
};

/** 将 POST 返回的页面片段载入 target */
B.load = function (target, url, data, done) {
	$.ajax({ url: B.url(url), type: 'POST', data: data, dataType: 'html', traditional: true }).done(function (html) {
		$(target).html(html);
		if (done) { done(); }
	}).fail(function (xhr) {
		if (xhr.status === 401) { return B.noLogin(); }
		alert('请求失败：' + xhr.status);
	});
};

/** 返回上一页 */
B.back = function () {
	history.back();
};

/** 转义文本 */
B.text = function (value) {
	return $('<span>').text(value === null || value === undefined ? '' : value).html();
};

/** 表格中勾选行的 id */
B.checked = function (target) {
	return $(target).find('input.row-check:checked').map(function () { return this.value; }).get();
};

/**
 * 分页表格：opts = {target, url, params(函数或对象), columns:[{field,title,render(row)}], actions(row) 返回 html, rows}
 * 数据来自 *Data 端点（Page：page、rows、data），上一页/下一页翻页
 */
B.table = function (opts) {
	var state = { page: 1, rows: opts.rows || 10 };
	function render(page) {
		var params = typeof opts.params === 'function' ? opts.params() : (opts.params || {});
		var data = $.extend({}, params, { page: page, rows: state.rows });
		B.json(opts.url, data, function (result) {
			state.page = result.page;
			var list = result.data || [];
			var html = ['<table class="grid"><thead><tr><th><input type="checkbox" class="all-check"></th>'];
			$.each(opts.columns, function (i, c) { html.push('<th>' + c.title + '</th>'); });
			if (opts.actions) { html.push('<th>操作</th>'); }
			html.push('</tr></thead><tbody>');
			$.each(list, function (i, row) {
				html.push('<tr><td><input type="checkbox" class="row-check" value="' + B.text(row.id) + '"></td>');
				$.each(opts.columns, function (j, c) {
					html.push('<td>' + (c.render ? c.render(row) : B.text(row[c.field])) + '</td>');
				});
				if (opts.actions) { html.push('<td class="actions">' + opts.actions(row) + '</td>'); }
				html.push('</tr>');
			});
			if (!list.length) { html.push('<tr><td colspan="' + (opts.columns.length + 2) + '">没有数据</td></tr>'); }
			html.push('</tbody></table><div class="pager">');
			html.push('<button type="button" class="prev"' + (state.page <= 1 ? ' disabled' : '') + '>上一页</button>');
			html.push(' 第 ' + state.page + ' 页 ');
			html.push('<button type="button" class="next"' + (list.length < state.rows ? ' disabled' : '') + '>下一页</button></div>');
			var box = $(opts.target).html(html.join(''));
			box.find('.prev').on('click', function () { render(state.page - 1); });
			box.find('.next').on('click', function () { render(state.page + 1); });
			box.find('.all-check').on('change', function () { box.find('.row-check').prop('checked', this.checked); });
		}, 'POST');
	}
	render(1);
	return { reload: function () { render(state.page); } };
};

/**
 * 树：由按 parentId 关联的扁平列表生成嵌套列表
 * opts = {target, list, id, parentId, name, root, click(node), check(可勾选), checked(已勾选 id 数组)}
 */
B.tree = function (opts) {
	var id = opts.id || 'id', pid = opts.parentId || 'parentId', name = opts.name || 'name';
	var ids = {}, children = {};
	$.each(opts.list || [], function (i, n) { ids[n[id]] = true; });
	$.each(opts.list || [], function (i, n) {
		var p = ids[n[pid]] ? n[pid] : '';
		(children[p] = children[p] || []).push(n);
	});
	var checked = opts.checked || [];
	function build(p) {
		var list = children[p];
		if (!list) { return ''; }
		var html = ['<ul>'];
		$.each(list, function (i, n) {
			html.push('<li><span class="node" data-id="' + B.text(n[id]) + '">');
			if (opts.check) {
				html.push('<input type="checkbox" class="tree-check" value="' + B.text(n[id]) + '" data-name="' + B.text(n[name]) + '"' + ($.inArray(String(n[id]), checked) >= 0 ? ' checked' : '') + '> ');
			}
			html.push(B.text(n[name]) + '</span>' + build(n[id]) + '</li>');
		});
		html.push('</ul>');
		return html.join('');
	}
	var box = $(opts.target).addClass('tree').html((opts.root ? '<span class="node" data-id="-1">' + B.text(opts.root) + '</span>' : '') + build(''));
	var nodes = {};
	$.each(opts.list || [], function (i, n) { nodes[n[id]] = n; });
	box.find('.node').on('click', function (e) {
		if ($(e.target).is('input')) { return; }
		box.find('.node').removeClass('active');
		$(this).addClass('active');
		if (opts.click) { opts.click(nodes[$(this).data('id')] || { id: '-1' }); }
	});
	return box;
};

/** 树中勾选的 id 与名称：{ids: 'a,b', names: 'A,B'} */
B.treeChecked = function (target) {
	var checks = $(target).find('input.tree-check:checked');
	return {
		ids: checks.map(function () { return this.value; }).get().join(','),
		names: checks.map(function () { return $(this).data('name'); }).get().join(',')
	};
};
