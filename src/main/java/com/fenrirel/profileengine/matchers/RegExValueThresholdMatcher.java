package com.fenrirel.profileengine.matchers;

/**
 * A value threshold over the URLs or apps that a regular expression selects.
 */
public class RegExValueThresholdMatcher extends ValueThresholdMatcher {
	/**
	 * Extends ValueThresholdMatcher, so instanceof checks for that class also accept this one.
	 */
	private String regEx;

	public String getRegEx() {
		return regEx;
	}

	public void setRegEx(String regEx) {
		this.regEx = regEx;
	}
}
