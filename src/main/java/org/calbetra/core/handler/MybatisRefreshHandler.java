package org.calbetra.core.handler;

import org.springframework.stereotype.Component;

/**
 * 重新加载Mybatis映射文件中的sql
 */
@Component("mybatisRefreshHandler")
public class MybatisRefreshHandler {

	public void refresh() {
		throw new UnsupportedOperationException("TODO");
	}
}
