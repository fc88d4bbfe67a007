/*
 * Wraps the shared cache map with exists, get, push, remove and clean operations; close does
 * nothing, so skipping it loses nothing.
 */
package org.calbetra.core.cache;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.calbetra.core.utils.SystemUtils;

/**
 * 缓存会话，所有会话共用进程内的同一个存储
 */
public class CacheSession {

	/** 进程级的项目名称和在线人数，清理缓存时保留 */
	private static final List<String> KEPT_KEYS = Arrays.asList(SystemUtils.getKey("projectCnName"),
			SystemUtils.getKey("adminSessionCount"));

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

	/**
	 * ConcurrentHashMap rejects null values, so a null push removes the key; as a result
	 * exists(key) is true only when get(key) is non-null.
	 */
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

	/**
	 * Removes every key except the project name key and the online count key; an entry added while
	 * the sweep runs may survive it.
	 */
	public void clean() {
		store.keySet().removeIf(key -> !KEPT_KEYS.contains(key));
	}

	public void close() {
	}
}
