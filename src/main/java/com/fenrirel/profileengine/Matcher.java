package com.fenrirel.profileengine;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import com.fenrirel.profileengine.matchers.InstalledAppMatcher;
import com.fenrirel.profileengine.matchers.RegExValueThresholdMatcher;
import com.fenrirel.profileengine.matchers.ValueThresholdMatcher;

/**
 * What a rule matches. Its "type" in a rule's JSON names the matcher.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes({
	// These names are the values of "type" in rule JSON; renaming one breaks existing rule files.
	// A rule with no listed type fails to parse.
	@JsonSubTypes.Type(value = ValueThresholdMatcher.class, name = "valueThreshold"),
	@JsonSubTypes.Type(value = RegExValueThresholdMatcher.class, name = "regExValueThreshold"),
	@JsonSubTypes.Type(value = InstalledAppMatcher.class, name = "installedApp")
})
public abstract class Matcher {
	/**
	 * The kind of data that a matcher reads.
	 */
	public enum MatchCategory {
		MATCH_URL, MATCH_URL_HOST, MATCH_APP, MATCH_PHONE
	}
}
