/*
 * Hands out CacheSession objects that all wrap one static ConcurrentHashMap, so data pushed
 * through any session is seen by every other.
 */
package org.calbetra.core.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存工厂
 */
public class CacheFactory {

	private static final Map<String, Object> STORE = new ConcurrentHashMap<String, Object>();

	public static CacheSession createCache() {
		return new CacheSession(STORE);
	}
}
