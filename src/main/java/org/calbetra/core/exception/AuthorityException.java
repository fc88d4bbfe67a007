/*
 * An unchecked permission error; a handler for CalbetraException also catches it.
 */
package org.calbetra.core.exception;

/**
 * 权限异常
 */
public class AuthorityException extends CalbetraException {

	private static final long serialVersionUID = 1L;

	public AuthorityException(String message) {
		super(message);
	}
}
