package org.calbetra.core.cache;

import java.util.Map;

/**
 * 缓存会话，所有会话共用进程内的同一个存储
 */
public class CacheSession {

	private final Map<String, Object> store;

	CacheSession(Map<String, Object> store) {
		this.store = store;
	}

	public boolean exists(String key) {
		return store.containsKey(key);
	}

	public Object get(String key) {
		return store.get(key);
	}

	public void push(String key, Object value) {
		if (value == null) {
			store.remove(key);
		} else {
			store.put(key, value);
		}
	}

	public void remove(String key) {
		store.remove(key);
	}

	public void clean() {
		store.clear();
	}

	public void close() {
	}
}
