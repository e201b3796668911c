/*
 * Holds the three values a threshold rule needs: the data category, the name of the value to read
 * and an integer threshold. Jackson fills them from a rule's JSON when its type is
 * "valueThreshold".
 */
package com.fenrirel.profileengine.matchers;

import com.fenrirel.profileengine.Matcher;

/**
 * Matches when a named value of its category reaches the threshold.
 */
public class ValueThresholdMatcher extends Matcher {
	private MatchCategory category;
	private String valueName;
	private int threshold;

	public MatchCategory getCategory() {
		return category;
	}

	public void setCategory(MatchCategory category) {
		this.category = category;
	}

	public String getValueName() {
		return valueName;
	}

	public void setValueName(String valueName) {
		this.valueName = valueName;
	}

	public int getThreshold() {
		return threshold;
	}

	public void setThreshold(int threshold) {
		this.threshold = threshold;
	}
}
