/*
 * A runtime method annotation that lists, comma separated, the cache names to clear before the
 * method runs, for example "a,b".
 */
package org.calbetra.core.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 方法执行前清除缓存(多个名称以逗号分隔)
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CacheClear {
	String value();
}
