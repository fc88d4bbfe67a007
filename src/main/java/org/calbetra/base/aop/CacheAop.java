/*
 * Around advice that serves a method's return value from the cache under the key named by @Cache.
 * It also evicts the keys named by @CacheClear before running the method. Each call opens its own
 * CacheSession and closes it in finally.
 */
package org.calbetra.base.aop;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.calbetra.core.annotations.Cache;
import org.calbetra.core.annotations.CacheClear;
import org.calbetra.core.cache.CacheFactory;
import org.calbetra.core.cache.CacheSession;
import org.calbetra.core.exception.CalbetraException;
import org.calbetra.core.utils.SystemUtils;

/**
 * 缓存拦截
 */
@Aspect
public class CacheAop {
	
	/**
	 * 声明需要拦截的方法
	 */
	@Pointcut("bean(*Service)")
	private void pointcut1() {
	
	}

	@SuppressWarnings({ "all" })
    @Around("@annotation(cache)")
	public Object setCache(ProceedingJoinPoint method, Cache cache) {
		// Stays null if key building or createCache throws, hence the null check in finally.
		CacheSession session = null;
		try {
			String name = cache.value();
			name = SystemUtils.getKey(name);
			session = CacheFactory.createCache();
			// A hit skips the target method entirely. A miss runs it once and stores its result
			// before returning it.
			if (session.exists(name)) {
				return session.get(name);
			} else {
				Object result = method.proceed();
				session.push(name, result);
				return result;
			}
		} catch (Throwable e) {
			e.printStackTrace();
			// Any Throwable, checked ones included, leaves as CalbetraException carrying only the
			// message.
			throw new CalbetraException(e.getMessage());
		} finally {
			if (session != null) session.close();
		}
	}

	@SuppressWarnings({ "all" })
    @Around("@annotation(clearCache)")
	public Object clearCacheAdvice(ProceedingJoinPoint method, CacheClear clearCache) {
		CacheSession session = null;
		try {
			String name = clearCache.value();
			// "a,b" removes two keys, and the parts are not trimmed. Eviction happens before
			// proceed, so the keys are gone even if the method then fails.
			String[] nameArray = name.split("\\,");
			session = CacheFactory.createCache();
			for (String key : nameArray) {
				key = SystemUtils.getKey(key);
				session.remove(key);
			}
			return method.proceed();
		} catch (Throwable e) {
			e.printStackTrace();
			throw new CalbetraException(e.getMessage());
		} finally {
			if (session != null) session.close();
		}
	}
}
