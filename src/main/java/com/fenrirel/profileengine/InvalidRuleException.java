/*
 * A checked exception for an unusable rule, with an optional cause; RuleIterator.next declares it
 * alongside IOException.
 */
package com.fenrirel.profileengine;

/**
 * A rule that cannot be used.
 */
public class InvalidRuleException extends Exception {
	private static final long serialVersionUID = 1L;

	public InvalidRuleException(String message) {
		super(message);
	}

	public InvalidRuleException(String message, Throwable cause) {
		super(message, cause);
	}
}
