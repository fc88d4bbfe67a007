/*
 * A runtime method annotation whose value LoggerHandler stores as the description of the operation
 * log entry.
 */
package org.calbetra.core.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 操作日志说明
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JLogger {
	String value();
}
