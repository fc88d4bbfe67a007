/*
 * An unchecked business error that carries only a message, so methods need not declare it.
 */
package org.calbetra.core.exception;

/**
 * 业务异常
 */
public class CalbetraException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public CalbetraException(String message) {
		super(message);
	}
}
