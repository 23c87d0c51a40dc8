/*
 * Signals the point of sale's failures, such as failed catalogue queries, with a message and
 * optionally the wrapped cause.
 */
package com.telvozo.basic;

/** The error of the point of sale's own operations: a message, and the cause it wraps, if any. */
public class BasicException extends Exception {

	public BasicException(String message) {
		super(message);
	}

	public BasicException(String message, Throwable cause) {
		super(message, cause);
	}
}
