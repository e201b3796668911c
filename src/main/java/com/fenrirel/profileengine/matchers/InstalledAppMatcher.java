package com.fenrirel.profileengine.matchers;

import com.fenrirel.profileengine.Matcher;

/**
 * Matches when the app of the url is installed.
 */
public class InstalledAppMatcher extends Matcher {
	/**
	 * Bound to the url key of the rule's JSON.
	 */
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
