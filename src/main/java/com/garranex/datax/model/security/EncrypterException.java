/*
 * A checked exception carrying a message and the underlying cause it wraps.
 */
package com.garranex.datax.model.security;

public class EncrypterException extends Exception {

	private static final long serialVersionUID = 2699577096011945290L;

	public EncrypterException(String message, Throwable cause) {
		super(message, cause);
	}
}
